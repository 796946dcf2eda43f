/*
 * Drives a real-name verification screen. One pager page holds a form for name, ID number, region,
 * company, bank details and photos; it is filled from the server and cached preferences, then
 * posted as a multipart form. When the page is built, getPageView inflates the form, wires its
 * buttons, sets up the picture grid and calls getUserInfo, which stores user and owner JSON in
 * AppPreferences before getOwnersInfo copies it into the fields. Photos arrive through
 * PictureSelector (request 188), the camera (TAKEN_PHOTO) or the gallery (CHOOSE_PHOTO), and are
 * recorded in urlarr and fileList under the colName and target button saved when the request
 * began. A region is chosen through AreaFragment in the contents container and comes back as an
 * AuthenEvent over EventBus; the "startlist" preference is then turned into label text and area
 * codes. Submission checks the name and ID number, uploads everything with xUtils, and on success
 * marks the cached owner with audit state "1".
 */
package com.bririvik.ayd.activity.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.AuthenEvent;
import com.bririvik.ayd.Event.RefreshOwnerPersonInfoEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.GridImageAdapter;
import com.bririvik.ayd.bean.CityBeans;
import com.bririvik.ayd.fragment.AreaFragment;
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
import com.bririvik.ayd.util.ToastUtil;
import com.bririvik.ayd.view.FullyGridLayoutManager;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AuthenActivity extends BaseActivity implements StepperLayout.StepperListener {

    @BindView(R.id.shopTitleLayout)
    QMUITopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.pager)
    ViewPager mContentViewPager;
    //用户名称
    @BindView(R.id.usernameEdit)
    EditText username;
    //身份证号码
    @BindView(R.id.authcardNum)
    EditText authcardNum;
    @BindView(R.id.zone)
    TextView zone;
    @BindView(R.id.usernameLayout)
    RelativeLayout usernameLayout;
    @BindView(R.id.companyname)
    EditText companyNameEdit;
    @BindView(R.id.selfCard)
    ImageButton selfCard;
    /**
     * Shared loading dialog. getUserInfo and the submit handler each replace it with a new
     * instance, and their callbacks dismiss whichever instance the field holds at that moment.
     */
    QMUITipDialog tipDialog;

    /**
     * Inflated pages keyed by ContentPage; getPageView writes an entry on every call.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Page opened when tabid is 0; Item1 sits at position 0.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    private FragmentManager fragmentmanager;
    private GridImageAdapter adapter;
    /**
     * Read from the "tabid" intent extra, defaulting to 0; both branches in initTabAndPager open
     * position 0.
     */
    private int tabid;

    @BindView(R.id.bankcardno_et)
    EditText bankCarNoEdit;
    @BindView(R.id.bankname_et)
    EditText bankNameEdit;
    @BindView(R.id.creditcode_et)
    EditText creditcode;
    @BindView(R.id.contents)
    QMUIFrameLayout contents;

    StepperLayout stepperLayout;
    RecyclerView mRv;
    Owners owners;
    String owners_idcard;
    /**
     * Region codes held as strings. fillAreaCodes sets them from the "startlist" preference, or
     * clears them to empty when that list holds a nationwide, province or city entry;
     * showPickerPop overwrites them from the picker.
     */
    String province_code;
    String city_code;
    String area_access;
    User sysUser;


    int time = 0;
    /**
     * Pictures chosen through PictureSelector. Each 188 result replaces the whole list, and the
     * grid adapter shows it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the picture restored from the cached owner's business_picture_url, shown in the grid
     * in place of selectList.
     */
    private List<LocalMedia> backList = new ArrayList<>();
    /**
     * Camera and storage permissions checked before the ID card photo sheet opens.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Request codes for camera and gallery; the camera code reaches startActivityForResult as the
     * type argument of takePic(int, String, View).
     */
    public static final int TAKEN_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Target button of the photo request in progress; colName below is its form column. picOperate
     * and the camera result branch draw into mView and tag the ApiFile with colName, so both must
     * be set before the result returns.
     */
    ImageButton mView;
    /**
     * Camera output target. fileStr holds the same path and is what the result branch decodes;
     * filePicPress is the compressed copy written from it.
     */
    private File cameraFile;
    private String filePicPress;

    String imagePath;
    private String fileStr;
    /**
     * Upload accumulators created in onCreate. urlarr lists local paths sent as "file" parts, and
     * fileList the ApiFile descriptors sent as JSON in "filelist". Both only grow, across photo
     * picks and submits.
     */
    List<ApiFile> fileList;
    private List<String> urlarr;
    /**
     * Paths gathered by handleImageOnKitKat for media-document, downloads-document and file Uris.
     */
    List<String> fileArr;
    private String idpath;
    String colName;

    PayAuthStepOneFragment payAuthStepOneFragment;
    PayAuthStepTwoFragment payAuthStepTwoFragment;
    PayAuthStepThreeFragment payAuthStepThreeFragment;


    /**
     * Builds pages lazily through getPageView. ContentPage.SIZE is 1, so only position 0 is
     * requested, and the page view itself is the key checked by isViewFromObject.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage contentPage = ContentPage.getPage(position);
            View page = getPageView(contentPage);
            // Each page fills the pager; the returned view is the object that destroyItem later
            // casts back and removes.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Logs the "data" string from the bundle of any message it receives and does nothing else with
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.e("idCard", msg.getData().getString("data"));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen);
        MyApplication.getInstance().addActivity(this);
        // Binds the @BindView fields to activity_authen. getPageView later points username,
        // authcardNum, zone and the other form fields at views of the inflated page instead.
        ButterKnife.bind(this);
        tabid = getIntent().getIntExtra("tabid", 0);
        Log.e("tabid", tabid + "");
        fragmentmanager = getSupportFragmentManager();

        QMUIStatusBarHelper.translucent(this);

        initTopBar();
        initTabAndPager();
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr = new ArrayList<>();
        // The area container starts hidden; the zone click shows it and refreshPos hides it again.
        contents.setVisibility(View.GONE);
        // The payment step fragments are created once here and reused by the Item2 branch of
        // getPageView.
        payAuthStepOneFragment = new PayAuthStepOneFragment();
        payAuthStepTwoFragment = new PayAuthStepTwoFragment();
        payAuthStepThreeFragment = new PayAuthStepThreeFragment();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops refreshPos from receiving AuthenEvent after
        // the activity is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Leaves 80 pixels at the top of the bar, under the status bar made translucent in
        // onCreate.
        mTopBar.setTitle("认证中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        // Either branch lands on position 0, because mDestPage is Item1.
        if (tabid != 0) {
            mContentViewPager.setCurrentItem(0, false);
        } else {
            mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        }
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // The tabs are tied to the pager and then hidden; the listener only clears the sign count
        // on selected or reselected tabs.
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
                Log.e("onTabReselected==>", index + "");
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * Completion, verification errors and step changes are ignored; of the StepperListener
     * callbacks only onReturn acts.
     */
    @Override
    public void onCompleted(View completeButton) {

    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onReturn() {
        finish();
    }

    /**
     * Pager pages. SIZE is 1 and getPage maps every position to Item1, so the adapter never asks
     * for Item2.
     */
    public enum ContentPage {
        Item1(0), Item2(1);

        private final int position;

        public static final int SIZE = 1;

        ContentPage(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public static ContentPage getPage(int position) {
            if (position != 0) {
                return ContentPage.Item1;
            } else {
                return ContentPage.Item1;
            }
        }
    }


    /**
     * 打开图片选择器选择营业执照图片
     */
    private void takePic(int mode) {
        // Opens PictureSelector for exactly one picture, preselecting selectList and compressing
        // images of 100 KB or more. The choice returns to onActivityResult with request code 188.
        PictureSelector.create(this)
                // 选择模式：ofAll(),ofImage(),ofVideo(),ofAudio()
                .openGallery(mode)
                // 主题样式
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                // 单选
                .selectionMode(PictureConfig.SINGLE).previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .withAspectRatio(0, 0)// 裁剪比例
                .hideBottomControls(true)
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Offers camera, gallery or cancel, and every row dismisses the sheet first. Rows 0 and 1 pass
     * colname and the target button on, so the later result knows which column and image to fill.
     */
    private void showSimpleBottomSheetList(String colname, ImageButton view) {

        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet myDialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            myDialog.dismiss();
                            takePic(TAKEN_PHOTO, colname, view);
                        } else if (position == 1) {
                            myDialog.dismiss();
                            openAlbum(colname, view);
                        } else {
                            myDialog.dismiss();
                        }

                    }
                })
                .build()
                .show();
    }

    /**
     * Sets up a one-column picture grid bound to selectList with at most one item. Tapping the add
     * tile opens PictureSelector, and tapping a picture previews it by media type.
     */
    private void initRv() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, 1, false);
        mRv.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                takePic(PictureMimeType.ofImage());
            }
        });
        adapter.setList(selectList);
        adapter.setSelectMax(1);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // When selectList is empty a tap does nothing, even if the adapter is showing
                // backList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        // Images open the built-in preview at the tapped position; videos and
                        // audio play from their path.
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(AuthenActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(AuthenActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(AuthenActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Storage write permission is requested each time the grid is set up. When it is granted,
        // PictureSelector's cache files are deleted; otherwise a toast explains the missing right.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(AuthenActivity.this);
                        } else {
                            Toast.makeText(AuthenActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds a page. Item1 is inflated afresh on every call, ignoring any cached entry, and its
     * setup also starts the getUserInfo request. Item2 picks a payment layout from the cached
     * "user_info"; if that preference is empty, the previously cached view is returned, which is
     * null the first time.
     */
    private View getPageView(ContentPage page) {
        View view = mPageMap.get(page);
        if (page == ContentPage.Item1) {
            view = LayoutInflater.from(this).inflate(R.layout.member_infobetter, null);
            mRv = view.findViewById(R.id.recycler);
            // getUserInfo returns at once. Its callback later calls getOwnersInfo, which uses
            // authcardNum, bankNameEdit and bankCarNoEdit as assigned a few lines below.
            initRv();
            getUserInfo(view);
            // These reassign the ButterKnife fields to the page's own views, so the submit handler
            // and getOwnersInfo read the form the user sees.
            username = (EditText) view.findViewById(R.id.usernameEdit);
            companyNameEdit = (EditText) view.findViewById(R.id.companyname);
            authcardNum = (EditText) view.findViewById(R.id.authcardNum);
            // A local that shadows the selfCard field; getOwnersInfo later points the field at the
            // same view.
            ImageButton selfCard = (ImageButton) view.findViewById(R.id.selfCard);
            creditcode = (EditText) view.findViewById(R.id.creditcode_et);
            bankNameEdit = (EditText) view.findViewById(R.id.bankname_et);
            bankCarNoEdit = (EditText) view.findViewById(R.id.bankcardno_et);
            zone = view.findViewById(R.id.zone);
            zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the overlay container and puts AreaFragment in it; the back stack
                    // entry lets Back remove the fragment again.
                    contents.setVisibility(View.VISIBLE);
                    fragmentmanager.beginTransaction().replace(R.id.contents, AreaFragment.newInstance("", "", 0, "AuthenEvent")).addToBackStack(null).commit();
                }
            });
            selfCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without camera and storage permission the helper asks for them and the sheet
                    // is not shown, so the user must tap again after granting.
                    if (!PerminissionHelper.isHasPermission(AuthenActivity.this, permissions)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(AuthenActivity.this, AuthenActivity.this, permissions);
                        return;
                    }
                    // "id_card_postive" becomes the ApiFile name of the photo, matching the owner
                    // field that getOwnersInfo loads into this button.
                    showSimpleBottomSheetList("id_card_postive", selfCard);
                }
            });
            //协议
            TextView protocal = view.findViewById(R.id.protocol);
            protocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AuthenActivity.this, RegisterProtocolActivity.class));
                }
            });
            //提交实名认证
            QMUIButton goAuthen = view.findViewById(R.id.subBtn);
            goAuthen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPreferences preferences = new AppPreferences(AuthenActivity.this);
                    // Refreshes the three region codes from the "startlist" preference before the
                    // form is checked.
                    fillAreaCodes();
                    if (username.getText().toString().equals("")) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "请输入姓名");
                        return;
                    }
                    if (authcardNum.getText().toString().equals("")) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "请输入身份证号");
                        return;
                    }
                    // An ID must be 15 or 18 characters long, and its digits before any check
                    // character must all be 0 to 9. An 18-character number keeps its first 17, so
                    // a final X passes. A 15-digit number gets "19" after its first six:
                    // 123456789012345 becomes 12345619789012345.
                    String idCard = authcardNum.getText().toString(), idDigits = "";
                    if ((idCard.length() != 15) && (idCard.length() != 18)) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "身份证号码长度应该为15位或18位");
                        return;
                    }
                    if (idCard.length() == 18) {
                        idDigits = idCard.substring(0, 17);
                    } else if (idCard.length() == 15) {
                        idDigits = idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
                    }
                    // The length rule above means idDigits is never empty here, so the
                    // empty-string match of "[0-9]*" does not matter.
                    if (!isStrNum(idDigits)) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "身份证号格式错误");
                        return;
                    }
                    // The new loading dialog replaces the field, and the callbacks below dismiss
                    // it.
                    tipDialog = new QMUITipDialog.Builder(AuthenActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord("正在提交").create();
                    tipDialog.show();

                    Gson gson = new Gson();
                    RequestParams params = new RequestParams("https://api.app.example/api-ownersunaudited/appOwners/updateOwners");
                    // The token comes from AppPreferences; an empty string is sent when none is
                    // stored.
                    params.addBodyParameter("access_token", preferences.getString("access_token", ""));
                    params.addBodyParameter("owners_name", username.getText().toString());
                    // The ID number typed into authcardNum and checked above.
                    params.addBodyParameter("owners_idcard", idCard);
                    params.addBodyParameter("is_app", "1");
                    // Optional company and bank fields are sent only when filled in.
                    if (!Strings.isNullOrEmpty(creditcode.getText().toString())) {
                        params.addBodyParameter("companyIdCode", creditcode.getText().toString());
                    }
                    if (!Strings.isNullOrEmpty(companyNameEdit.getText().toString())) {
                        params.addBodyParameter("companyname", companyNameEdit.getText().toString());
                    }
                    if (!Strings.isNullOrEmpty(bankNameEdit.getText().toString())) {
                        params.addBodyParameter("bankName", bankNameEdit.getText().toString());
                    }
                    if (!Strings.isNullOrEmpty(bankCarNoEdit.getText().toString())) {
                        params.addBodyParameter("bankCarNo", bankCarNoEdit.getText().toString());
                    }
                    // Each picked picture is appended to urlarr and fileList under the name
                    // business_picture_url. Together with photos already recorded by picOperate or
                    // the camera branch, every urlarr path is then attached as a "file" part.
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            urlarr.add(selectList.get(i).getPath());
                            ApiFile apiFile = new ApiFile();
                            apiFile.setName("business_picture_url");
                            apiFile.setOriginname(selectList.get(i).getPath());
                            fileList.add(apiFile);
                        }
                    }

                    if (urlarr.size() > 0) {
                        for (int i = 0; i < urlarr.size(); i++) {
                            params.addBodyParameter("file", new File(urlarr.get(i)));
                        }
                    }
                    // All descriptors go as one JSON string built by Gson.
                    params.addBodyParameter("filelist", gson.toJson(fileList));
                    NetUtil.postData(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Gson gson = new Gson();
                            tipDialog.dismiss();
                            if (result != null && !result.equals("")) {
                                Result returnResult = gson.fromJson(result, Result.class);
                                if (returnResult != null) {
                                    // resp_code 0 means success. The finish screen opens and this
                                    // activity finishes. The owners field set by getUserInfo for
                                    // role "4" is then stored with audit_state "1", and
                                    // RefreshOwnerPersonInfoEvent is posted.
                                    if (returnResult.getResp_code() == 0) {
                                        startActivity(new Intent(AuthenActivity.this, AuthFinishActivity.class));
                                        finish();
                                        owners.setAudit_state("1");
                                        String owninfo = gson.toJson(owners);
                                        preferences.put("owners_info", owninfo);
                                        EventBus.getDefault().post(new RefreshOwnerPersonInfoEvent());
                                    } else {
                                        // Any other code shows the server's resp_msg and keeps the
                                        // form open.
                                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, returnResult.getResp_msg());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("ex-->", ex.toString());
                            tipDialog.dismiss();
                            if (ex != null) {
                                // An "Unauthorized" error clears every stored preference, the
                                // token included, opens the login screen and calls
                                // MyApplication.exit().
                                if ("Unauthorized".equals(ex.getMessage())) {
                                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "用户权限已失效，请重新登录");
                                    AppPreferences preferences = new AppPreferences(AuthenActivity.this);
                                    preferences.clear();
                                    startActivity(new Intent(AuthenActivity.this, LoginActivity.class));
                                    MyApplication.getInstance().exit();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onFinished() {
                            // onFinished follows success, error or cancel, so the dialog is
                            // dismissed on every outcome.
                            tipDialog.dismiss();
                        }
                    });
                }
            });
        } else if (page == ContentPage.Item2) {
            AppPreferences preferences = new AppPreferences(this);
            String userInfo = preferences.getString("user_info", "");
            if (!Strings.isNullOrEmpty(userInfo)) {
                User user = GsonUtils.json2Obj(userInfo, User.class);
                Log.e("authuser", user.toString());
                if (user != null) {
                    // isPay 1 shows the hint layout. Otherwise the first missing item picks the
                    // step: no pay_phone gives step one, a phone without pay_id_card gives step
                    // two, and both without pay_contractno gives step three. With all three
                    // present no fragment is added.
                    if (user.getIsPay() == 1) {
                        view = LayoutInflater.from(this).inflate(R.layout.paycenter_hint, null);
                    } else {
                        view = LayoutInflater.from(this).inflate(R.layout.paycenter_auth, null);
                        if (user != null) {
                            if (Strings.isNullOrEmpty(user.getPay_phone())) {
                                Log.e("进去了", "1");
                                FragmentTransaction mInfoTransaction = fragmentmanager.beginTransaction();
                                mInfoTransaction.replace(R.id.payauthcontents, payAuthStepOneFragment, "payAuthStepOneFragment");
                                mInfoTransaction.commit();
                            } else if (!Strings.isNullOrEmpty(user.getPay_phone()) && Strings.isNullOrEmpty(user.getPay_id_card())) {
                                Log.e("进去了", "2");
                                FragmentTransaction mInfoTransaction = fragmentmanager.beginTransaction();
                                mInfoTransaction.replace(R.id.payauthcontents, payAuthStepTwoFragment, "payAuthStepTwoFragment");
                                mInfoTransaction.commit();
                            } else if (!Strings.isNullOrEmpty(user.getPay_phone()) && !Strings.isNullOrEmpty(user.getPay_id_card()) && Strings.isNullOrEmpty(user.getPay_contractno())) {
                                Log.e("进去了", "3");
                                FragmentTransaction mInfoTransaction = fragmentmanager.beginTransaction();
                                mInfoTransaction.replace(R.id.payauthcontents, payAuthStepThreeFragment, "payAuthStepThreeFragment");
                                mInfoTransaction.commit();
                            }
                        }
                    }
                }
            }
        }
        // The map keeps only the last view built for each page.
        mPageMap.put(page, view);
        return view;
    }

    //打开相机
    public void takePic(int type, String colname, View view) {
        // Names the camera output files_<millis>.png at the external storage root and records
        // colName and the target button for onActivityResult.
        fileStr = Environment.getExternalStorageDirectory() + "/files_" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileStr);
        Uri imageUri;
        colName = colname;
        mView = (ImageButton) view;
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // 7.0 及以上通过 MediaStore 生成输出 Uri
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            imageUri = AuthenActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // type doubles as the request code; the sheet passes TAKEN_PHOTO, so the camera branch of
        // onActivityResult handles the result.
        startActivityForResult(intent, type);
    }

    private void openAlbum(String colname, View view) {
        // Asks any app that offers images, and the result comes back as CHOOSE_PHOTO. mView and
        // colName are set after the launch but before the result can arrive, since delivery is
        // asynchronous.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
        mView = (ImageButton) view;
        colName = colname;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // Reset first, so a Uri that matches no branch leaves imagePath null.
        imagePath = null;
        Uri uri = data != null ? data.getData() : null;
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                //如果document类型的uri,则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like "image:42"; the part after the colon is the row
                    // id, giving the selection "_id=42". The id must contain a colon, or index 1
                    // does not exist and the split throws.
                    String id = docId.split(":")[1]; //解析的数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Only a numeric downloads document id is looked up; any other id gives no
                    // path and no picture.
                    if (docId.matches("\\d+")) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = getImagePath(contentUri, null);
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的uri，则使用普通方式处理
                imagePath = getImagePath(uri, null);
                picOperate();
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // 如果是file类型的uri，直接获取图片路径即可
                imagePath = uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }

    /**
     * Needs colName and mView already set; a null imagePath records nothing. The origin name is the
     * text after the last "/", for example "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    private void picOperate() {
        if (imagePath == null) {
            return;
        }
        // The upload entry is recorded before the preview is drawn.
        urlarr.add(imagePath);
        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));
        fileList.add(apiFile);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, which is 1/16 of the pixels: 4000x3000
        // becomes 1000x750. decodeFile returns null for an unreadable file, and a null bitmap
        // clears the button image.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    /**
     * Returns the _data column of the first row. Returns null when the query gives no cursor, no
     * rows or no _data column.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        // Requests every column with the given selection and no sort order, and closes the cursor
        // once the row is read.
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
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

    private void handleImageBeforeKitKat(Intent data) {
        // data must be non-null here, which onActivityResult checks before calling.
        imagePath = getImagePath(data.getData(), null);
        picOperate();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("执行了==》", requestCode + "");
        Log.e("执行了==》", resultCode + "");
        // Only an OK result with code 188 takes this branch, and the switch has just that case.
        // The camera and gallery branches do not test resultCode: the camera branch works from the
        // file, and the gallery branch relies on data being non-null.
        if (resultCode == RESULT_OK && requestCode == 188) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else if (requestCode == TAKEN_PHOTO) {
            if (cameraFile != null) {
                Bitmap bitmap = null;

                // The camera wrote to fileStr. It is decoded at quarter size and saved as a JPEG
                // of quality 80 under a new newfiles_<millis>.jpg name. The ApiFile carries that
                // name and is added to fileList before decoding, whether or not the decode
                // succeeds.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                // 相机拍照后的图片压缩另存为 newfiles_*.jpg
                String newfiles = "newfiles_" + System.currentTimeMillis() + ".jpg";
                filePicPress = Environment.getExternalStorageDirectory() + "/" + newfiles;
                ApiFile apiFile = new ApiFile();
                apiFile.setName(colName);
                apiFile.setOriginname(newfiles);
                fileList.add(apiFile);
                // If decoding returns null, no file is written. The null check below then skips
                // the preview and keeps the path out of urlarr.
                try {
                    bitmap = BitmapFactory.decodeFile(fileStr, options);
                    if (bitmap != null) {
                        // Closing sits in finally so the stream is released even if compress or
                        // flush throws; the outer catch then prints the error.
                        FileOutputStream fileOutputStream = new FileOutputStream(filePicPress);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    urlarr.add(filePicPress);
                    mView.setImageBitmap(bitmap);
                    mView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mView.setFocusable(true);
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                    mView.requestFocusFromTouch();
                }
            } else {
                // cameraFile is null when this instance made no camera request, for example after
                // the activity was recreated.
                ToastUtil.show(this, "图片为空");
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            // From KitKat on the picker may return document Uris, which handleImageOnKitKat
            // resolves to file paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4及以上系统使用这个方法处理图片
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
     * 从本地缓存读取货主信息并填充表单
     */
    public void getOwnersInfo(View view) {
        // Fills the form from the "owners_info" preference that getUserInfo has just written. The
        // local owners here is separate from the field, and empty values are skipped so the
        // existing text stays.
        username = (EditText) view.findViewById(R.id.usernameEdit);

        selfCard = (ImageButton) view.findViewById(R.id.selfCard);
        companyNameEdit = (EditText) view.findViewById(R.id.companyname);
        creditcode = (EditText) view.findViewById(R.id.creditcode_et);
        AppPreferences preferences = new AppPreferences(this);
        String owners_info = preferences.getString("owners_info", "");
        Gson gson = new Gson();
        Owners owners = gson.fromJson(owners_info, Owners.class);
        if (owners.getOwners_name() != null && !owners.getOwners_name().equals("")) {
            username.setText(owners.getOwners_name());
        }

        if (owners.getOwners_idcard() != null && !owners.getOwners_idcard().equals("")) {
            owners_idcard = owners.getOwners_idcard();
            authcardNum.setText(owners.getOwners_idcard());
        }
        if (owners.getId_card_postive() != null && !owners.getId_card_postive().equals("")) {
            // Loads the stored ID card picture URL into the button through xUtils image loading.
            x.image().bind(selfCard, owners.getId_card_postive());
        }
        if (!Strings.isNullOrEmpty(owners.getCompanyname())) {
            companyNameEdit.setText(owners.getCompanyname());
        }
        if (!Strings.isNullOrEmpty(owners.getCompanyIdCode())) {
            // A stored literal "null" string is shown as an empty field.
            if (!owners.getCompanyIdCode().equals("null")) {
                creditcode.setText(owners.getCompanyIdCode());
            } else {
                creditcode.setText("");
            }
        }
        // A stored picture is wrapped as a LocalMedia with its remote path and shown through
        // backList. The submit handler builds its files from selectList, not backList.
        if (!Strings.isNullOrEmpty(owners.getBusiness_picture_url())) {
            LocalMedia media = new LocalMedia();
            media.setPath(owners.getBusiness_picture_url());
            backList.add(media);
            adapter.setList(backList);
            adapter.notifyDataSetChanged();
        }
        if (!Strings.isNullOrEmpty(owners.getBank_name())) {
            bankNameEdit.setText(owners.getBank_name());
        }
        if (!Strings.isNullOrEmpty(owners.getBank_cardno())) {
            bankCarNoEdit.setText(owners.getBank_cardno());
        }
    }

    public void getUserInfo(View view) {

        // Shows a loading dialog and posts the stored access token to the user info endpoint. On
        // resp_code 0, role "4" caches the user and owner and role "3" caches the user and driver.
        // In either case getOwnersInfo then refills the form from the cached owner.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载").create();
        tipDialog.show();
        AppPreferences preferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        String access_token = preferences.getString("access_token", "");
        params.addBodyParameter("access_token", access_token);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("1233=>", result);
                if (result != null && !result.equals("")) {
                    AppPreferences preferences = new AppPreferences(AuthenActivity.this);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    if (returnResult.getResp_code() == 0) {
                        // getDatas() is serialised and parsed again so its content can be read as
                        // a typed UserInfoModel.
                        UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                        System.err.println("userInfoModel" + userInfoModel);

                        // Roles are compared as strings. Any other role caches nothing but still
                        // reaches getOwnersInfo, which reads whatever "owners_info" holds.
                        if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                            sysUser = userInfoModel.getSysUser();
                            owners = userInfoModel.getOwners();
                            System.out.println("owners" + String.valueOf(owners));
                            String userObject = gson.toJson(sysUser);
                            String ownerObject = gson.toJson(owners);
                            preferences.put("user_info", userObject);
                            preferences.put("owners_info", ownerObject);
                            System.out.println("owners_info" + ownerObject);
                        } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {

                            sysUser = userInfoModel.getSysUser();
                            PlatDrivers driver = userInfoModel.getDriver();
                            System.out.println("driver" + String.valueOf(driver));
                            String userObject = gson.toJson(sysUser);
                            String driverObject = gson.toJson(driver);
                            preferences.put("user_info", userObject);
                            preferences.put("driver_info", driverObject);
                            System.out.println("driverObject" + driverObject);
                            tipDialog.dismiss();
                        }
                        getOwnersInfo(view);

                    } else {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(AuthenActivity.this, returnResult.getResp_msg());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("exinfo==>", ex.toString());
                tipDialog.dismiss();
                if (ex != null) {
                    // An "Unauthorized" error clears every preference, opens the login screen and
                    // calls MyApplication.exit().
                    if ("Unauthorized".equals(ex.getMessage())) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AuthenActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences preferences = new AppPreferences(AuthenActivity.this);
                        preferences.clear();
                        startActivity(new Intent(AuthenActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    public void fillAreaCodes() {
        // Derives the region codes from the stored "startlist" JSON array. A county sets
        // area_access to its own code, then climbs MyApplication.allCitys two parents. Example:
        // county 301 with pcode 30, city 30 with pcode 3 and province 3 give area_access "301",
        // city_code "30" and province_code "3". With an empty list the earlier values stay.
        AppPreferences preferences = new AppPreferences(this);
        String startlist = preferences.getString("startlist", "");
        System.out.println("startlist==>" + startlist);
        String targetlist = preferences.getString("targetlist", "");
        System.out.println("targetlist==>" + targetlist);
        Gson gson = new Gson();

        if ((startlist != null) && !startlist.equals("")) {
            JSONArray jsonArray = JSONArray.parseArray(startlist);
            List<CityBeans> cityBeansArr = JSONObject.parseArray(jsonArray.toJSONString(), CityBeans.class);
            List<CityBeans> allcitys = MyApplication.allCitys;
            // Entries are read in order. A nationwide (code 0), province or city entry clears all
            // three codes and returns, even after a county was handled. A later county overwrites
            // the codes of an earlier one.
            for (int i = 0; i < cityBeansArr.size(); i++) {
                if (cityBeansArr.get(i).getCode() == 0) {
                    province_code = "";
                    city_code = "";
                    area_access = "";
                    return;
                } else {
                    boolean isProvince = cityBeansArr.get(i).getType().equals("province");
                    if (isProvince) {
                        province_code = "";
                        city_code = "";
                        area_access = "";
                        return;
                    } else {
                        boolean isCity = cityBeansArr.get(i).getType().equals("city");
                        if (isCity) {
                            province_code = "";
                            city_code = "";
                            area_access = "";
                            return;
                        } else {
                            boolean isCounty = cityBeansArr.get(i).getType().equals("county");
                            if (isCounty) {
                                // 区县编码，再向上查找所属市和省
                                area_access = String.valueOf(cityBeansArr.get(i).getCode());
                                int pcode = cityBeansArr.get(i).getPcode();
                                // The outer search does not stop at the first match, so the last
                                // entry whose code equals pcode wins. When no parent matches,
                                // city_code and province_code keep their earlier values.
                                for (int j = 0; j < allcitys.size(); j++) {
                                    if (allcitys.get(j).getCode() == pcode) {
                                        city_code = String.valueOf(allcitys.get(j).getCode());
                                        int pcode1 = allcitys.get(j).getPcode();
                                        for (int k = 0; k < allcitys.size(); k++) {
                                            if (allcitys.get(k).getCode() == pcode1) {
                                                province_code = String.valueOf(allcitys.get(k).getCode());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void showAddressText() {
        // Turns "startlist" into the zone label, joining names with commas: entries A and B give
        // "A,B". An empty or missing list clears the label.
        AppPreferences preferences = new AppPreferences(this);
        String startlist = preferences.getString("startlist", "");
        System.out.println("startlist==>" + startlist);
        String targetlist = preferences.getString("targetlist", "");
        System.out.println("targetlist==>" + targetlist);
        Gson gson = new Gson();

        if ((startlist != null) && !startlist.equals("")) {
            JSONArray jsonArray = JSONArray.parseArray(startlist);
            List<CityBeans> cityBeansArr = JSONObject.parseArray(jsonArray.toJSONString(), CityBeans.class);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cityBeansArr.size(); i++) {
                // A code 0 entry shows 全国 and stops the loop. If names came before it, the
                // trailing-comma test below still passes and replaces 全国 with them: [A, code 0]
                // shows "A".
                if (cityBeansArr.get(i).getCode() == 0) {
                    zone.setText("全国");
                    break;
                } else {
                    sb.append(cityBeansArr.get(i).getName() + ",");
                }
            }
            // Strips the final comma; this runs only when at least one name was appended.
            if (sb.lastIndexOf(",") != -1 && sb.lastIndexOf(",") == (sb.length() - 1)) {
                String name = sb.substring(0, sb.lastIndexOf(","));
                zone.setText(name);
            }
        } else {
            zone.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(AuthenEvent authenEvent) {
        // Runs on the main thread for each posted AuthenEvent. It hides the area container and
        // refreshes the zone label only; the codes are recomputed by fillAreaCodes at submit.
        Log.e("startlist", new AppPreferences(this).getString("startlist", ""));
        contents.setVisibility(View.GONE);
        System.out.println("执行了");
        showAddressText();
    }


    // 地址选择器
    private void showPickerPop(TextView willSet) {
        // Shows "province-city-district" in willSet and stores the picker ids as the three codes,
        // replacing any set by fillAreaCodes.
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        // The listener fires only when a district is confirmed; onCancel leaves the label and
        // codes unchanged.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                willSet.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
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
        cityPicker.showCityPicker();
    }

    public void notClose(DialogInterface dialog) {
        // Uses reflection to set the mShowing field declared on the dialog's direct superclass to
        // false. When that superclass is android.app.Dialog, dismiss skips closing while the flag
        // is false, so a button press leaves the dialog on screen. If the field is not declared
        // there, the exception is printed and nothing changes.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDialog(DialogInterface dialog) {
        // Sets mShowing back to true the same way, so the next dismiss closes the dialog. Call it
        // after notClose once the input is accepted.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，表示对话框打开了
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 正则表达式判断是否全为数字
     * */
    private boolean isStrNum(String str) {
        // matches() needs the whole string to be digits 0 to 9, so "1234X" fails and "12345"
        // passes.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }


}
