/*
 * Hosts the app's main screen. It loads the signed-in user saved in AppPreferences and builds a
 * five-slot bottom navigation bar. The bar's fragments and its pop-up publish menu depend on the
 * user's role id, "3" or "4", and the top bar is restyled as tabs are tapped. onCreate also starts
 * three NetUtil requests: one refreshes the profile into preferences, one fetches a notice that
 * may be shown once as an image dialog, and one reports the user as online. A consent flag in
 * preferences decides whether to ask before starting Bugly.
 */
package com.bririvik.ayd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.utils.NavigationUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.DriverPlaceEngineeringActivity;
import com.bririvik.ayd.activity.job.DriverPlacePositionActivity;
import com.bririvik.ayd.activity.job.OwnerPlaceEngineeringActivity;
import com.bririvik.ayd.activity.job.OwnerPlaceRecruitActivity;
import com.bririvik.ayd.activity.job.OwnerRecruitListActivity;
import com.bririvik.ayd.activity.me.MyinfoDetailActivity;
import com.bririvik.ayd.activity.order.PlaceOrderActivity;
import com.bririvik.ayd.activity.work.ModifyOwnerWorkActivity;
import com.bririvik.ayd.fragment.IndexFragment;
import com.bririvik.ayd.fragment.InfoDriverFragment;
import com.bririvik.ayd.fragment.InfoOwnerFragment;
import com.bririvik.ayd.fragment.MainFragment;
import com.bririvik.ayd.fragment.MeFragment;
import com.bririvik.ayd.fragment.WorkForOwnerFragment;
import com.bririvik.ayd.model.ChatMsgModel;
import com.bririvik.ayd.model.Notice;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.NavHelper;
import com.bririvik.ayd.util.TagAliasOperatorHelper;
import com.bririvik.ayd.view.KickBackAnimator;
import com.tencent.bugly.Bugly;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.WebSocket;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements both the bottom-navigation listener and the NavHelper tab listener; only the former
 * has a body, which hands the tapped item to the NavHelper chosen by the user's role.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NavHelper.OnTabChangedListener<Integer> {
    WebSocket mWebSocket;
    private Disposable mDisposable;
    Timer timer;
    TimerTask task;
    Context context;
    EasyNavigationBar navigationBar;
    private List<Fragment> fragments;
    private MainFragment mainFragment;
    private IndexFragment indexFragment;
    private InfoDriverFragment infoDriverFragment;
    private InfoOwnerFragment infoOwnerFragment;
    private WorkForOwnerFragment workForOwnerFragment;
    private MeFragment meFragment;


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    User user;

    private FragmentManager fragmentmanager;
    private NavHelper<Integer> driverNavHelper;
    private NavHelper<Integer> ownerNavHelper;

    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(EasyNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MainActivity instance = null;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Cancel icon and button row of the add view built last by createDriverAddView or
     * createOwnerAddView; showMunu and closeAnimation animate whichever pair was assigned.
     */
    private View cancelImageView;
    /*扩展选择栏目*/
    private LinearLayout menuLayout;
    /**
     * Created while the activity is constructed, so it posts to the main thread; the menu
     * animations are queued through it.
     */
    private Handler mHandler = new Handler();
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so ButterKnife can bind mTopBar against this view before
        // it becomes the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.context = this;

        // Starts the profile refresh. The navigation below is built from the user_info string read
        // just after, and this request also rewrites that string on success.
        getUserInfo();
        AppPreferences appPreferences = new AppPreferences(this);
        String user_str = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        // An empty stored string makes Gson return null, leaving user null. initNavigationBar then
        // adds only the index and me fragments and attaches no add view.
        user = gson.fromJson(user_str, User.class);
        instance = this;
        this.getIntent();
        initTopBar();

        Log.e("MainActivity", "执行了");

        getNotice();
        QMUIStatusBarHelper.translucent(this);
        fragments = new ArrayList<>();
        initNavigationBar();
        onLineUser();

        // joinstate holds the Bugly consent. When empty, nobody has been asked yet, so the dialog
        // is shown. "true" starts Bugly on every launch. "false", or any other value, starts
        // nothing and does not ask again.
        String joinstate = appPreferences.getString("joinstate", "");
        if (Strings.isNullOrEmpty(joinstate)) {
            showBuglyInitDialog();
        } else {
            if (joinstate.equals("true")) {
                Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

            }
        }


    }

    /**
     * Registers a push alias built from the stored user id joined to a fixed suffix, using
     * ACTION_SET with sequence 1; nothing happens when no user is stored.
     */
    private void initAlias() {
        String user_ = new AppPreferences(getApplicationContext()).getString("user_info", "");
        if (!Strings.isNullOrEmpty(user_)) {
            User user = GsonUtils.json2Obj(user_, User.class);
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = user.getUserid() + "_" + "车@";
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

        }
    }

    /**
     * Reports this client as online with a JSON POST carrying the bearer token and clientType "1".
     * Every callback is empty, so the outcome, success or failure, has no effect on the screen.
     */
    private void onLineUser() {
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/api-user/appOnlineDayUser/addOnlineUser");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.addBodyParameter("clientType", "1");
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * fragments always starts with the index fragment and ends with the me fragment. Role "3"
     * inserts the work and driver-info fragments; role "4" inserts the work and owner-info
     * fragments. Either way there are four fragments against five titles and icons, and the click
     * handler treats position 2 as the add menu.
     */
    private void initNavigationBar() {
        mainFragment = new MainFragment();
        infoDriverFragment = new InfoDriverFragment();
        // One Bundle with pageType 0 is set as the arguments of both info fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", 0);
        infoDriverFragment.setArguments(bundle);

        workForOwnerFragment = new WorkForOwnerFragment();
        infoOwnerFragment = new InfoOwnerFragment();
        bundle.putSerializable("pageType", 0);
        infoOwnerFragment.setArguments(bundle);

        meFragment = new MeFragment();

        indexFragment = new IndexFragment();
        fragments.add(indexFragment);
        // Entries stay null when the user is null or has a role other than "3" or "4".
        String[] tabTexts = new String[5];
        if (user != null && user.getRoleId().equals("3")) {
            fragments.add(workForOwnerFragment);
            fragments.add(infoDriverFragment);
            tabTexts[0] = "首页";
            tabTexts[1] = "领活";
            tabTexts[2] = "发布";
            tabTexts[3] = "信息大厅";
            tabTexts[4] = "我的";
        } else if (user != null && user.getRoleId().equals("4")) {
            fragments.add(workForOwnerFragment);
            fragments.add(infoOwnerFragment);
            tabTexts[0] = "首页";
            tabTexts[1] = "派工";
            tabTexts[2] = "发布";
            tabTexts[3] = "信息大厅";
            tabTexts[4] = "我的";
        }
        fragments.add(meFragment);
        // Icon arrays line up with tabTexts by index; slot 2 uses the same add image for both
        // normal and selected states.
        navigationBar.titleItems(tabTexts)
                .normalIconItems(new int[]{R.mipmap.main_n, R.mipmap.iconpg, R.mipmap.add_img, R.mipmap.info_n, R.mipmap.me_n})
                .selectIconItems(new int[]{R.mipmap.main_p, R.mipmap.iconpg_s, R.mipmap.add_img, R.mipmap.info_p, R.mipmap.me_p})
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .addLayoutRule(1)
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        Log.e("position", position + "");
                        if (position == 0) {
                            initTopBar();
                            return false;
                        } else if (position == 1) {
                            initPgBar();
                            return false;
                        } else if (position == 2) {
                            showMunu();
                        } else if (position == 3) {
                            initInfoBar();
                            return false;
                        } else if (position == 4) {
                            initMeBar();
                        }
                        return false;
                    }
                }).normalTextColor(Color.parseColor("#666666"))
                .selectTextColor(Color.parseColor("#1DA1F2"))
                .mode(1)
                .anim(Anim.ZoomIn)
        .build();
        // The add view is attached only after build(), and only for roles "3" and "4"; other users
        // get no pop-up layout.
        if (user!=null){
        if (user.getRoleId().equals("3")) {
            navigationBar.setAddViewLayout(createDriverAddView());
        } else if (user.getRoleId().equals("4")) {
            navigationBar.setAddViewLayout(createOwnerAddView());
        }}
    }


    private void showPickerPop(View v) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    /**
     * The right image button opens OwnerPlaceRecruitActivity and the left text button opens
     * OwnerRecruitListActivity. Both buttons are given the same md_public id.
     */
    private void initTopBarJobOwner() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);

        mTopBar.addRightImageButton(R.mipmap.right_public, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OwnerPlaceRecruitActivity.class));
            }
        });
        mTopBar.addLeftTextButton("我的", R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OwnerRecruitListActivity.class));
            }
        });
        mTopBar.setTitle("招聘");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is cancelled only together with task, so the two are expected to be set together.
        if (task != null) {
            task.cancel();
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabChanged(NavHelper.Tab<Integer> newTab, NavHelper.Tab<Integer> oldTab) {
    }

    /**
     * Returns false, which leaves the item unselected, when user is null or the role is neither
     * "3" nor "4".
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (user!=null){
            if (user.getRoleId().equals("3")) {
                return driverNavHelper.performClickMenu(item.getItemId());
            } else if (user.getRoleId().equals("4")) {
                return ownerNavHelper.performClickMenu(item.getItemId());
            }
        }
        return false;
    }

    /**
     * Last notice parsed by getNotice; showAdDialog and its image click handler both read it.
     */
    private Notice notice;

    /**
     * Posts with the bearer token. On resp_code 0 the datas object is serialized back to JSON and
     * parsed as a Notice.
     */
    public void getNotice() {
        String url = "https://api.app.example/api-user/chatMsg/getNotice";
        RequestParams params = new RequestParams(url);
        AppPreferences appPreferences = new AppPreferences(this);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    Log.e("Notice", s);
                    if (result.getResp_code() == 0) {
                        String nS = GsonUtils.obj2Str(result.getDatas());
                        notice = GsonUtils.json2Obj(nS, Notice.class);
                        // The dialog appears only when the notice has both an image and an id, and
                        // the id differs from noticeID in preferences. showAdDialog stores that
                        // id, so a given notice is offered once until preferences are cleared.
                        if (!Strings.isNullOrEmpty(notice.getImg()) && !Strings.isNullOrEmpty(notice.getId())) {
                            if (!appPreferences.getString("noticeID", "").equals(notice.getId())) {
                                if (!Strings.isNullOrEmpty(notice.getImg())){
                                    showAdDialog();
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Notice", throwable.toString());
                if (throwable != null) {
                    // An error whose message is exactly "Unauthorized" ends the session. All
                    // preferences are wiped, which includes the token, user, seen-notice id and
                    // Bugly consent flag, so consent is asked again later. The login screen is
                    // then started and the application-wide exit runs.
                    if ("Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(MainActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(MainActivity.this);
                        appPreferences.clear();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the image dialog from dialog_ad and loads the notice image through xUtils. It records
     * the notice id before showing, so the same notice is not offered again.
     */
    private void showAdDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_ad);
        QMUIDialog adDialog = builder.create();
        ImageView imageView = adDialog.findViewById(R.id.image);
        x.image().bind(imageView, notice.getImg());
        new AppPreferences(this).put("noticeID", notice.getId());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the notice field by field into a ChatMsgModel, which MyinfoDetailActivity
                // receives under the "msg" extra.
                if (notice != null) {
                    ChatMsgModel msgModel = new ChatMsgModel();
                    msgModel.setId(notice.getId());
                    msgModel.setSend_user_id(notice.getSend_user_id());
                    msgModel.setAccept_user_id(notice.getAccept_user_id());
                    msgModel.setMsg(notice.getMsg());
                    msgModel.setSign_flag(notice.getSign_flag());
                    msgModel.setCreate_time(notice.getCreate_time());
                    msgModel.setBelongto(notice.getBelongto());
                    msgModel.setMsg_title(notice.getMsg_title());
                    startActivity(new Intent().setClass(MainActivity.this, MyinfoDetailActivity.class).putExtra("msg", msgModel));
                }
            }
        });
        adDialog.show();
    }


    /**
     * Builds the role "3" pop-up with two buttons; each starts its posting screen and then closes
     * the pop-up. The cancel icon and the backdrop close it too. Each button view starts GONE so
     * showMunu can reveal them one by one, and weight 1 makes the views share the row equally.
     */
    private View createDriverAddView() {
        final int[] batns = {R.drawable.button_changqi, R.drawable.button_gongcheng};
        final String[] btn_titles = {"司机求职", "工程机械求职",};
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.layout_add_view, null);
        menuLayout = (LinearLayout) viewGroup.findViewById(R.id.icon_group);
        cancelImageView = viewGroup.findViewById(R.id.cancel_iv);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });
        // The loop bound must match the lengths of batns and btn_titles, since index i picks the
        // drawable, the title and the target screen.
        for (int i = 0; i < 2; i++) {
            View view = View.inflate(this, R.layout.item_icon, null);
            ImageButton img_btn = (ImageButton) view.findViewById(R.id.menu_icon_iv);
            TextView textView = view.findViewById(R.id.menu_text_tv);
            img_btn.setBackgroundResource(batns[i]);
            textView.setText(btn_titles[i]);
            if (i == 0) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "长期招聘");
                        startActivity(new Intent(MainActivity.this, DriverPlacePositionActivity.class));
                        closeAnimation();
                    }
                });
            }
            if (i == 1) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "特殊驾驶");
                        startActivity(new Intent(MainActivity.this, DriverPlaceEngineeringActivity.class));
                        closeAnimation();
                    }
                });
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.GONE);
            menuLayout.addView(view);
        }
        return viewGroup;
    }

    /**
     * Same structure for role "4" with four buttons. They open ModifyOwnerWorkActivity with type
     * "pub", PlaceOrderActivity, OwnerPlaceRecruitActivity and OwnerPlaceEngineeringActivity, in
     * that order.
     */
    private View createOwnerAddView() {
        final int[] batns = {R.drawable.button_pgs, R.drawable.button_tibans, R.drawable.button_changqis, R.drawable.button_gongchengs};
        final String[] btn_titles = {"派工", "替班招聘", "长期招聘", "工程机械招聘"};
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.layout_add_view, null);
        menuLayout = (LinearLayout) viewGroup.findViewById(R.id.icon_group);
        cancelImageView = viewGroup.findViewById(R.id.cancel_iv);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });
        for (int i = 0; i < 4; i++) {
            View view = View.inflate(this, R.layout.item_icon, null);
            ImageButton img_btn = (ImageButton) view.findViewById(R.id.menu_icon_iv);
            TextView textView = view.findViewById(R.id.menu_text_tv);
            img_btn.setBackgroundResource(batns[i]);
            textView.setText(btn_titles[i]);
            if (i == 0) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "派工");
                        startActivity(new Intent(MainActivity.this, ModifyOwnerWorkActivity.class).putExtra("type", "pub"));
                        closeAnimation();
                    }
                });
            }
            if (i == 1) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "替班招聘");
                        // A freshly constructed PlaceOrder is passed as the "order" extra.
                        startActivity(new Intent(MainActivity.this, PlaceOrderActivity.class).putExtra("order", new PlaceOrder()));
                        closeAnimation();
                    }
                });
            }
            if (i == 2) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "长期招聘");
                        startActivity(new Intent(MainActivity.this, OwnerPlaceRecruitActivity.class));
                        closeAnimation();
                    }
                });
            }
            if (i == 3) {
                img_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("targ", "工程车辆");
                        startActivity(new Intent(MainActivity.this, OwnerPlaceEngineeringActivity.class));
                        closeAnimation();
                    }
                });
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.GONE);
            menuLayout.addView(view);

        }
        return viewGroup;
    }

    /**
     * Opens the pop-up with the circular reveal and turns the cancel icon to 90 degrees over 400
     * ms. Each button then slides up into place.
     */
    private void showMunu() {
        startAnimation();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelImageView.animate().rotation(90).setDuration(400);
            }
        });
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            final View child = menuLayout.getChildAt(i);
            // INVISIBLE rather than GONE keeps each child's slot in the row, so the remaining
            // buttons do not shift as each one appears.
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each button slides from 600 px below its place to 0 over 500 ms, shaped by
                    // the KickBackAnimator evaluator. Start delays are i * 50 + 100 ms, so the
                    // four owner buttons start at 100, 150, 200 and 250 ms.
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(500);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(500);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50 + 100);

        }
    }

    /**
     * Reveals the add-view layout as a circle growing from radius 0 to the layout's height in 300
     * ms, only on API 21 and above. The centre is at half the screen width and 25 dp above the
     * screen bottom. For example, a 1080 by 1920 px screen at density 3 gives 25 dp as 75 px and a
     * centre of (540, 1845).
     */
    private void startAnimation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int cx = NavigationUtil.getScreenWidth(MainActivity.this) / 2;
                        int cy = NavigationUtil.getScreenHeith(MainActivity.this) - NavigationUtil.dip2px(MainActivity.this, 25);
                        Animator animator = ViewAnimationUtils.createCircularReveal(navigationBar.getAddViewLayout(), cx, cy, 0, navigationBar.getAddViewLayout().getHeight());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Visibility is turned on when the reveal starts, so the layout
                                // appears together with the animation.
                                navigationBar.getAddViewLayout().setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reverses the reveal from the layout height down to 0 in 300 ms and rotates the cancel icon
     * back to 0. Unlike startAnimation, the reveal itself is started directly rather than through
     * the handler.
     */
    private void closeAnimation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelImageView.animate().rotation(0).setDuration(400);
            }
        });
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = NavigationUtil.getScreenWidth(MainActivity.this) / 2;
                int cy = NavigationUtil.getScreenHeith(MainActivity.this) - NavigationUtil.dip2px(MainActivity.this, 25);
                Animator animator = ViewAnimationUtils.createCircularReveal(navigationBar.getAddViewLayout(), cx, cy, navigationBar.getAddViewLayout().getHeight(), 0);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the layout only at the end lets the shrinking circle stay visible
                        // for the whole animation.
                        navigationBar.getAddViewLayout().setVisibility(View.GONE);
                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the bar with the shared background, a white title and a dark-mode status bar. The
     * first padding call pads the title view returned by setTitle; the second pads the bar itself
     * by 80 px at the top. Right views are removed so buttons added by another style do not
     * linger.
     */
    private void initTopBar() {
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);

        mTopBar.setTitle("首页").setTextColor(Color.parseColor("#ffffff"));
        mTopBar.setTitle("首页").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
        mTopBar.removeAllRightViews();
    }

    /**
     * For slot 3 the top bar is hidden entirely, while the status bar stays translucent and dark.
     */
    private void initInfoBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        mTopBar.setVisibility(View.GONE);

    }

    private void initPgBar() {
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setBackgroundResource(R.mipmap.topbackground);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        mTopBar.setTitle("派工").setTextColor(Color.parseColor("#ffffff"));
        mTopBar.setTitle("派工").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
        mTopBar.removeAllRightViews();
    }

    /**
     * Same styling as initPgBar, with a different title.
     */
    private void initServiceBar() {
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setBackgroundResource(R.mipmap.topbackground);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        mTopBar.setTitle("服务").setTextColor(Color.parseColor("#ffffff"));
        mTopBar.setTitle("服务").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
        mTopBar.removeAllRightViews();
    }

    /**
     * Unlike the other styles, this one uses the theme colour as background and light status-bar
     * mode, and it does not remove right views.
     */
    private void initMeBar() {
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setBackgroundResource(R.color.app_color_theme_12);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mTopBar.setTitle("个人中心").setTextColor(Color.WHITE);
        mTopBar.setTitle("个人中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }


    /**
     * Sends the access token as a body parameter rather than in a header. On resp_code 0 it
     * updates the user field and saves it as user_info, plus owners_info for role "4" or
     * driver_info for role "3"; other roles save nothing. A null parsed model makes it show
     * resp_msg as a toast.
     */
    public void getUserInfo() {

        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    if (result != null && !result.equals("")) {
                        AppPreferences appPreferences1 = new AppPreferences(context);
                        Gson gson = new Gson();
                        Result returnResult = gson.fromJson(result, Result.class);
                        System.out.println("returnResult" + returnResult);

                        if (returnResult.getResp_code() == 0) {
                            // datas is converted by serializing it back to JSON and parsing that
                            // as a UserInfoModel.
                            UserInfoModel userInfoModels = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                            if (userInfoModels != null) {
                                if (userInfoModels.getSysUser().getRoleId().equals("4")) {
                                    user = userInfoModels.getSysUser();
                                    Owners owners = userInfoModels.getOwners();
                                    String user_ = gson.toJson(user);
                                    String owners_ = gson.toJson(owners);
                                    appPreferences1.put("user_info", user_);
                                    appPreferences1.put("owners_info", owners_);
                                } else if (userInfoModels.getSysUser().getRoleId().equals("3")) {
                                    user = userInfoModels.getSysUser();
                                    PlatDrivers driver = userInfoModels.getDriver();
                                    System.out.println("driver" + String.valueOf(driver));
                                    String user_ = gson.toJson(user);
                                    String driver_ = gson.toJson(driver);
                                    appPreferences1.put("user_info", user_);
                                    appPreferences1.put("driver_info", driver_);
                                }
                            } else {
                                ToastUtils.showShortToast(context, returnResult.getResp_msg());
                            }


                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex != null) {
                    // Same "Unauthorized" handling as getNotice, reached through context, which
                    // onCreate assigns before calling this method.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Asks for crash-reporting consent. Agreeing starts Bugly and stores "true"; refusing stores
     * "false". Either answer leaves joinstate non-empty, so the dialog is not shown on later
     * launches.
     */
    private void showBuglyInitDialog() {
        new QMUIDialog.MessageDialogBuilder(this)

                .setTitle("提示")

                .setMessage(getResources().getString(R.string.bugly_tips))

                .addAction("同意", new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
                        AppPreferences appPreferences = new AppPreferences(MainActivity.this);
                        appPreferences.put("joinstate", "true");
                        dialog.dismiss();
                    }

                })

                .addAction(0, "拒绝", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        AppPreferences appPreferences = new AppPreferences(MainActivity.this);
                        appPreferences.put("joinstate", "false");
                    }
                })

                .create(mCurrentDialogStyle).show();

    }


}
