/*
 * Runs the driver certification screen: it loads the signed-in user's profile, fills a single
 * driver_info form from the cached driver JSON, lets the driver attach licence and ID pictures
 * from the camera or gallery, and posts everything as one multipart request. Profile data flows
 * from getUserInfo into the Tray preferences and then into getDriverInfo, which copies it into
 * views and into string fields that the submit handler sends later. Each chosen picture appends a
 * path to urlarr and a matching ApiFile to fileList, and the two lists are sent side by side as
 * file parts and as a filelist JSON. The loading dialog lives in one shared tipDialog field, so
 * each network callback dismisses whichever dialog was created last. Region codes come either from
 * the city picker or, at submit time, from the startlist JSON in preferences, and a
 * DriverAuthEvent on EventBus rebuilds the region text.
 */
package com.bririvik.ayd.activity.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.DriverAuthEvent;
import com.bririvik.ayd.Event.RefreshDriverPersonInfoEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.bean.CityBeans;
import com.bririvik.ayd.fragment.PayAuthStepOneFragment;
import com.bririvik.ayd.fragment.PayAuthStepThreeFragment;
import com.bririvik.ayd.fragment.PayAuthStepTwoFragment;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the StepperLayout listener, where only returning does anything. All other work is driven
 * by view click listeners, xUtils network callbacks, activity results and the EventBus
 * subscription below.
 */
public class DriverAuthActivity extends BaseActivity implements StepperLayout.StepperListener {

    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    /**
     * Request code for camera capture. onActivityResult recognises a finished capture only by this
     * value, and both bottom sheets pass it to takePic.
     */
    public static final int TAKEN_PHOTO = 1;
    /**
     * Request code that openAlbum uses for the gallery picker. Its result is routed by SDK level
     * to handleImageOnKitKat or handleImageBeforeKitKat.
     */
    public static final int CHOOSE_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_CAMERA = 102;

    @BindView(R.id.cos_login_topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.cos_login_container_viewpage)
    ViewPager mContentViewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.contents)
    QMUIFrameLayout contents;
    @BindView(R.id.idcardpostivephoto)
    ImageButton idcardpostiveBtn;
    @BindView(R.id.info)
    LinearLayout info;

    StepperLayout stepperLayout;
    /**
     * Assigned only in the getUserInfo success callback, for role 3 or 4, so it stays null until
     * that request returns with code 0.
     */
    User sysUser;
    PlatDrivers driver;
    /**
     * Values copied into the submit request. drivers_idcard comes from the cached driver JSON. The
     * three region codes come from showPickerPop or getAddress, whichever last wrote them before
     * the request is built.
     */
    String drivers_idcard, drivers_name, province_code, city_code, area_access;
    private String is_dangerous;
    /**
     * Licence dates sent at submit. getDriverInfo seeds them from the cache, and the
     * showDrivingInfo confirm button replaces them with the entered text after removing its
     * dashes.
     */
    String drivingPathUpDate, drivingPathDate;
    /**
     * Path of the most recent gallery pick, shared between the URI handlers and picOperate, which
     * records it only when it is non-null.
     */
    String imagePath;
    EditText username, phoneNum;
    EditText zone;
    ImageButton driverBtn;
    /**
     * Button that shows the pending picture. takePic and openAlbum set it together with colName,
     * and the result handlers read both when the picture arrives.
     */
    ImageButton mView;
    /**
     * Path of the re-encoded JPEG copy of a camera picture. This copy, not the camera's own file,
     * is what goes into urlarr.
     */
    private String filePicPress;
    /**
     * Output path that takePic asks the camera to write. onActivityResult decodes this file after
     * a capture.
     */
    private String fileStr;
    private String idpath;
    private String drivecardpath;
    /**
     * Local file paths to upload. fileList holds the ApiFile descriptions that are sent as
     * filelist. Every recorded picture appends to both lists in the same step, so entry i of one
     * list describes entry i of the other.
     */
    private List<String> urlarr;
    PayAuthStepOneFragment payAuthStepOneFragment;
    PayAuthStepTwoFragment payAuthStepTwoFragment;
    PayAuthStepThreeFragment payAuthStepThreeFragment;
    private FragmentManager fragmentmanager;
    /**
     * Holds the view built last for each page. getPageView overwrites the entry on each call.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Starting page when the intent carries no nonzero tabid.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    JSONObject driverResult;
    /**
     * Shared by getUserInfo and the submit handler. Each creates a new dialog here, and every
     * callback dismisses the one the field holds at that moment.
     */
    QMUITipDialog tipDialog;
    List<ApiFile> fileList;
    private File cameraFile;
    List<String> fileArr;

    /**
     * Field name attached to the next ApiFile: workingPath, drivingPath, escortPath or
     * id_card_postive, depending on which button opened the picker.
     */
    String colName;
    RelativeLayout usernameLayout;
    View usernameLayoutLine;
    /**
     * Licence class and number sent at submit. getDriverInfo seeds licenseType from the cache and
     * drivingId from the cached ID card number, and the showDrivingInfo confirm button can
     * overwrite both.
     */
    String licenseType, drivingId;
    /**
     * Pager position requested through the tabid intent extra. 0 means none was requested.
     */
    private int tabid;

    /**
     * Pager pages. Item1 is the driver form. Item2 is a layout chosen from the cached user's pay
     * fields. SIZE is the count the adapter reports, so with SIZE 1 only position 0 is ever built.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1);
        public static final int SIZE = 1;
        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Returns Item1 for every position, so any position the adapter asks for builds the driver
         * form.
         */
        public static ContentPage getPage(int position) {
            return Item1;
        }

        public int getPosition() {
            return position;
        }
    }

    private boolean hasGotToken = false;

    /**
     * Camera plus external storage read and write. The working, driving and escort picture buttons
     * check all three before opening their bottom sheet. The ID card button opens its sheet
     * directly.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                msg.getData();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_auth);
        MyApplication.getInstance().addActivity(this);
        // Binding must come before initTopBar and initTabAndPager, which use the bound top bar,
        // pager and tab segment.
        ButterKnife.bind(this);
        //状态栏透明化
        QMUIStatusBarHelper.translucent(this);
        // Defaults to 0 when the extra is absent. initTabAndPager reads it right after.
        tabid = getIntent().getIntExtra("tabid", 0);
        initTopBar();
        initTabAndPager();
        // The picture lists are created before any picture can be chosen, because the result
        // handlers append to them without checking for null.
        urlarr = new ArrayList();
        fileList = new ArrayList();
        fileArr = new ArrayList();
        contents.setVisibility(View.GONE);
        // Clearing startlist and targetlist each time the screen opens means getAddress and
        // getAddressText see no stored region until startlist is written again. Until then, region
        // codes come only from the city picker.
        AppPreferences preferences = new AppPreferences(this);
        preferences.put("startlist", "");
        preferences.put("targetlist", "");
        // The pay-step fragments are created once and reused by getPageView for Item2, which also
        // needs this fragment manager.
        fragmentmanager = getSupportFragmentManager();
        payAuthStepOneFragment = new PayAuthStepOneFragment();
        payAuthStepTwoFragment = new PayAuthStepTwoFragment();
        payAuthStepThreeFragment = new PayAuthStepThreeFragment();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so refreshPos stops receiving events once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCompleted(View completeButton) {
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    /**
     * Leaving the stepper closes this screen. The other three stepper callbacks above do nothing.
     */
    @Override
    public void onReturn() {
        finish();
    }

    /**
     * Runs on the main thread because it changes views. It hides the contents overlay and rebuilds
     * the region text from the stored startlist. zone is assigned in getPageView, so this expects
     * the form page to have been built already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(DriverAuthEvent event) {
        AppPreferences preferences = new AppPreferences(this);
        Log.e("startlist", preferences.getString("startlist", ""));
        contents.setVisibility(View.GONE);
        getAddressText();

    }

    private void initTopBar() {
        // The back button finishes the activity and plays a slide-out animation. setTitle returns
        // the title view, so the first setPadding pads the title and the second pads the bar
        // itself, each by 80 px at the top.
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverAuthActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("认证中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * A nonzero tabid selects that pager position directly. ViewPager clamps the requested item to
     * the adapter's range, so with one page the pager lands on position 0. The tab segment is
     * linked to the pager but hidden, and its listener clears a tab's sign count when the tab is
     * selected or reselected.
     */
    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        if (tabid != 0) {
            mContentViewPager.setCurrentItem(tabid, false);
        } else {
            mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        }
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setVisibility(View.GONE);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * Builds pages through getPageView. destroyItem removes the same view object that
     * instantiateItem returned, and isViewFromObject matches them by identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Equals 1, so the pager requests only position 0.
            return ContentPage.SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage page = ContentPage.getPage(position);
            View view = getPageView(page);
            // The page fills the pager.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    /**
     * The map lookup is overwritten in the Item1 branch, so each call inflates a fresh driver_info
     * layout, wires it and stores it. Item2 keeps the cached view only when no user is stored.
     */
    private View getPageView(ContentPage page) {
        View view = mPageMap.get(page);
        if (page == ContentPage.Item1) {
            // Inflated without a parent. instantiateItem attaches it to the pager with full-size
            // layout params.
            view = LayoutInflater.from(DriverAuthActivity.this).inflate(R.layout.driver_info, null);
            // Starts the profile request before the fields below are wired. Its callback fills
            // this same view later through getDriverInfo.
            getUserInfo(view);

            // Kept on the activity because the submit listener reads their text only when the
            // button is pressed.
            username = view.findViewById(R.id.usernameEdit);

            phoneNum = view.findViewById(R.id.phoneNum);

            usernameLayout = view.findViewById(R.id.usernameLayout);
            usernameLayoutLine = view.findViewById(R.id.usernameLayoutLine);



            final EditText workingPathDate = view.findViewById(R.id.workingPathDate);
            // The certificate date fields take their value from the date picker, which opens on
            // click.
            workingPathDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateDialog(workingPathDate);
                }
            });
            final EditText escortPathDate = view.findViewById(R.id.escortPathDate);
            escortPathDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateDialog(escortPathDate);

                }
            });
            // Also written by getAddressText and refreshPos. getDriverInfo decides whether tapping
            // it opens the city picker.
            zone = view.findViewById(R.id.zone);
            final ImageButton workerBtn = view.findViewById(R.id.workingphoto);
            // When any permission is missing, the tap only requests permissions. The sheet opens
            // on a later tap once all three are granted. The string passed becomes the ApiFile
            // name for this picture.
            workerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检查专项授权
                    if (!PerminissionHelper.isHasPermission(DriverAuthActivity.this, permissions)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(DriverAuthActivity.this, DriverAuthActivity.this, permissions);
                    }else{
                        showSimpleBottomSheetList1("workingPath", workerBtn);
                    }
                }
            });
            driverBtn = view.findViewById(R.id.driverphoto);
            driverBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检查专项授权
                    if (!PerminissionHelper.isHasPermission(DriverAuthActivity.this, permissions)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(DriverAuthActivity.this, DriverAuthActivity.this, permissions);
                    }else{
                        showSimpleBottomSheetList1("drivingPath", driverBtn);
                    }
                }
            });
            final ImageButton escortrBtn = view.findViewById(R.id.escortphoto);
            escortrBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检查专项授权
                    if (!PerminissionHelper.isHasPermission(DriverAuthActivity.this, permissions)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(DriverAuthActivity.this, DriverAuthActivity.this, permissions);
                    }else{
                        showSimpleBottomSheetList1("escortPath", escortrBtn);
                    }
                }
            });
            RadioButton commonGoods = view.findViewById(R.id.commongoods);
            // Checked by default. getDriverInfo switches to dangerousgoods when the cache holds a
            // non-empty is_dangerous other than 1.
            commonGoods.setChecked(true);

            // Reassigns the ButterKnife-bound field to the button inside this page. This sheet
            // offers only the camera.
            idcardpostiveBtn = view.findViewById(R.id.idcardpostivephoto);
            idcardpostiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSimpleBottomSheetList("id_card_postive", idcardpostiveBtn, 1);

                }
            });

            TextView protocol = view.findViewById(R.id.protocol);
            protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DriverAuthActivity.this, RegisterProtocolActivity.class));

                }
            });
            QMUIButton subBtns = view.findViewById(R.id.subBtns);
            subBtns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreferences preferences1 = new AppPreferences(DriverAuthActivity.this);
                    // Runs before the request is built, so codes derived from startlist replace
                    // those from the city picker. With an empty startlist the picker values stay.
                    getAddress();
                    // Looked up on the activity, which finds the group once the page is attached
                    // to the pager. An id of -1 means no button is checked, and the request is not
                    // sent.
                    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.cateGroup);
                    if (radioGroup.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showShortToast(DriverAuthActivity.this, "请选择从业资格证类型");
                    } else {
                        tipDialog = new QMUITipDialog.Builder(DriverAuthActivity.this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("正在提交")
                                .create();
                        tipDialog.show();

                        RadioButton cate = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                        String cates = cate.getText().toString();
                        System.out.println("cate" + cates);
                        // A checked button whose text is exactly 普货 sends 1, and any other sends
                        // 2. getDriverInfo maps 1 back to the commongoods button.
                        if (cates.equals("普货")) {
                            is_dangerous = "1";
                        } else {
                            is_dangerous = "2";
                        }


                        RequestParams params = new RequestParams("https://api.freight-app.example/api-driver/appDriver/updateDrivers");
                        Gson gson = new Gson();
                        String filess = gson.toJson(fileList);
                        // Values come from fields set earlier: the form's text views, the cached
                        // driver data, the licence dialog and the region codes.
                        params.addBodyParameter("access_token", preferences1.getString("access_token", ""));
                        params.addBodyParameter("drivers_name", username.getText().toString());
                        params.addBodyParameter("drivers_idcard", drivers_idcard);
                        params.addBodyParameter("licenseType", licenseType);
                        params.addBodyParameter("drivingId", drivingId);
                        params.addBodyParameter("drivingPathUpDate", drivingPathUpDate);
                        params.addBodyParameter("drivingPathDate", drivingPathDate);
                        params.addBodyParameter("is_dangerous", is_dangerous);
                        params.addBodyParameter("phone_first", phoneNum.getText().toString());
                        params.addBodyParameter("province_code", province_code);
                        params.addBodyParameter("city_code", city_code);
                        params.addBodyParameter("area_access", area_access);
                        // is_app and driver_type are always sent as 1 and 0.
                        params.addBodyParameter("is_app", "1");
                        params.addBodyParameter("driver_type", "0");
                        // Each recorded picture goes as its own part named file, in the order it
                        // was chosen. filelist carries the ApiFile JSON in that same order, so
                        // part i and entry i describe one picture.
                        if (urlarr.size() > 0) {
                            for (int i = 0; i < urlarr.size(); i++) {
                                params.addBodyParameter("file", new File(urlarr.get(i)));
                            }
                        }
                        params.addBodyParameter("filelist", filess);
                        // The dialog is dismissed in onSuccess and again in onFinished. Dismissing
                        // a dialog that is already closed has no effect.
                        NetUtil.postData(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                tipDialog.dismiss();
                                // An empty body or a body that parses to a null Result ends with
                                // only the dialog dismissed.
                                if (s != null && !s.equals("")) {
                                    Gson gson = new Gson();
                                    Result result = gson.fromJson(s, Result.class);
                                    if (result != null) {
                                        // Code 0 is success. Any other code shows the server
                                        // message and keeps the form open, and urlarr and fileList
                                        // still hold the earlier picks for the next attempt.
                                        if (result.getResp_code() == 0) {
                                            AppPreferences preferences = new AppPreferences(DriverAuthActivity.this);
                                            // driver is only assigned by getUserInfo for role "3",
                                            // so the cache is only rewritten once that load has
                                            // completed. The cached driver_info is rewritten with
                                            // audit_state "1" before the refresh event is posted
                                            // and the screen closes.
                                            if (driver != null) {
                                                driver.setAudit_state("1");
                                                String driverObject = gson.toJson(driver);
                                                preferences.put("driver_info", driverObject);
                                            }
                                            ToastUtils.showShortToast(DriverAuthActivity.this, result.getResp_msg());
                                            // This activity does not subscribe to this event, so
                                            // it only notifies other subscribers before the screen
                                            // closes.
                                            EventBus.getDefault().post(new RefreshDriverPersonInfoEvent());
                                            finish();
                                        } else {
                                            ToastUtils.showShortToast(DriverAuthActivity.this, result.getResp_msg());
                                        }

                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                Log.e("ex-->", throwable.toString());
                                tipDialog.dismiss();
                                // Only an Unauthorized message logs the user out: all preferences
                                // are cleared, the login screen starts and MyApplication.exit
                                // runs. Other errors only close the dialog.
                                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                                    ToastUtils.showShortToast(DriverAuthActivity.this, "用户权限已失效，请重新登录");
                                    AppPreferences preferences2 = new AppPreferences(DriverAuthActivity.this);
                                    preferences2.clear();
                                    DriverAuthActivity.this.startActivity(new Intent(DriverAuthActivity.this, LoginActivity.class));
                                    MyApplication.getInstance().exit();
                                }
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException e) {
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onFinished() {
                                tipDialog.dismiss();
                            }
                        });

                    }
                }
            });

        } else if (page == ContentPage.Item2) {
            // The layout is chosen from the cached user. isPay 1 shows a hint layout. Otherwise
            // the auth layout receives the first pay step not yet done.
            AppPreferences preferences = new AppPreferences(this);

            String userString = preferences.getString("user_info", "");

            if (!Strings.isNullOrEmpty(userString)) {
                User user = GsonUtils.json2Obj(userString, User.class);

                if (user != null) {
                    if (user.getIsPay() == 1) {
                        Log.e("进去了", "1");
                        view = LayoutInflater.from(this).inflate(R.layout.paycenter_hint, null);
                    } else {
                        Log.e("进去了", "2");


                        view = LayoutInflater.from(this).inflate(R.layout.paycenter_auth, null);

                        if (user != null) {
                            // For example, a stored pay phone with an empty pay id card shows step
                            // two. When phone, id card and contract number are all present, no
                            // fragment is placed.
                            if (Strings.isNullOrEmpty(user.getPay_phone())) {
                                Log.e("进去了", "1");
                                FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                                // replace keeps a single step fragment in payauthcontents,
                                // swapping out any step shown earlier.
                                fragmenttransaction.replace(R.id.payauthcontents, payAuthStepOneFragment, "payAuthStepOneFragment");
                                fragmenttransaction.commit();
                            } else if (!Strings.isNullOrEmpty(user.getPay_phone()) && Strings.isNullOrEmpty(user.getPay_id_card())) {
                                Log.e("进去了", "2");

                                FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                                fragmenttransaction.replace(R.id.payauthcontents, payAuthStepTwoFragment, "payAuthStepTwoFragment");
                                fragmenttransaction.commit();
                            } else if (!Strings.isNullOrEmpty(user.getPay_phone()) && !Strings.isNullOrEmpty(user.getPay_id_card()) && Strings.isNullOrEmpty(user.getPay_contractno())) {
                                Log.e("进去了", "3");

                                FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                                fragmenttransaction.replace(R.id.payauthcontents, payAuthStepThreeFragment, "payAuthStepThreeFragment");
                                fragmenttransaction.commit();
                            }
                        }

                    }
                }
            }

        }
        // Stores the newest view for the page, replacing the previous one.
        mPageMap.put(page, view);
        return view;
    }


    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtils.showShortToast(getApplicationContext(), "token还未成功获取");
        }
        return hasGotToken;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture is handled by decoding the file that takePic asked the camera to write. A
        // missing cameraFile means no capture was started from this instance.
        if (requestCode == TAKEN_PHOTO) {
            if (cameraFile == null) {
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
            // decodes to 1000x750, which is one sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = null;

            // The reduced picture is re-encoded as a new JPEG in the external storage root, named
            // from the current milliseconds, and that copy is the one uploaded.
            String files = "newfiles_" + System.currentTimeMillis() + ".jpg";
            filePicPress = Environment.getExternalStorageDirectory() + "/" + files;
            ApiFile apiFile = new ApiFile();
            // The ApiFile takes colName as its name and the new file's name as originname, not the
            // camera file's name.
            apiFile.setName(colName);
            apiFile.setOriginname(files);
            try {
                bitmap = BitmapFactory.decodeFile(fileStr, options);
                if (bitmap != null) {
                    FileOutputStream fos = new FileOutputStream(filePicPress);
                    try {
                        // Written as a JPEG at quality 80. close sits in finally, so the stream is
                        // released even if compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a decoded picture is recorded. The path and the ApiFile are appended together
            // to keep urlarr and fileList aligned, and then the button shows the reduced bitmap
            // and takes focus.
            if (bitmap != null) {
                fileList.add(apiFile);
                urlarr.add(filePicPress);
                mView.setImageBitmap(bitmap);
                mView.setScaleType(ImageView.ScaleType.FIT_XY);
                mView.setFocusable(true);
                mView.setFocusableInTouchMode(true);
                mView.requestFocus();
                mView.requestFocusFromTouch();
            }
        }

        if (requestCode == CHOOSE_PHOTO) {
            // From KitKat on, the returned URI may be a document URI, which needs a
            // provider-specific lookup. Older versions resolve it with a plain query. A null
            // intent records nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (data != null) {
                    handleImageOnKitKat(data);
                }
            } else {
                if (data != null) {
                    handleImageBeforeKitKat(data);
                }
            }
        }
    }

    /**
     * Returns the DATA column of the cursor's first row, or the URI's own path when the query
     * gives no cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * onActivityResult only handles TAKEN_PHOTO and CHOOSE_PHOTO.
     */
    public void takePic(int requestCode, String name, View imageButton) {
        // Each call picks a new output path from the current milliseconds and keeps it in fileStr
        // and cameraFile for onActivityResult. colName and mView name the field and button this
        // picture belongs to.
        fileStr = Environment.getExternalStorageDirectory() + "/files_" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileStr);
        colName = name;
        mView = (ImageButton) imageButton;

        Uri cameraUrl = null;
        Intent camera;
        // From Android N on, a file URI passed to another app throws, so the path is registered as
        // a MediaStore row and the camera gets that row's content URI. Older versions pass the
        // file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            cameraUrl = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUrl = Uri.fromFile(cameraFile);
        }
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUrl);
        // Started with the caller's request code. onActivityResult handles only TAKEN_PHOTO, which
        // both sheets pass.
        startActivityForResult(camera, requestCode);
    }

    private void openAlbum(String name, View imageButton) {
        // ACTION_GET_CONTENT restricted to image types lets the user pick from any app that offers
        // images.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
        // Setting the target after starting the picker still works, because the result arrives on
        // the main thread after this method has returned.
        mView = (ImageButton) imageButton;
        colName = name;
    }

    //对于4.4以上系统
    private void handleImageOnKitKat(Intent data) {


        Uri uri = null;
        // Cleared first, so a lookup that finds nothing leaves null and picOperate records no
        // picture.
        imagePath = null;
        if (data != null) {
            uri = data.getData();
        }


        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri == null) {
            return;
        }
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:number, so image:42 yields 42 and the
                // selection _id=42 against external images.
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                fileArr.add(imagePath);
                picOperate();
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Only an all-digit download document id is looked up; other ids give no path and
                // no picture is recorded. Document URIs from other providers fall through
                // without recording a picture.
                if (docId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
                fileArr.add(imagePath);
                picOperate();

            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果不是document类型的Uri,则使用普通方式处理
            imagePath = getImagePath(uri, null);
            picOperate();
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri,直接获取图片路径即可
            imagePath = uri.getPath();
            fileArr.add(imagePath);
            picOperate();

        }

    }

    private void picOperate() {
        // Same pairing as for camera pictures: one path goes into urlarr and one ApiFile into
        // fileList. A null imagePath records nothing. originname is the text after the last slash,
        // so /sdcard/DCIM/a.jpg gives a.jpg.
        if (imagePath == null) {
            return;
        }
        urlarr.add(imagePath);
        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));
        fileList.add(apiFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // Decoded at a quarter of each dimension only for display. Unlike camera pictures, which
        // are re-encoded, the upload uses the original file at imagePath.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    /**
     * Returns the DATA column of the first matching row. Returns null when the query gives no
     * cursor, no rows or no DATA column.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (idx >= 0) {
                    path = cursor.getString(idx);
                }
            }
            cursor.close();
        }
        return path;
    }

    //对于4.4以下系统
    private void handleImageBeforeKitKat(Intent data) {
        //这里的intent通过getData获取到的就是图片的真是uri
        imagePath = getImagePath(data.getData(), null);
        picOperate();
    }

    /**
     * Fills the driver_info page from the driver JSON stored under driver_info; an empty value
     * leaves every field unset. Each field is only written when the stored value is non-empty, so
     * earlier input survives. drivers_idcard and drivingId both start from the ID card number, and
     * showDrivingInfo can later replace drivingId.
     */
    public void getDriverInfo(View driver_info) {
        EditText username = driver_info.findViewById(R.id.usernameEdit);
        final EditText phoneNum = driver_info.findViewById(R.id.phoneNum);
        final EditText zone = driver_info.findViewById(R.id.zone);
        EditText workingPathDate = driver_info.findViewById(R.id.workingPathDate);
        EditText escortPathDate = driver_info.findViewById(R.id.escortPathDate);

        AppPreferences preferences = new AppPreferences(DriverAuthActivity.this);
        ImageButton driverBtn = driver_info.findViewById(R.id.driverphoto);
        ImageButton workerBtn = driver_info.findViewById(R.id.workingphoto);
        ImageButton escortrBtn = driver_info.findViewById(R.id.escortphoto);
        ImageButton idcardpostiveBtn = driver_info.findViewById(R.id.idcardpostivephoto);
        String object = preferences.getString("driver_info", "");
        // Gson returns null for an empty string, which is what an absent driver_info key yields.
        // The fallback then parses {} into an object whose getters all return null, so every check
        // below is skipped.
        PlatDrivers driverss = new Gson().fromJson(object, PlatDrivers.class);
        if (driverss == null) {
            driverss = new Gson().fromJson("{}", PlatDrivers.class);
        }
        if (driverss.getDrivers_idcard() != null && !driverss.getDrivers_idcard().equals("")) {
            drivers_idcard = driverss.getDrivers_idcard();
        }
        if (driverss.getPhone_first() != null && !driverss.getPhone_first().equals("")) {
            phoneNum.setText(driverss.getPhone_first());
        }
        // A stored full address locks the field. Only when there is none does tapping it open the
        // city picker, whose choice sets the three region codes.
        if (driverss.getFull_address() != null && !driverss.getFull_address().equals("")) {
            zone.setText(driverss.getFull_address());
            zone.setFocusable(false);
            zone.setFocusableInTouchMode(false);
        } else {
            zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPickerPop(zone);
                }
            });
        }
        if (driverss.getIs_dangerous() != null && !driverss.getIs_dangerous().equals("")) {
            RadioButton commonGoods = driver_info.findViewById(R.id.commongoods);
            RadioButton dangerousGoods = driver_info.findViewById(R.id.dangerousgoods);
            // A value of 1 checks commongoods, and any other non-empty value checks
            // dangerousgoods, matching the submit mapping.
            if (driverss.getIs_dangerous().equals("1")) {
                dangerousGoods.setChecked(false);
                commonGoods.setChecked(true);
            } else {
                dangerousGoods.setChecked(true);
                commonGoods.setChecked(false);
            }
        }
        if (driverss.getWorkingPathDate() != null && !driverss.getWorkingPathDate().equals("")) {
            workingPathDate.setText(driverss.getWorkingPathDate());
        }
        if (driverss.getEscortPathDate() != null && !driverss.getEscortPathDate().equals("")) {
            escortPathDate.setText(driverss.getEscortPathDate());
        }
        if (driverss.getDrivers_idcard() != null && !driverss.getDrivers_idcard().equals("")) {
            drivingId = driverss.getDrivers_idcard();

        }
        if (driverss.getDrivingPathUpDate() != null && !driverss.getDrivingPathUpDate().equals("")) {
            drivingPathUpDate = driverss.getDrivingPathUpDate();

        }
        if (driverss.getDrivingPathDate() != null && !driverss.getDrivingPathDate().equals("")) {
            drivingPathDate = driverss.getDrivingPathDate();

        }
        if (driverss.getLicenseType() != null && !driverss.getLicenseType().equals("")) {
            licenseType = driverss.getLicenseType();

        }
        if (driverss.getDrivingPath() != null && !driverss.getDrivingPath().equals("")) {
            // Stored picture URLs are loaded into the buttons by the xUtils image loader. These
            // show earlier uploads but add nothing to urlarr or fileList, so they are not sent
            // again.
            x.image().bind(driverBtn, driverss.getDrivingPath());
        }
        if (driverss.getWorkingPath() != null && !driverss.getWorkingPath().equals("")) {
            x.image().bind(workerBtn, driverss.getWorkingPath());
        }
        if (driverss.getEscortPath() != null && !driverss.getEscortPath().equals("")) {
            x.image().bind(escortrBtn, driverss.getEscortPath());
        }
        if (driverss.getTakePath() != null && !driverss.getTakePath().equals("")) {
            x.image().bind(idcardpostiveBtn, driverss.getTakePath());
        }
    }

    /**
     * Writes the picked date into the given field as the picker's year, month and day strings
     * joined by dashes. While the wheels turn, the title shows the current selection in the same
     * form.
     */
    public void onYearMonthDayPicker(EditText workingPathDate) {


        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2200, 12, 31);
        picker.setSelectedItem(2019, 04, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                workingPathDate.setText(year + "-" + month + "-" + day);

            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Camera-only sheet: position 0 starts a capture, and position 1 (cancel) just closes it. The
     * sign argument is not read.
     */
    private void showSimpleBottomSheetList(final String name, final ImageButton imageButton, final int sign) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            takePic(TAKEN_PHOTO, name, imageButton);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Position 0 starts the camera, 1 opens the gallery and 2 cancels. The sheet is dismissed
     * before either picker starts. name and the button reach the picture handlers as colName and
     * mView.
     */
    private void showSimpleBottomSheetList1(final String name, final ImageButton imageButton) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            dialog.dismiss();
                            takePic(TAKEN_PHOTO, name, imageButton);
                        } else if (position == 1) {
                            dialog.dismiss();
                            openAlbum(name, imageButton);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows a loading dialog, posts the stored access_token, caches the returned profile by role
     * and then fills the given form through getDriverInfo.
     */
    public void getUserInfo(final View view) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final AppPreferences preferences = new AppPreferences(this);
        String url = "https://api.freight-app.example/api-auth/oauth/getUserinfo";

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", preferences.getString("access_token", ""));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.err.println("getUserInfoResult" + result);
                if (result != null && !result.equals("")) {
                    AppPreferences preferences1 = new AppPreferences(DriverAuthActivity.this);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    if (returnResult.getResp_code() == 0) {
                        // datas is serialised back to JSON and parsed again to map it onto
                        // UserInfoModel.
                        String resultToString = gson.toJson(returnResult.getDatas());
                        UserInfoModel userInfoModel = gson.fromJson(resultToString, UserInfoModel.class);
                        // Role 4 caches user_info and owners_info. Role 3 caches user_info and
                        // driver_info and sets driver. Other roles cache nothing.
                        if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                            sysUser = userInfoModel.getSysUser();
                            Owners owners = userInfoModel.getOwners();
                            String userobject = gson.toJson(sysUser);
                            String ownerobject = gson.toJson(owners);
                            preferences1.put("user_info", userobject);
                            preferences1.put("owners_info", ownerobject);
                        } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {
                            sysUser = userInfoModel.getSysUser();
                            driver = userInfoModel.getDriver();
                            System.out.println("driver" + String.valueOf(driver));
                            String userobject = gson.toJson(sysUser);
                            String driverObject = gson.toJson(driver);

                            preferences1.put("user_info", userobject);
                            preferences1.put("driver_info", driverObject);
                            System.out.println("driverObject" + driverObject);
                            tipDialog.dismiss();
                        }
                        // Runs for any role once the code is 0, so a role other than 3 fills the
                        // form from whatever driver_info was already stored.
                        getDriverInfo(view);

                    } else {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(DriverAuthActivity.this, returnResult.getResp_msg());
                    }


                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.err.println(throwable);
                tipDialog.dismiss();
                // Same logout handling as the submit request.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(DriverAuthActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences preferences1 = new AppPreferences(DriverAuthActivity.this);
                    preferences1.clear();
                    DriverAuthActivity.this.startActivity(new Intent(DriverAuthActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Opens a date picker whose selection starts at today and writes the picked date into the
     * given view.
     */
    private void showDateDialog(final TextView textView) {
        Date date = new Date();//获取当前时间

        SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd");
        String nowtime = simpDate.format(date);
        // Today's yyyy-MM-dd text is split at its first and last dash into year, month and day.
        String todayYear = nowtime.substring(0, nowtime.indexOf("-"));
        String todayMonth = nowtime.substring(nowtime.indexOf("-") + 1, nowtime.lastIndexOf("-"));
        String todayDay = nowtime.substring(nowtime.lastIndexOf("-") + 1, nowtime.length());
        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(1960, 1, 1);
        // The range ends on the last day of the year that lies 100 years after the current year.
        picker.setRangeEnd(Integer.valueOf(todayYear) + 100, 12, 31);
        picker.setSelectedItem(Integer.valueOf(todayYear), Integer.valueOf(todayMonth), Integer.valueOf(todayDay));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                textView.setText(year + "-" + month + "-" + day);

            }
        });
        // While the wheels turn, the title shows the current year-month-day selection.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Shows the address picker. A selection writes the province-city-district names into the field
     * and stores the three ids as the region codes sent at submit, unless getAddress replaces them
     * from startlist.
     */
    private void showPickerPop(final EditText editView) {
        final JDCityPicker cityPicker = new JDCityPicker();

        cityPicker.init(this);


        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                //返回结果
                //ProvinceBean 省份信息
                //CityBean     城市信息
                //DistrictBean 区县信息
                editView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                Log.e("provinceID", province.getId() + "");
                Log.e("cityID", city.getId() + "");
                Log.e("districtID", district.getId() + "");

                province_code = province.getId();
                city_code = city.getId();
                area_access = district.getId();
            }

            @Override
            public void onCancel() {
            }
        });

        //显示
        cityPicker.showCityPicker();
    }

    /**
     * Derives the region codes from the JSON list stored under startlist, looking parents up in
     * MyApplication.allCitys. An entry with code 0, or one of type province or city, clears all
     * three codes and stops. A county sets area_access to its code, its pcode finds the city, and
     * the city's pcode finds the province. For example, county 30 with pcode 20 and city 20 with
     * pcode 10 gives 30, 20 and 10. With several counties the last one wins, and an empty
     * startlist leaves the codes untouched.
     */
    public void getAddress() {


        AppPreferences preferences = new AppPreferences(DriverAuthActivity.this);
        String startlist = preferences.getString("startlist", "");
        System.out.println("startlist==>" + startlist);
        String targetlist = preferences.getString("targetlist", "");
        System.out.println("targetlist==>" + targetlist);
        if (!Strings.isNullOrEmpty(startlist)) {
            // fastjson parses the text into an array and then maps it onto CityBeans.
            JSONArray parseArray = JSONObject.parseArray(startlist);
            List<CityBeans> list = JSONObject.parseArray(parseArray.toJSONString(), CityBeans.class);
            List<CityBeans> allCitys = MyApplication.allCitys;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode() == 0) {
                    province_code = "";
                    city_code = "";
                    area_access = "";
                    break;
                }
                if (list.get(i).getType().equals("province")) {
                    province_code = "";
                    city_code = "";
                    area_access = "";
                    break;
                }
                if (list.get(i).getType().equals("city")) {
                    province_code = "";
                    city_code = "";
                    area_access = "";
                    break;
                }
                if (list.get(i).getType().equals("county")) {
                    area_access = String.valueOf(list.get(i).getCode());
                    int pcode = list.get(i).getPcode();
                    // The city loop does not stop at its first match, so a later entry with the
                    // same code replaces the city and province found earlier.
                    for (int j = 0; j < allCitys.size(); j++) {
                        if (allCitys.get(j).getCode() == pcode) {
                            city_code = String.valueOf(allCitys.get(j).getCode());
                            int ppcode = allCitys.get(j).getPcode();
                            for (int k = 0; k < allCitys.size(); k++) {
                                if (allCitys.get(k).getCode() == ppcode) {
                                    province_code = String.valueOf(allCitys.get(k).getCode());
                                    break;
                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Joins the names in startlist with commas and drops the trailing comma, so entries A and B
     * show as A,B. An entry with code 0 sets the text to 全国 and stops. If names were appended
     * before it, the trimmed list then replaces that text. An empty startlist clears the field.
     */
    public void getAddressText() {


        AppPreferences preferences = new AppPreferences(DriverAuthActivity.this);
        String startlist = preferences.getString("startlist", "");
        System.out.println("startlist==>" + startlist);
        String targetlist = preferences.getString("targetlist", "");
        System.out.println("targetlist==>" + targetlist);
        if (!Strings.isNullOrEmpty(startlist)) {
            JSONArray parseArray = JSONObject.parseArray(startlist);
            List<CityBeans> list = JSONObject.parseArray(parseArray.toJSONString(), CityBeans.class);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode() == 0) {
                    zone.setText("全国");
                    break;
                }
                stringBuffer.append(list.get(i).getName() + ",");

            }
            if (stringBuffer.lastIndexOf(",") != -1) {
                if (stringBuffer.lastIndexOf(",") == stringBuffer.length() - 1) {
                    zone.setText(stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                }
            }

        } else {
            zone.setText("");
        }
    }

    /**
     * Shows an editable confirmation dialog filled from four keys of driverResult's words_result
     * object, in the order licenseType, drivingId, drivingPathUpDate and drivingPathDate. A
     * missing key leaves that field empty. context is used for both the dialog and its toasts.
     */
    public void showDrivingInfo(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);  //先得到构造器
        builder.setTitle("请您核对驾驶证信息"); //设置标题
        View view = LayoutInflater.from(context).inflate(R.layout.item_drivinginfo, null);
        EditText drivingId = view.findViewById(R.id.drivingId);
        EditText licenseType = view.findViewById(R.id.licenseType);
        final EditText drivingPathUpDate = view.findViewById(R.id.drivingPathUpDate);
        final EditText drivingPathDate = view.findViewById(R.id.drivingPathDate);


        builder.setView(view);
        if (driverResult.getJSONObject("words_result").containsKey("准驾车型")) {
            licenseType.setText(driverResult.getJSONObject("words_result").getJSONObject("准驾车型").getString("words"));
        } else {
            licenseType.setText("");
        }
        if (driverResult.getJSONObject("words_result").containsKey("证号")) {

            drivingId.setText(driverResult.getJSONObject("words_result").getJSONObject("证号").getString("words"));
        } else {
            drivingId.setText("");

        }
        if (driverResult.getJSONObject("words_result").containsKey("初次领证日期")) {
            drivingPathUpDate.setText(driverResult.getJSONObject("words_result").getJSONObject("初次领证日期").getString("words"));
        } else {
            drivingPathUpDate.setText("");

        }
        if (driverResult.getJSONObject("words_result").containsKey("至")) {
            drivingPathDate.setText(driverResult.getJSONObject("words_result").getJSONObject("至").getString("words"));
        } else {
            drivingPathDate.setText("");

        }
        // Both date fields take their value from the date picker, which writes year-month-day text
        // with dashes.
        drivingPathUpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(drivingPathUpDate);


            }
        });
        drivingPathDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(drivingPathDate);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog(dialog);

            }
        });
        // Checks run in order: licence class, then number, then the two dates. Each accepted value
        // is copied into the activity field of the same name, and date text loses every dash, so
        // text of the form yyyy-MM-dd becomes yyyyMMdd. An empty class or number stops before any
        // later field is copied.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // closeDialog and notClose only set a flag that the button's own dismissal reads
                // afterwards, so whichever of them ran last in this handler decides whether the
                // dialog closes.
                if (!Strings.isNullOrEmpty(licenseType.getText().toString())) {
                    DriverAuthActivity.this.licenseType = licenseType.getText().toString();
                    closeDialog(dialog);
                    if (!Strings.isNullOrEmpty(drivingId.getText().toString())) {
                        DriverAuthActivity.this.drivingId = drivingId.getText().toString();

                        closeDialog(dialog);
                        if (!Strings.isNullOrEmpty(drivingPathUpDate.getText().toString())) {
                            if (drivingPathUpDate.getText().toString().contains("-")) {
                                DriverAuthActivity.this.drivingPathUpDate = drivingPathUpDate.getText().toString().replace("-", "");
                            } else {
                                DriverAuthActivity.this.drivingPathUpDate = drivingPathUpDate.getText().toString();
                            }
                            closeDialog(dialog);
                        } else {
                            ToastUtils.showShortToast(context, "请选择驾驶证发证日期");
                            notClose(dialog);
                        }
                        if (!Strings.isNullOrEmpty(drivingPathDate.getText().toString())) {
                            if (drivingPathDate.getText().toString().contains("-")) {
                                DriverAuthActivity.this.drivingPathDate = drivingPathDate.getText().toString().replace("-", "");
                            } else {
                                DriverAuthActivity.this.drivingPathDate = drivingPathDate.getText().toString();
                            }
                            closeDialog(dialog);
                        } else {
                            ToastUtils.showShortToast(context, "请选择驾驶证到期日期");
                            notClose(dialog);
                        }
                    } else {
                        ToastUtils.showShortToast(context, "请输入驾驶证编号");
                        notClose(dialog);
                    }

                } else {
                    ToastUtils.showShortToast(context, "请输入驾驶证类型");
                    notClose(dialog);
                }
            }
        });
        builder.show();  //显示此dialog
    }

    /**
     * Sets the private mShowing field of the dialog's superclass to false by reflection. Dialog's
     * dismissal returns early when that flag is false, so the dialog stays on screen after the
     * button click. Any reflection failure is only printed.
     */
    public void notClose(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mShowing back to true, so the dismissal that follows the button click closes the
     * dialog. This undoes an earlier notClose in the same click.
     */
    public void closeDialog(DialogInterface dialog) {


        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
