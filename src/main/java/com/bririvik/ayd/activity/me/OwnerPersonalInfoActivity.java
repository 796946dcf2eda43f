/*
 * Shows the signed-in user's profile and lets them replace their head image. getUserInfo posts the
 * stored access token, caches the returned user together with its owner or driver record in
 * AppPreferences, and initData copies the owner fields into the rows. For a new head image, a
 * bottom sheet starts the camera or the gallery. onActivityResult turns the result into a local
 * file path, previews it in mView and appends it to urlarr, and loadIamg uploads that path, stores
 * the new URL and posts ChangeHeadImgEvent. A RefreshOwnerPersonInfoEvent reloads the profile, and
 * an "Unauthorized" error clears preferences and sends the user to LoginActivity.
 */
package com.bririvik.ayd.activity.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.ChangeHeadImgEvent;
import com.bririvik.ayd.Event.RefreshOwnerPersonInfoEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.PerminissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The picker state (mView, colName, cameraFile, fileStr) is written before an activity is started
 * for a result and read back in onActivityResult, so it lives in fields rather than locals.
 */
public class OwnerPersonalInfoActivity extends AppCompatActivity {

    Context context;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.headimg_ll)
    LinearLayout headimgLl;
    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.area_ll)
    LinearLayout areaLl;
    @BindView(R.id.adress_ll)
    LinearLayout adressLl;
    @BindView(R.id.idcard_ll)
    LinearLayout idcardLl;
    @BindView(R.id.business_ll)
    LinearLayout businessLl;
    @BindView(R.id.bankname_ll)
    LinearLayout banknameLl;
    @BindView(R.id.bankcarno_ll)
    LinearLayout bankcarnoLl;
    @BindView(R.id.head_img)
    ImageButton headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.idcard_positive_photo)
    TextView idcardpostivephoto;
    @BindView(R.id.business_picture)
    TextView businessPicture;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.bankcarno)
    TextView bankcarno;


    /**
     * user, owners and driver are filled only by getUserInfo's success callback and stay null
     * until the first response arrives.
     */
    User user;
    Owners owners;
    QMUITipDialog tipDialog;
    PlatDrivers driver;
    /**
     * Set by initData to 1 when the owner record has a front ID-card photo URL and to 0 when it
     * has none.
     */
    private int idCardAuthState=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_personal_info);
        ButterKnife.bind(this);
        // context must be set before getUserInfo, which uses it for preferences and the loading
        // dialog.
        context=this;
        // Registers the activity with the application, which lets MyApplication.exit() close it
        // when a login expires.
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();

        getUserInfo();

        // These lists must exist before any picker result arrives, because onActivityResult and
        // picOperate add to them without null checks.
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr=new ArrayList<>();
        // greenrobot EventBus throws if the same subscriber is registered twice, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册事件接收方法
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so refreshPos can no longer be called on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerPersonalInfoActivity.this.finish();
                // Called right after finish so that the slide-out animation plays instead of the
                // default transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The bar's content is pushed down 80 pixels, because the translucent status bar set in
        // onCreate lets content start at the top edge of the screen.
        mTopBar.setTitle("个人信息").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Sends the access token, or an empty string when none is stored, and shows a loading dialog.
     * Every callback path dismisses the dialog. On success the profile is cached and the rows are
     * refreshed through initData.
     */
    public void getUserInfo() {
        final AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.server.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (result != null && !result.equals("")) {
                    if (result != null && !result.equals("")) {
                        final AppPreferences appPreferences = new AppPreferences(context);
                        Gson gson = new Gson();
                        Result returnResult = gson.fromJson(result, Result.class);
                        System.out.println("returnResult" + returnResult);
                        // A resp_code of 0 means success. Any other code only shows the server's
                        // message.
                        if (returnResult.getResp_code() == 0) {

                            // getDatas yields a generic object, so it is serialized back to JSON
                            // and parsed as UserInfoModel to get typed fields.
                            UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                            if (userInfoModel != null) {
                                // Role "4" caches the owner record and role "3" the driver record.
                                // initData runs for any role, but it fills the owner rows only
                                // while owners is set, which happens only in the role "4" branch.
                                if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                                    user = userInfoModel.getSysUser();
                                    owners = userInfoModel.getOwners();
                                    String user_info = gson.toJson(user);
                                    String owners_info = gson.toJson(owners);
                                    appPreferences.put("user_info", user_info);
                                    appPreferences.put("owners_info", owners_info);
                                } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {
                                    user = userInfoModel.getSysUser();
                                    driver = userInfoModel.getDriver();
                                    System.out.println("driver" + String.valueOf(driver));
                                    String user_info = gson.toJson(user);
                                    String driver_info = gson.toJson(driver);
                                    appPreferences.put("user_info", user_info);
                                    appPreferences.put("driver_info", driver_info);
                                }
                                initData();
                            } else {
                                ToastUtils.showShortToast(context, returnResult.getResp_msg());
                            }

                        } else {
                            ToastUtils.showShortToast(context, returnResult.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an "Unauthorized" message is handled. Clearing preferences removes the
                // access token as well, then the login screen is opened and the application's
                // activities are closed. Other errors end silently.
                tipDialog.dismiss();
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                        final AppPreferences appPreferences_login = new AppPreferences(context);
                        appPreferences_login.clear();
                        startActivity(new Intent(context, LoginActivity.class));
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

    /**
     * Rows whose value is empty are left with whatever text they already had. The exceptions are
     * the name and the two photo rows, which always get a fallback text.
     */
    private void initData() {
        if (user != null) {
            if (!Strings.isNullOrEmpty(user.getHeadImgUrl())) {
                // Clears the placeholder background so that it does not show behind the bound
                // image.
                headimg.setBackgroundResource(0);
                x.image().bind(headimg, user.getHeadImgUrl());
            }
            if (owners != null) {
                if (!Strings.isNullOrEmpty(owners.getOwners_name())) {
                    name.setText(owners.getOwners_name());
                } else {
                    name.setText("未实名");
                }
                if (!Strings.isNullOrEmpty(owners.getPhone())) {
                    phone.setText(owners.getPhone());
                }
                if (!Strings.isNullOrEmpty(owners.getFull_address())) {
                    area.setText(owners.getFull_address());
                }

                // A photo row reports only whether a URL exists, never the URL itself.
                if (!Strings.isNullOrEmpty(owners.getId_card_postive())) {
                    idcardpostivephoto.setText("已上传");
                    idCardAuthState=1;
                }else {
                    idcardpostivephoto.setText("未上传");
                    idCardAuthState=0;
                }
                if (!Strings.isNullOrEmpty(owners.getBusiness_picture_url())) {
                    businessPicture.setText("已上传");
                }else {
                    businessPicture.setText("未上传");
                }
                if (!Strings.isNullOrEmpty(owners.getBank_name())) {
                    bankname.setText(owners.getBank_name());
                }
                if (!Strings.isNullOrEmpty(owners.getBank_cardno())) {
                    bankcarno.setText(owners.getBank_cardno());
                }
            }
        }

    }

    /**
     * All listed rows except the address row open AuthenActivity on tab 1, and the address row
     * opens AddressActivity. The head image row matches no case, so it falls to default and does
     * nothing here.
     */
    @OnClick({R.id.headimg_ll, R.id.idcard_ll,R.id.business_ll,  R.id.bankname_ll, R.id.bankcarno_ll,R.id.area_ll,R.id.address_ll})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_ll:
                startActivity(new Intent(context, AuthenActivity.class).putExtra("tabid", 1));
                break;
            case R.id.address_ll:
                startActivity(new Intent(context, AddressActivity.class));
                break;
            case R.id.idcard_ll:
                startActivity(new Intent(context, AuthenActivity.class).putExtra("tabid", 1));
                break;
            case R.id.business_ll:
                startActivity(new Intent(context, AuthenActivity.class).putExtra("tabid", 1));
                break;
            case R.id.bankname_ll:
                startActivity(new Intent(context, AuthenActivity.class).putExtra("tabid", 1));
                break;
            case R.id.bankcarno_ll:
                startActivity(new Intent(context, AuthenActivity.class).putExtra("tabid", 1));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新个人信息事件（接收方法）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshOwnerPersonInfoEvent message) {
        getUserInfo();
    }

    /**
     * Without all three permissions it only requests them and returns, so the user has to trigger
     * it again once they are granted. With them, it opens the sheet with "head" as the name later
     * stored in each ApiFile.
     */
    public void changHeadImg() {
        if (!PerminissionHelper.isHasPermission(this,permissions)){
            PerminissionHelper.requestPermissionStringBy48Hour(this,this,permissions);
            return;
        }
        showSimpleBottomSheetList("head", headimg);
    }


    /**
     * Item 0 starts the camera, item 1 opens the gallery, and item 2 (cancel) only dismisses the
     * sheet. The name and the button are handed on so that the result can be tied back to them.
     */
    private void showSimpleBottomSheetList(final String name, final ImageButton imageButton) {
        final String[] items = new String[]{"相机", "手机相册","取消"};
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem(items[0])
                .addItem(items[1])
                .addItem(items[2])
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if(position==0){
                            takePic(TAKEN_PHOTO,name,imageButton);
                        }else if (position==1) {
                            dialog.dismiss();
                            openAlbum(name,imageButton);
                        }else {
                            dialog.dismiss();
                        }

                    }
                })
                .build()
                .show();
    }
    /**
     * mView is the button that receives the preview. TAKEN_PHOTO and CHOOSE_PHOTO are the request
     * codes that onActivityResult uses to tell the two sources apart.
     */
    ImageButton mView;
    public static final int TAKEN_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by takePic. A non-null value lets the camera branch of onActivityResult decode fileStr.
     */
    private File cameraFile;

    public void takePic(int requestCode, String name, View view) {
        fileStr = Environment.getExternalStorageDirectory() + "/" + "files_" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileStr);
        Uri uri;
        colName = name;
        mView = (ImageButton) view;

        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(cameraFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * mView and colName are set after the gallery is started. This still works because the result
     * is only delivered later, on the main thread.
     */
    private void openAlbum(String name, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
        mView = (ImageButton) view;
        colName = name;
    }

    String imagePath;
    String colName;

    /**
     * Collects the paths resolved by the media-document, downloads-document and file branches of
     * handleImageOnKitKat.
     */
    List<String> fileArr;

    /**
     * Resolves a gallery URI to a file path through one of four routes and hands the path to
     * picOperate. A document URI from any other authority, or a scheme that is neither content nor
     * file, leaves imagePath null, so no preview and no upload follow.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }

        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document IDs have the form type:id. For example, "image:123" gives
                    // "123" and the selection "_id=123".
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Only a numeric downloads document id is looked up; any other id gives no
                    // path and no picture.
                    if (docId.matches("\\d+")) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        imagePath = getImagePath(contentUri, null);
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content URI is queried directly for its DATA column.
                imagePath = getImagePath(uri, null);
                picOperate();
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }

    /**
     * A null imagePath records nothing. The stored original name is the text after the last "/", so
     * "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    private void picOperate() {
        if (imagePath == null) {
            return;
        }
        // Adding to urlarr is what makes onActivityResult start the upload, since it compares the
        // list's size before and after handling.
        urlarr.add(imagePath);

        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));

        fileList.add(apiFile);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, 1/16 of the pixels. For
        // example, a 4000×3000 photo is previewed at 1000×750.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The button is made focusable and focused after it shows the new image.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();

    }

    /**
     * Returns the DATA column of the first row only. It returns null when the query yields no
     * cursor, no rows or no DATA column. The cursor is closed whenever there is one.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // A null projection returns every column, and the DATA column is then looked up by name.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The data passed in is already checked for null by onActivityResult. Its URI is treated as a
     * content URI and queried directly.
     */
    private void handleImageBeforeKitKat(Intent data) {
        imagePath = getImagePath(data.getData(), null);
        picOperate();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The size is recorded so that an upload starts only if this result added a path.
        int countBefore = urlarr.size();
        if (requestCode == TAKEN_PHOTO) {
            // The camera branch does not check resultCode. A cancelled capture leaves fileStr
            // undecodable, so bitmap stays null and nothing is added.
            if (cameraFile != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = null;
                // The photo is re-encoded as newfiles_<current millis>.jpg, and this compressed
                // copy, not the raw capture, is what gets uploaded.
                String fileName = "newfiles_" + System.currentTimeMillis() + ".jpg";

                filePicPress = Environment.getExternalStorageDirectory() + "/" + fileName;
                ApiFile apiFile = new ApiFile();
                apiFile.setName(colName);
                apiFile.setOriginname(fileName);
                // The ApiFile entry is added before decoding, so it is recorded even when decoding
                // fails.
                fileList.add(apiFile);
                try {
                    bitmap = BitmapFactory.decodeFile(fileStr, options);
                    if (bitmap != null) {
                        FileOutputStream fos = new FileOutputStream(filePicPress);
                        try {
                            // JPEG quality 80 is applied to the bitmap already subsampled by 4,
                            // which keeps the uploaded file small.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Preview and upload depend only on decoding having produced a bitmap. Errors from
                // writing the file are printed but do not stop the path from being added.
                if (bitmap != null) {
                    urlarr.add(filePicPress);
                    mView.setImageBitmap(bitmap);
                    mView.setScaleType(ImageView.ScaleType.FIT_XY);

                    mView.setFocusable(true);
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                    mView.requestFocusFromTouch();
                }
            }

        } else if (requestCode == CHOOSE_PHOTO) {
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
        // For example, with 2 paths before and a gallery pick that resolves one, the size becomes
        // 3 and the upload starts. A cancelled pick returns null data, the size stays 2, and
        // nothing is sent.
        if (resultCode == RESULT_OK && urlarr.size() > countBefore) {
            loadIamg();
        }

        System.out.println("执行了。。。。");

    }

    /**
     * Falls back to the URI's own path when the query returns no cursor. Otherwise it reads the
     * DATA column of the first row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String data=cursor.getString(index);
            cursor.close();
            return data;
        }
    }


    /**
     * fileList holds name/original-name pairs, and urlarr holds local paths in pick order. fileStr
     * is the raw camera output path and filePicPress the re-encoded JPEG path.
     */
    List<ApiFile> fileList;
    private List<String> urlarr;
    private String fileStr;
    private String filePicPress;
    /**
     * Uploads the last collected path, the one just picked, as "file". When urlarr is empty, the
     * request carries only the access token.
     */
    public void loadIamg() {
        // The field is reassigned, so the callbacks below dismiss this dialog rather than any
        // earlier one.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传头像")
                .create();
        tipDialog.show();

        final AppPreferences appPreferences = new AppPreferences(this);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://api.server.example/api-user/appUsers/setHeadImg");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        if (urlarr != null && urlarr.size() > 0) {
            // Only the newest path is sent, so older entries in urlarr are never uploaded again.
            params.addBodyParameter("file", new File(urlarr.get(urlarr.size() - 1)));
        }

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                tipDialog.dismiss();
                System.out.println("result");
                Gson gson = new Gson();
                Result returnResult = gson.fromJson(result, Result.class);
                // A resp_code of 0 means success. The server's message is shown as a toast whether
                // or not the code is 0.
                if (returnResult.getResp_code() == 0) {
                    Object object = returnResult.getDatas();
                    if (object != null) {
                        // Only the head image URL of the returned user is used. It is copied into
                        // the loaded user when getUserInfo has set one.
                        User user = gson.fromJson(gson.toJson(object), User.class);
                        if (!Strings.isNullOrEmpty(user.getHeadImgUrl())) {
                            headimg.setBackgroundResource(0);
                            x.image().bind(headimg, user.getHeadImgUrl());
                            if (OwnerPersonalInfoActivity.this.user != null) {
                                OwnerPersonalInfoActivity.this.user.setHeadImgUrl(user.getHeadImgUrl());
                                String user_info = gson.toJson(OwnerPersonalInfoActivity.this.user);
                                appPreferences.put("user_info", user_info);
                            }
                            // Posted only when a non-empty URL came back, so subscribers elsewhere
                            // reload the head image only after a real change.
                            EventBus.getDefault().post(new ChangeHeadImgEvent());
                        }
                    }
                    ToastUtils.showShortToast(OwnerPersonalInfoActivity.this, returnResult.getResp_msg());
                } else {
                    ToastUtils.showShortToast(OwnerPersonalInfoActivity.this, returnResult.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure toast is always shown. An "Unauthorized" message additionally clears
                // preferences and returns to login, as in getUserInfo.
                tipDialog.dismiss();
                Log.e("ex==>", String.valueOf(ex != null ? ex.getMessage() : null));
                ToastUtils.showShortToast(OwnerPersonalInfoActivity.this, "上传头像失败");
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OwnerPersonalInfoActivity.this, "用户权限已失效，请重新登录");
                        final AppPreferences appPreferences_login = new AppPreferences(OwnerPersonalInfoActivity.this);
                        appPreferences_login.clear();
                        startActivity(new Intent(OwnerPersonalInfoActivity.this, LoginActivity.class));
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

}
