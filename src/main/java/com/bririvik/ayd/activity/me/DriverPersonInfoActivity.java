/*
 * Shows the signed-in driver's profile and lets the driver replace the profile picture. onCreate
 * binds the views and calls getUserInfo, which posts the stored access token, caches the returned
 * user and owner or driver record in app preferences and fills the screen through initData. A
 * RefreshDriverPersonInfoEvent repeats that fetch, and each row tapped in onClick opens a related
 * auth or address screen. changHeadImg offers camera or album. onActivityResult turns the result
 * into a local path in urlarr, and loadIamg uploads the newest one. colName, mView, cameraFile and
 * fileStr carry state from a picker request to its result.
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

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.ChangeHeadImgEvent;
import com.bririvik.ayd.Event.RefreshDriverPersonInfoEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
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

public class DriverPersonInfoActivity extends AppCompatActivity {

    /**
     * All views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.headimg_ll)
    LinearLayout headimgLl;

    @BindView(R.id.idcard_ll)
    LinearLayout idcardLl;

    @BindView(R.id.driverphoto_ll)
    LinearLayout driverphotoLl;

    @BindView(R.id.workingphoto_ll)
    LinearLayout workingphotoLl;

    @BindView(R.id.escortphoto_ll)
    LinearLayout escortphotoLl;

    @BindView(R.id.area_ll)
    LinearLayout areaLl;

    @BindView(R.id.isdangerous_ll)
    LinearLayout isdangerousLl;

    @BindView(R.id.address_ll)
    LinearLayout addressLl;

    @BindView(R.id.headimg)
    ImageButton headimg;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.isDangerous)
    TextView isDangerous;

    @BindView(R.id.idcard)
    TextView idcard;

    @BindView(R.id.driverphoto)
    TextView driverphoto;

    @BindView(R.id.workingphoto)
    TextView workingphoto;

    @BindView(R.id.escortphoto)
    TextView escortphoto;

    @BindView(R.id.area)
    TextView area;


    /**
     * 1 when the driver record has a take path and 0 otherwise, as set by initData; onClick opens
     * AuthIdCardActivity for 0 and AuthFinishActivity for any other value.
     */
    private int idCardAuthState = 0;

    /**
     * Local paths of picked or captured images, appended in pick order; entries are never removed,
     * and loadIamg sends only the last one.
     */
    private List<String> urlarr;

    /***上传文件******/
    List<ApiFile> fileList;

    /**
     * Album paths are appended by handleImageOnKitKat for media, downloads and file URIs; the
     * plain content-scheme branch does not append here.
     */
    List<String> fileArr;  //上传文件列表

    /**
     * Shared by getUserInfo and loadIamg; each call replaces it with a new dialog, and the
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    QMUITipDialog tipDialog;

    /**
     * Set only by a successful getUserInfo for role id "3" or "4"; loadIamg writes the new head
     * image URL into it and re-caches it.
     */
    User user;

    /**
     * Filled only for role id "4"; initData does not read it.
     */
    Owners owners;

    /**
     * Filled only for role id "3"; initData fills the name, phone, area, cargo and document rows
     * only when this is non-null.
     */
    PlatDrivers driver;

    /**
     * The activity itself, assigned in onCreate before getUserInfo runs, because getUserInfo and
     * its callbacks use it.
     */
    Context context;

    /*********拍照******/
    public static final int TAKEN_PHOTO = 1;

    /**
     * Request code for the album picker; TAKEN_PHOTO is the code that showSimpleBottomSheetList
     * passes to takePic.
     */
    public static final int CHOOSE_PHOTO = 2;

    /**
     * Camera target set by takePic; onActivityResult only checks it for null, so after the first
     * capture it stays set.
     */
    private File cameraFile;

    /**
     * Absolute path that the camera writes to; onActivityResult decodes from it.
     */
    private String fileStr;

    /**
     * Path of the recompressed JPEG that onActivityResult adds to urlarr, making it the file that
     * gets uploaded.
     */
    private String filePicPress;

    /**
     * Label passed by the caller ("head" from changHeadImg), copied into each ApiFile name.
     */
    String  colName;

    /**
     * Path resolved from an album result; it stays null when the URI cannot be resolved, and then
     * picOperate does nothing.
     */
    String imagePath; //图片路径

    /**
     * Button that receives the preview; takePic and openAlbum set it before the result arrives,
     * since the result carries only the request code.
     */
    ImageButton mView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, or the bound views would not be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_person_info);
        ButterKnife.bind(this);
        context=this;
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // The fetch is asynchronous; the lists created next exist long before any picker result
        // can arrive.
        getUserInfo();
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr = new ArrayList<>();
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this); //订阅事件
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops refresh events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish comes first, and the slide animation is then applied to the closing
                // transition.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("个人信息").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Posts the cached access token (an empty string when none is stored), shows a loading dialog,
     * and on success caches the profile and calls initData.
     */
    public void getUserInfo() {
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params= new RequestParams("https://api.service.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token",appPreferences.getString("access_token",""));

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                // Only a non-empty body is parsed; an empty or null body just closes the dialog.
                if(s != null && !s.equals("") && s != null && !s.equals("")){
                    AppPreferences appPreferences = new AppPreferences(context);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(s, Result.class);
                    System.out.println("returnResult"+returnResult);
                    // resp_code 0 is the only value treated as success; any other code shows the
                    // server's message.
                    if (returnResult.getResp_code() ==0 ){
                        // 获取到对象,并保存在preference中
                        UserInfoModel model = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                        // A response with code 0 but no data shows the server message and leaves
                        // the screen as it was.
                        if (model != null) {
                            // Role id "4" caches user and owners under "user_info" and
                            // "owners_info", and "3" caches user and driver under "user_info" and
                            // "driver_info". Any other role stores nothing, and initData then
                            // works with the fields already held.
                            if (model.getSysUser().getRoleId().equals("4")) {
                                user = model.getSysUser();
                                owners = model.getOwners();
                                String user_info = gson.toJson(user);
                                String owners_info = gson.toJson(owners);
                                appPreferences.put("user_info", user_info);
                                appPreferences.put("owners_info", owners_info);
                            }else if(model.getSysUser().getRoleId().equals("3")) {
                                user = model.getSysUser();
                                driver = model.getDriver();
                                System.out.println("driver"+String.valueOf(driver));
                                String user_info = gson.toJson(user);
                                String driver_info = gson.toJson(driver);
                                appPreferences.put("user_info", user_info);
                                appPreferences.put("driver_info", driver_info);
                            }
                            // initData runs for every role; without a driver it only refreshes the
                            // head image.
                            initData();
                        }else {
                            ToastUtils.showShortToast(context,returnResult.getResp_msg());
                        }
                    }else {
                        ToastUtils.showShortToast(context,returnResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                tipDialog.dismiss();
                // Only an error whose message is exactly "Unauthorized" logs out. That path clears
                // every preference, including the token, opens LoginActivity and exits through
                // MyApplication. Other errors only close the dialog.
                if (e != null&&"Unauthorized".equals(e.getMessage())){
                    ToastUtils.showShortToast(context.getApplicationContext(),"用户权限已失效，请重新登录");
                    AppPreferences appPreferences=new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog is
                // dismissed again here whichever path ran.
                tipDialog.dismiss();
            }
        });
    }


    /**
     * Fills the screen from user and driver. An empty value leaves that view's current text or
     * image untouched, so a refresh never blanks a field that was shown before.
     */
    private void initData() {
        if (user != null) {
            if (!Strings.isNullOrEmpty(user.getHeadImgUrl())) {
                // The placeholder background is cleared so it does not show behind the loaded
                // image.
                headimg.setBackgroundResource(0);
                x.image().bind(headimg, user.getHeadImgUrl());
            }
            if (driver != null){
                if (!Strings.isNullOrEmpty(driver.getDrivers_name())){
                    name.setText(driver.getDrivers_name());
                }else{
                    // An empty driver name shows the unverified label instead.
                    name.setText("未实名");
                }
                if (!Strings.isNullOrEmpty(driver.getPhone_first())){
                    phone.setText(driver.getPhone_first());
                }
                if (!Strings.isNullOrEmpty(driver.getFull_address())){
                    area.setText(driver.getFull_address());
                }

                if (!Strings.isNullOrEmpty(driver.getIs_dangerous())){
                    // "1" shows general cargo and "2" dangerous goods; any other value leaves the
                    // label as it was.
                    if(driver.getIs_dangerous().equals("1")){
                        isDangerous.setText("普货");
                    }
                    else if(driver.getIs_dangerous().equals("2")){
                        isDangerous.setText("危险品");
                    }
                }


                // The take path drives both the ID card label and idCardAuthState, which onClick
                // uses.
                if(!Strings.isNullOrEmpty(driver.getTakePath())){
                    idcard.setText("已上传");
                    idCardAuthState = 1;
                }else{
                    idcard.setText("未上传");
                    idCardAuthState = 0;
                }

                // Each of these document rows shows uploaded when its path is non-empty and not
                // uploaded otherwise.
                if(!Strings.isNullOrEmpty(driver.getDrivingPath())){
                    driverphoto.setText("已上传");
                }else{
                    driverphoto.setText("未上传");
                }

                if(!Strings.isNullOrEmpty(driver.getWorkingPath())){
                    workingphoto.setText("已上传");
                }else{
                    workingphoto.setText("未上传");
                }

                if(!Strings.isNullOrEmpty(driver.getEscortPath())){
                    escortphoto.setText("已上传");
                }else{
                    escortphoto.setText("未上传");
                }
            }

        }
    }

    public void onClick(View view){
        // Dispatches by view id. The driving, working, escort, area and cargo rows all open
        // DriverAuthActivity with tabid 1, the address row opens AddressActivity, and other ids do
        // nothing.
        switch (view.getId()){
            case R.id.idcard_ll:
                if(idCardAuthState == 0){
                    startActivity(new Intent(context,AuthIdCardActivity.class));
                }else{
                    startActivity(new Intent(context, AuthFinishActivity.class));
                }
                break;
            case R.id.driverphoto_ll:
                startActivity(new Intent(context,DriverAuthActivity.class).putExtra("tabid",1));
                break;

            case R.id.workingphoto_ll:
                startActivity(new Intent(context,DriverAuthActivity.class).putExtra("tabid",1));
                break;

            case R.id.escortphoto_ll:
                startActivity(new Intent(context,DriverAuthActivity.class).putExtra("tabid",1));
                break;

            case R.id.area_ll:
                startActivity(new Intent(context,DriverAuthActivity.class).putExtra("tabid",1));
                break;

            case R.id.isdangerous_ll:
                startActivity(new Intent(context,DriverAuthActivity.class).putExtra("tabid",1));
                break;

            case R.id.address_ll:
                startActivity(new Intent(context,AddressActivity.class));
                break;
            default:
        }
    }


    /**
     * Runs on the main thread and repeats the whole fetch, including the loading dialog and the
     * preference caching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshDriverPersonInfoEvent event) {
        getUserInfo();
    }

    /**********************上传头像*****************************/

    String[] permissions = new String[]{ //相机权限,读取内存,写入内存
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
           };
    /**
     * When any of the camera or storage permissions is missing, the helper is asked for them and
     * this call does not open the sheet; the sheet opens only when a later call finds every
     * permission granted.
     */
    public void changHeadImg(){
        //如果有手机操作权限则进行操作
        boolean isHasPermission = PerminissionHelper.isHasPermission(this,permissions);
        if (!isHasPermission) {
            PerminissionHelper.requestPermissionStringBy48Hour(DriverPersonInfoActivity.this,DriverPersonInfoActivity.this,permissions);
            return;
        }else {
            showSimpleBottomSheetList("head",headimg);
        }
    }


    /**
     * Item positions are 0 for camera, 1 for album and 2 for cancel. name and view are final so
     * the listener can pass them on to the picker methods.
     */
    private void showSimpleBottomSheetList(final String name, final ImageButton view) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                           takePic(TAKEN_PHOTO,name,view);
                        } else if(position==1) {//相册
                            dialog.dismiss();
                            openAlbum(name,view);
                        }else{//取消
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }


    public void takePic(int num,String name,View view){
        // The file is named from the current milliseconds under the external storage root, so each
        // capture gets a new name.
        fileStr=Environment.getExternalStorageDirectory()+"/files_"+System.currentTimeMillis()+".png";
        cameraFile=new File(fileStr);
        colName=name; //图片对应的标签
        mView= (ImageButton) view;
        Intent intent = null ;
        Uri uri = null;
        // On N and later, a MediaStore row is inserted whose DATA column is that path, and its
        // content URI is passed instead of a file URI, which the platform rejects there. Below N
        // the file URI is used directly. Either way, onActivityResult reads the image back from
        // fileStr.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA,cameraFile.getAbsolutePath() ); //添加文件路径
            uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }else {
            intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
             uri=Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(intent,num);  //启动相机程序
    }


    /**
     * Starts a GET_CONTENT picker for any image type. mView and colName are set after the start
     * call, which still precedes the result, because onActivityResult runs later on the main
     * thread.
     */
    private void openAlbum(String name,View view) {
        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent,CHOOSE_PHOTO);
        mView = (ImageButton) view;
        colName = name;
    }


    /**
     * Resolves a picked URI to a file path in imagePath and hands it to picOperate. A document URI
     * whose authority is neither media nor downloads leaves imagePath null and calls nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath=null;
        Uri uri=null;
        if(data!= null ){
            uri=data.getData();
        }
        Log.d("TAG", "handleImageOnKitKat: uri is "+uri );
        if (uri!=null){
            if (DocumentsContract.isDocumentUri(this,uri)) {
                //如果是document类型的uri,则通过document id处理
                String docId=DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())){
                    // The document id has the form "type:id". For "image:42" the split yields
                    // "42", and the selection becomes "_id=42".
                    String id=docId.split(":")[1];
                    String selection=MediaStore.Images.Media._ID+"="+id;
                    imagePath=getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection);
                    fileArr.add(imagePath);
                    picOperate();
                }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                    // Here the document id is parsed as the numeric row id of the public downloads
                    // table; any other id gives no path and no picture.
                    if (docId.matches("\\d+")){
                        // A digits-only id such as "17" is appended to the public downloads
                        // content URI as "/17" before the DATA column is queried.
                        Uri contentUri= ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(docId));
                        imagePath=getImagePath(contentUri,null);
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            }else if("content".equalsIgnoreCase(uri.getScheme())){
                // Other content URIs are queried directly for their DATA column.
                imagePath=getImagePath(uri,null);
                picOperate();
            }
            else if("file".equalsIgnoreCase(uri.getScheme())){
                // A file URI already holds the path.
                imagePath=uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }

    /**
     * Records the upload name and shows a reduced preview in mView; a null imagePath records
     * nothing.
     */
    private void  picOperate(){
        if (imagePath==null){
            return;
        }
        urlarr.add(imagePath);

        ApiFile apiFile = new ApiFile();                //上传文件的带入的参数
        apiFile.setName(colName);
        // Takes the text after the last slash, so "/sdcard/a.jpg" gives "a.jpg"; with no slash,
        // lastIndexOf returns -1 and the whole path is kept.
        String name=imagePath.substring(imagePath.lastIndexOf("/")+1);
        apiFile.setOriginname(name);
        fileList.add(apiFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath,options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    //通过uri获取图片真实路径
    private String getImagePath(Uri uri, String selection) {
        // Reads the DATA column of the first row. The result is null when the cursor is null or
        // empty, or when it has no such column; the cursor is closed whenever it is non-null.
        String path=null;
        Cursor cursor=getContentResolver().query(uri,null,selection,null,null);
        if (cursor!=null){
            if (cursor.moveToFirst()){
                int idx=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (idx>=0){
                    path=cursor.getString(idx);
                }
            }cursor.close();
        }
        return path;
    }

    /**
     * Before 4.4, the URI from GET_CONTENT is queried directly, with no document-id handling.
     */
    private void handleImageBeforeKitKat(Intent data) {
        imagePath=getImagePath(data.getData(),null);
        picOperate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The size taken before handling is compared at the end to tell whether this result queued
        // a new image.
        int urlCountBefore=urlarr.size();
        // This branch runs whatever resultCode is; the upload check at the end still requires
        // RESULT_OK.
        if (requestCode==TAKEN_PHOTO){   //如果是相机请求
            if (cameraFile!=null){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                // The recompressed copy gets its own millisecond-based .jpg name, next to the
                // camera file.
                String newfile="newfiles_"+System.currentTimeMillis()+".jpg";
                filePicPress= Environment.getExternalStorageDirectory() + "/" + newfile;
                ApiFile apiFile = new ApiFile();                //上传文件的带入的参数
                apiFile.setName(colName);  //图片名称/标签
                apiFile.setOriginname(newfile);
                // The ApiFile entry is added before the decode, so it is recorded even when
                // decoding fails.
                fileList.add(apiFile);
                Bitmap bitmap = null ;
                try {
                    bitmap = BitmapFactory.decodeFile(fileStr, options);
                    // JPEG quality 80 on the already downsampled bitmap; a null bitmap writes no
                    // file.
                    if (bitmap!=null){
                        FileOutputStream fos=new FileOutputStream(filePicPress);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG,80,fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Preview and urlarr are updated only when the decode returned a bitmap; a null
                // bitmap leaves urlarr unchanged, so no upload follows.
                if (bitmap!=null) {
                    urlarr.add(filePicPress);//将照片的路径加入url数组
                    mView.setImageBitmap(bitmap);
                    mView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mView.setFocusable(true);
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                    mView.requestFocusFromTouch();
                }


            }

        }else if(requestCode==CHOOSE_PHOTO){  //相册

            // On 4.4 and later, document URIs need handleImageOnKitKat; a null data intent is
            // ignored on both paths.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                if (data!=null){
                    handleImageOnKitKat(data);//4.4版本以上的处理方式
                }
            }else {
                if (data!=null) {
                    handleImageBeforeKitKat(data);   //4.4版本以下的处理方式
                }
            }

        }
        // Uploads only when the result is OK and a new image path was queued above.
        if (resultCode==RESULT_OK&&urlarr.size()>urlCountBefore) {
            loadIamg();   //进行文件上传
        }
    }



    //进行上传头像
    public void loadIamg(){
        // Replaces tipDialog with an upload dialog, which the callbacks below dismiss.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在上传头像")
                .create();
        tipDialog.show();

        // The same preferences object is used inside onSuccess to store the updated user JSON.
        AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params=new RequestParams("https://api.service.example/api-user/appUsers/setHeadImg");
        params.addBodyParameter("access_token",appPreferences.getString("access_token",""));
        if (urlarr!=null&&urlarr.size()>0){
            // Sends only the newest path, because urlarr keeps every image picked since onCreate.
            params.addBodyParameter("file", new File(urlarr.get(urlarr.size()-1)));
        }
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                System.out.println("result");
                Gson gson = new Gson();
                Result returnResult =gson.fromJson(result, Result.class);
                // On code 0 with a non-empty head URL, the image is rebound, the cached user JSON
                // is updated when a user is loaded, and ChangeHeadImgEvent is posted for other
                // subscribers. The server message is toasted on both branches.
                if (returnResult.getResp_code() == 0){
                    Object dataObj =  returnResult.getDatas();
                    if (dataObj != null){
                        User respUser =gson.fromJson(gson.toJson(dataObj), User.class);
                        if (!Strings.isNullOrEmpty(respUser.getHeadImgUrl())){
                            headimg.setBackgroundResource(0); //清空前一个图片
                            x.image().bind(headimg, respUser.getHeadImgUrl()); //绑定头像
                            if (user != null) {
                                user.setHeadImgUrl(respUser.getHeadImgUrl());
                                appPreferences.put("user_info",gson.toJson(user));
                            }
                            EventBus.getDefault().post(new ChangeHeadImgEvent());
                        }
                    }
                    ToastUtils.showShortToast(DriverPersonInfoActivity.this,returnResult.getResp_msg());
                }
                else{
                    ToastUtils.showShortToast(DriverPersonInfoActivity.this,returnResult.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Logs the error and shows a generic upload failure toast before the unauthorized
                // check below.
                Log.e("ex--->", ex.toString());
                ToastUtils.showShortToast(DriverPersonInfoActivity.this,"上传头像失败");
                // Same logout rule as in getUserInfo, shown after the generic failure toast.
                if (ex != null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(DriverPersonInfoActivity.this,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences=new AppPreferences(DriverPersonInfoActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(DriverPersonInfoActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // Dismissed here as well, since xUtils ends every request with onFinished.
                tipDialog.dismiss();
            }
        });
    }

}
