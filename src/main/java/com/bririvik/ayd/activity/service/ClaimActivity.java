/*
 * Lets the user submit a complaint with text, a contact phone and one optional picture. Tapping
 * the image button checks permissions, offers an album entry in a bottom sheet and starts a
 * picker. onActivityResult resolves the returned Uri to a file path, and picOperate previews that
 * file and uploads it at once, keeping the returned URL in fileUrl. confirm later posts the text,
 * the phone and fileUrl as JSON. On an "Unauthorized" error, both network calls clear stored
 * preferences, open LoginActivity and exit the app.
 */
package com.bririvik.ayd.activity.service;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ClaimActivity extends BaseActivity {

    QMUITopBar mTopbar;
    QMUIButton comfirmBtn;
    EditText suggest;
    EditText phone;
    ImageButton image;
    Context context;
    /**
     * Set only by an upload response with a non-empty url; confirm sends it as "img" when present.
     */
    String fileUrl;
    //图片回选Code
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Path of the latest pick. Each KitKat handling resets it to null first, so picOperate can
     * reject a pick that failed to resolve.
     */
    String imagePath;
    /**
     * mView and colName are stored by openAlbum before the picker returns, because
     * onActivityResult receives only the Intent.
     */
    ImageButton mView;
    String colName;
    List<String> fileArr;
    List<ApiFile> fileList;
    /**
     * Every path accepted by picOperate, in order; upLoadFile sends only the last entry.
     */
    private List<String> urlarr;
    /**
     * Kept in a field so the confirm callback can dismiss the dialog shown for that request.
     */
    QMUITipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        // The lists are created before any pick can happen; picOperate and upLoadFile call methods
        // on them without null checks.
        urlarr=new ArrayList<String>();
        fileList=new ArrayList<ApiFile>();
        fileArr=new ArrayList<String>();
        context=this;
        initTopBar();
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        // Dark status bar mode is set before the bar is made translucent under the topbar
        // background.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setTitle("我要投诉").setPadding(0,80,0 ,0);

        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });

        // A top padding of 80 pixels, in line with the title's padding, makes room for the
        // translucent status bar.
        mTopbar.setPadding(0,80,0 ,0);
    }

    //权限处理
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    //图片处理
    public void getImage() {
        // If any of the three permissions is missing, the request goes to PerminissionHelper and
        // the sheet is not shown, so the user has to tap again.
        if(!PerminissionHelper.isHasPermission(context,permissions)){
            //没有权限，请求
            PerminissionHelper.requestPermissionStringBy48Hour(ClaimActivity.this,context,permissions);
            return;
        }
        new QMUIBottomSheet.BottomListSheetBuilder(ClaimActivity.this)
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        // Position 0 is the album item; position 1 only closes the sheet.
                        if (position == 0) {
                            dialog.dismiss();
                            //图片回选
                            openAlbum("img",image);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    private void openAlbum(String colName, View v) {
        //打开相册选择图片
        Intent album = new Intent(Intent.ACTION_GET_CONTENT);
        album.setType("image/*");
        startActivityForResult(album, CHOOSE_PHOTO);
        mView = (ImageButton) v;
        this.colName = colName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the null-data checks below are what skip a result that
        // carries no Intent.
        if (requestCode == CHOOSE_PHOTO) {//相片获得时
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4以上版本使用此方法处理图片
                if (data != null) {
                    handleImageOnKitKat(data);
                }
            } else {
                //4.4以下版本使用此方法处理图片
                if (data != null) {
                    handleImageBeforeKitKat(data);
                }
            }
        }
    }

    private void handleImageOnKitKat(Intent data) {

        imagePath = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        //如果是document类型的Uri，则通过document id处理
        if (uri != null) {
            // Document Uris need their provider's id format decoded; a document from any other
            // provider matches neither branch, so nothing is previewed or uploaded.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like "image:42"; the part after the colon is the row
                    // id, so the selection becomes "_id=42".
                    String id = docId.split(":")[1];//解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Numeric download document ids map to public_downloads; "raw:" ids carry the path.
                    if (docId.startsWith("raw:")) {
                        // A "raw:" id carries the path itself: "raw:/storage/a.jpg" gives
                        // "/storage/a.jpg".
                        imagePath = docId.substring(4);
                    } else {
                        try {
                            // A numeric id such as "15" is appended to the public downloads
                            // content Uri and then queried for its DATA column.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            imagePath = getImagePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            // An id that is neither "raw:" nor numeric falls back to querying the
                            // document Uri itself.
                            imagePath = getImagePath(uri, null);
                        }
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是content类型的Uri，则使用普通方式处理
                imagePath = getImagePath(uri, null);
                picOperate();
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                //如果是file类型的Uri，直接获得图片路径即可
                imagePath = uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        //4.4以下版本，将URI当做普通URI处理
        Uri uri = data.getData();
        // Before KitKat the picker returns a plain content Uri, so the DATA column query is
        // enough.
        imagePath = getImagePath(uri, null);
        picOperate();
    }

    /**
     * 所有的图片预操作在此
     */
    private void picOperate() {
        // A null path, whether from a missing row, a missing DATA column or an unknown Uri, stops
        // here with a toast, before anything is added or uploaded.
        if (imagePath == null) {
            ToastUtils.showShortToast(context,"无法读取该图片");
            return;
        }

        //通过图片地址处理得到图片
        urlarr.add(imagePath);
        ApiFile file=new ApiFile();
        file.setName(colName);
        // The original name is the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg". A
        // path without "/" is kept whole, since lastIndexOf returns -1.
        file.setOriginname(imagePath.substring(imagePath.lastIndexOf("/")+1));
        fileList.add(file);
        //获取 Bitmap 资源，这里是从本地
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 4000x3000 photo decodes as 1000x750, so the preview uses one sixteenth of
        // the pixels.
        options.inSampleSize = 4;// 图片宽高都缩小为原来的四分之一
        Bitmap source = BitmapFactory.decodeFile(imagePath,options);
        mView.setImageBitmap(source);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);

        //关键代码，让imageView获取焦点
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();

        // Uploading right away means fileUrl is usually set before confirm runs. Only
        // the latest picked image is sent.
        upLoadFile();

    }
    /**
     * 通过Uri和selection来获取真实的图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        // Reads the DATA column of the first matching row. Returns null when the query yields no
        // cursor or no rows, or the column is absent.
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed on every path once it is non-null.
            cursor.close();
        }
        return path;
    }

    public void confirm(){
        RequestParams params = new RequestParams("https://api.carservice.example/api-user/appUsers/addGuestbook");
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        //请求参数
        if(!Strings.isNullOrEmpty(suggest.getText().toString())){
            params.addBodyParameter("content",suggest.getText().toString());
        }else{
            ToastUtils.showShortToast(context,"请输入产品建议");
            return;
        }

        // Unlike the text, an empty phone only shows a toast; the request still goes out without
        // "phone".
        if(!Strings.isNullOrEmpty(phone.getText().toString())){
            params.addBodyParameter("phone",phone.getText().toString());
        }else{
            ToastUtils.showShortToast(context,"请输入联系方式");
        }

        // Only a URL from an upload that has already succeeded is attached. If the upload is still
        // running when confirm is tapped, "img" is left out.
        if(!Strings.isNullOrEmpty(fileUrl)){
            params.addBodyParameter("img",fileUrl);
        }
        //加载动画dialog
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    // resp_code 0 closes the screen. Other codes show the server's resp_msg and
                    // keep the form, so the user can retry.
                    if(result1.getResp_code()==0){
                        ToastUtils.showShortToast(context,"提交成功，感谢您的支持！");
                        finish();
                    }else {
                        ToastUtils.showShortToast(context,result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>",ex.toString());
                tipDialog.dismiss();
                // Only an exception whose message is exactly "Unauthorized" ends the session;
                // other errors show a retry toast.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(ClaimActivity.this,"用户权限已失效，请重新登录");
                    //token过期 处理
                    AppPreferences appPreferences =new AppPreferences((ClaimActivity.this));
                    appPreferences.clear();
                    Intent intent1 = new Intent(ClaimActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    MyApplication.getInstance().exit();
                }else{
                    ToastUtils.showShortToast(context,"提交失败，请稍后重试");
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
     * Sends the last path in urlarr as multipart. On success a non-empty "url" becomes fileUrl;
     * an empty or missing one keeps the previous value.
     */
    private void upLoadFile() {
        RequestParams params = new RequestParams("https://api.carservice.example/api-file/files-anon");
        params.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token",""));

        // picOperate adds a path before calling this method, so the list holds at least one entry
        // when reached from there.
        if(urlarr!=null&&urlarr.size()>0){
            Log.e("urlarr",urlarr.toString());
            params.addBodyParameter("file",new File(urlarr.get(urlarr.size()-1)));
        }
        params.setAsJsonContent(true);

        // Multipart mode is what lets the File parameter be sent as a file part.
        params.setMultipart(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("success==>",result);
                // The response is parsed with fastjson, and "url" is read from its top level.
                JSONObject reEntity = JSON.parseObject(result);
                String url=reEntity.getString("url");
                Log.e("url",url);
                if(!Strings.isNullOrEmpty(url)){
                    fileUrl=url;
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex111==>",ex.toString());
                // Other upload errors are only logged: no toast is shown, and fileUrl keeps its
                // previous value.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(ClaimActivity.this,"用户权限已失效，请重新登录");
                    //token过期 处理
                    AppPreferences appPreferences =new AppPreferences((ClaimActivity.this));
                    appPreferences.clear();
                    Intent intent1 = new Intent(ClaimActivity.this, LoginActivity.class);
                    startActivity(intent1);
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

}
