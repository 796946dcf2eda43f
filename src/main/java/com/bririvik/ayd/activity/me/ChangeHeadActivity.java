/*
 * Lets the signed-in user replace their profile picture from the camera or the gallery, then
 * uploads it. onCreate binds the views and calls getUserInfo, which fetches the user, caches it in
 * AppPreferences and shows the current picture in header. The top-bar button opens a sheet that
 * starts the camera (takePic) or a picker (openAlbum); both store the target button in mView and
 * the label in colName for later. onActivityResult turns the returned image into a local path in
 * urlarr and previews it, and loadIamg posts the newest path and, on success, updates the cached
 * user and posts ChangeHeadImgEvent.
 */
package com.bririvik.ayd.activity.me;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.ChangeHeadImgEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Picking state lives in fields because the image arrives in onActivityResult, after the method
 * that started the pick has returned.
 */
public class ChangeHeadActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.header)
    ImageButton header;
    /**
     * Loading dialog for the upload; onSuccess, onError, onCancelled and onFinished in loadIamg
     * all dismiss it.
     */
    QMUITipDialog tipDialog;
    /**
     * Target the camera writes into; onActivityResult only checks that it is set, then decodes the
     * matching string path fileStr.
     */
    private File cameraFile;
    /**
     * Label copied into each ApiFile's name; the top-bar button passes "header".
     */
    String colName;
    /**
     * Button that receives the preview; it is set when a pick starts and is read by picOperate and
     * the camera branch of onActivityResult, so a pick must set it before any result is handled.
     */
    ImageButton mView;
    private String fileStr;
    /**
     * Gallery path of the current pick; handleImageOnKitKat resets it to null first, so a failed
     * lookup cannot reuse the previous pick's path.
     */
    String imagePath;
    /**
     * Filled by getUserInfo; loadIamg updates its picture URL and re-caches it only when this is
     * set.
     */
    User user;
    /**
     * Local paths queued for upload in pick order; onActivityResult compares its size before and
     * after handling, and loadIamg sends the last entry.
     */
    private List<String> urlarr;
    /**
     * One ApiFile per handled pick, holding colName and the file's base name.
     */
    List<ApiFile> fileList;
    /**
     * Paths collected by handleImageOnKitKat; its plain content-scheme branch and
     * handleImageBeforeKitKat do not add to it.
     */
    List<String> fileArr;
    /**
     * Path of the JPEG re-encoded from a camera shot; this file, not the raw capture, is what gets
     * queued.
     */
    private String filePicPress;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int TAKEN_PHOTO=1;//常量
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    public static final int CHOOSE_PHOTO=2;//常量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_change_head, null);
        //绑定 ButterKnife
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        getUserInfo();
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr =  new ArrayList<>();
    }

    /**
     * Adds the overflow button that opens the camera/gallery sheet for header, and a back button
     * that finishes with a slide-out animation.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        //添加右侧图片按钮
        mTopBar.addRightImageButton(R.mipmap.icon_topbar_overflow, R.id.topbar_right_change_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSimpleBottomSheetList("header",header);
                    }
                });
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Padding is set both on the title view that setTitle returns and on the bar itself.
        mTopBar.setTitle("修改头像").setPadding(0,80,0,0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Posts the stored access token (an empty string when none is stored) and, when resp_code is
     * 0, caches the user under user_info and shows its headImgUrl in header. Role "4" also caches
     * the owners model under owners_info and role "3" the driver model under driver_info; any
     * other role caches and shows nothing. A nonzero code toasts resp_msg; an "Unauthorized" error
     * clears all preferences, opens LoginActivity and exits the app.
     */
    public  void getUserInfo(){
        final AppPreferences appPreferences = new AppPreferences(ChangeHeadActivity.this);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    if (result != null && !result.equals("")) {
                        AppPreferences appPreferences = new AppPreferences(ChangeHeadActivity.this);
                        Gson Gson = new Gson();

                        Result returnResult = Gson.fromJson(result, Result.class);
                        if (returnResult != null) {
                            System.out.println("returnResult"+returnResult);
                            if (returnResult.getResp_code() == 0) {
                                //用户信息
                                UserInfoModel UserInfoModel = Gson.fromJson(Gson.toJson(returnResult.getDatas()), UserInfoModel.class);

                                if(UserInfoModel.getSysUser().getRoleId().equals("4")){
                                    user = UserInfoModel.getSysUser();
                                    Owners owners =  UserInfoModel.getOwners();
                                    String userObject= Gson.toJson(user);
                                    String ownersObject= Gson.toJson(owners);
                                    appPreferences.put("user_info", userObject);
                                    appPreferences.put("owners_info", ownersObject);
                                    if(user.getHeadImgUrl()!=null){
                                        x.image().bind(header,user.getHeadImgUrl());
                                    }

                                }else if(UserInfoModel.getSysUser().getRoleId().equals("3")){
                                    user = UserInfoModel.getSysUser();
                                    PlatDrivers driver =  UserInfoModel.getDriver();
                                    System.out.println("driver"+String.valueOf(driver));
                                    String userObject= Gson.toJson(user);
                                    String driverObject= Gson.toJson(driver);
                                    appPreferences.put("user_info", userObject);
                                    appPreferences.put("driver_info", driverObject);
                                    System.out.println("driverObject"+driverObject);
                                    if(user.getHeadImgUrl()!=null){
                                        x.image().bind(header,user.getHeadImgUrl());
                                    }
                                }

                            }else{
                                ToastUtils.showShortToast(ChangeHeadActivity.this, returnResult.getResp_msg());
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("ex==>"+ex.getMessage());
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(ChangeHeadActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ChangeHeadActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(ChangeHeadActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sheet positions map to actions: 0 starts the camera, 1 the gallery, 2 only closes the sheet.
     * colNamestr and image are passed through so the starter methods can store them for the
     * result.
     */
    private void showSimpleBottomSheetList(final String colNamestr, final ImageButton image) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if(position==0){
                            takePic(TAKEN_PHOTO,colNamestr,image);
                        }else if(position==1){
                            dialog.dismiss();
                            openAlbum(colNamestr,image);
                        }else{
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Names the output files_<current millis>.png in the external storage root. From Android N on,
     * the path is registered in MediaStore and the camera gets the returned content Uri. Earlier
     * versions pass a file Uri directly. Either way the shot lands at fileStr, which
     * onActivityResult decodes.
     */
    public void takePic(int requestCode,String colNamestr,View v){

        fileStr = Environment.getExternalStorageDirectory() + "/files_"  +System.currentTimeMillis()+ ".png";
        cameraFile = new File(fileStr);
        colName =  colNamestr;
        mView = (ImageButton)v;
        Intent intent;
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }else{
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * mView and colName are set after startActivityForResult; this still works because the result
     * is only delivered later, in onActivityResult.
     */
    private void openAlbum(String colNamestr,View v){

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT );
        intent.setType("image/*");
        startActivityForResult(intent,CHOOSE_PHOTO);
        mView = (ImageButton)v;
        colName = colNamestr;
    }
    //4.4以上手机处理图片
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data){
        imagePath = null;
        Uri uri= data != null ? data.getData() : null;
        Log.d("TAG", "handleImageOnKitKat: uri is "+uri);
        if(uri!=null){
            if(DocumentsContract.isDocumentUri(this,uri)){
                String docId = DocumentsContract.getDocumentId(uri);
                if("com.android.providers.media.documents".equals(uri.getAuthority())){
                    // A media document id has the form type:number, e.g. "image:42", so the part
                    // after the colon yields the selection "_id=42".
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID +"="+id;
                    imagePath =getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection);
                    fileArr.add(imagePath);
                    picOperate();
                }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){

                    // Only a numeric document id is looked up; any other id gives no path and no
                    // picture.
                    if(docId.matches("\\d+")){
                        // The numeric id becomes the last path segment of the public downloads
                        // Uri, e.g. id 17 is appended as "/17", and that row's DATA column gives
                        // the path.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = getImagePath(contentUri,null);
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            }else if("content".equalsIgnoreCase(uri.getScheme())){
                // Plain content Uris are queried directly for the DATA column.
                imagePath = getImagePath(uri,null);
                picOperate();
            }else if("file".equalsIgnoreCase(uri.getScheme())){
                imagePath = uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }
    /**
     * Queues imagePath for upload and records an ApiFile named by colName. For example,
     * "/sdcard/DCIM/a.jpg" gets the origin name "a.jpg". A null imagePath records nothing.
     */
    private void picOperate(){
        if(imagePath==null){
            return;
        }
        urlarr.add(imagePath);
        ApiFile file = new ApiFile();
        file.setName(colName);
        file.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));
        fileList.add(file);
        // With inSampleSize 4 a 4000x3000 image decodes to 1000x750, a sixteenth of the pixels,
        // which keeps the preview bitmap small.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4; // width，hight设为原来的四分之一
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        mView.setFocusable(true);

        // Focusable in touch mode is needed for requestFocus to take effect while the device is in
        // touch mode.
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }
    //获取图片路径
    private String getImagePath(Uri uri,String selection){
        String path = null;
        Cursor cursor = getContentResolver().query(uri,null,selection,null,null);

        if(cursor !=null){
            if(cursor.moveToFirst()){
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if(idx >= 0){
                    path = cursor.getString(idx);
                }
            }
            cursor.close();
        }
        return path;
    }
    //4.4以下处理图片
    private void handleImageBeforeKitKat(Intent data){
        imagePath = getImagePath(data.getData(),null);
        picOperate();
    }

    /**
     * resultCode is checked only before the upload. If the camera wrote nothing, decodeFile returns
     * null, no file is written, and no preview or upload path is added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Size before handling; a larger size afterwards means this result queued a new path.
        int countBefore = urlarr.size();
        switch (requestCode){
            case TAKEN_PHOTO:

                // The ApiFile is recorded before decoding, so it is added even when no bitmap
                // results. The shot is decoded at quarter width and height and re-encoded as JPEG
                // at quality 80 into newfiles_<millis>.jpg.
                if(cameraFile!=null){
                    Bitmap btp = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    String filesNames="newfiles_"+System.currentTimeMillis()+".jpg";
                    filePicPress= Environment.getExternalStorageDirectory() + "/"+filesNames;
                    ApiFile file = new ApiFile();
                    file.setName(colName);
                    file.setOriginname(filesNames);
                    fileList.add(file);
                    try {
                        btp=   BitmapFactory.decodeFile(fileStr, options);
                        if(btp!=null){
                            FileOutputStream fos=new FileOutputStream(filePicPress);
                            try {
                                btp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                fos.flush();
                            } finally {
                                // Closing in finally releases the stream even when compress or
                                // flush throws; the outer catch then logs the exception.
                                fos.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Queueing and preview depend only on a decoded bitmap, so a cancelled shot
                    // leaves urlarr and the button unchanged.
                    if(btp!=null){
                        urlarr.add(filePicPress);
                        mView.setImageBitmap(btp);
                        mView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mView.setFocusable(true);
                        mView.setFocusableInTouchMode(true);
                        mView.requestFocus();
                        mView.requestFocusFromTouch();
                    }
                }
                break;
            case CHOOSE_PHOTO:

                // From KitKat on, the picker can return document Uris, which need
                // provider-specific handling; before it, the Uri is queried directly.
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
                    if(data!=null){
                        handleImageOnKitKat(data);
                    }
                }else{
                    if(data!=null){
                        handleImageBeforeKitKat(data);
                    }

                }
                break;

            default:
                break;
        }
        // The upload runs only after a successful result that queued a new path.
        if(resultCode == RESULT_OK && urlarr.size() > countBefore){
            loadIamg();
        }
        System.out.println("执行了。。。。");
    }

    /**
     * With no cursor it falls back to the Uri's own path; otherwise it reads the DATA column of
     * the first row and closes the cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }else{
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filpath=cursor.getString(idx);
            cursor.close();
            return filpath;
        }
    }

    /**
     * Posts the last queued path as multipart "file" together with the token. A non-empty
     * returned headImgUrl updates the cached user_info and posts ChangeHeadImgEvent.
     */
    public void loadIamg(){
        // A new loading dialog is created for each upload.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传头像")
                .create();
        tipDialog.show();
        final AppPreferences appPreferences= new AppPreferences(this);
        final RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/setHeadImg");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        // urlarr is never cleared, so its last entry, the one just picked, is sent. When it is
        // empty, the request goes out without a file.
        if(urlarr!=null&&urlarr.size()>0){
                params.addBodyParameter("file",new File(urlarr.get(urlarr.size()-1)));
        }
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                System.out.println("result");
                Gson Gson = new Gson();
                Result returnResult = Gson.fromJson(result, Result.class);
                if (returnResult.getResp_code() == 0) {
                    Object datas = returnResult.getDatas();
                    if(datas!=null){
                        // datas is re-parsed as a User and only its headImgUrl is used.
                        User  userNew = Gson.fromJson(Gson.toJson(datas), User.class);
                        if (!Strings.isNullOrEmpty(userNew.getHeadImgUrl()) ) {
                            // user is null when getUserInfo has not succeeded; then the cache is
                            // left as is, but the event is still posted.
                            if(user!=null){
                                user.setHeadImgUrl(userNew.getHeadImgUrl());
                                appPreferences.put("user_info", Gson.toJson(user));
                            }
                            EventBus.getDefault().post(new ChangeHeadImgEvent());
                        }
                    }

                    // resp_msg is toasted on success and failure alike.
                    ToastUtils.showShortToast(ChangeHeadActivity.this, returnResult.getResp_msg());
                } else {
                    ToastUtils.showShortToast(ChangeHeadActivity.this, returnResult.getResp_msg());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A generic failure toast is shown first; an "Unauthorized" message then also
                // clears preferences, opens LoginActivity and exits.
                tipDialog.dismiss();
                System.out.println("ex==>"+ex.getMessage());
                ToastUtils.showShortToast(ChangeHeadActivity.this, "上传头像失败");
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(ChangeHeadActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ChangeHeadActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(ChangeHeadActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // onFinished runs after the other callbacks, and dismissing an already dismissed
                // dialog does nothing.
                tipDialog.dismiss();
            }
        });
    }
}
