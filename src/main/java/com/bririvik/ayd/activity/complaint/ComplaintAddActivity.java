/*
 * Lets the user write a product suggestion or complaint, optionally attach one picture, and submit
 * it. A pick runs getImage, then openAlbum, which records the button to fill, then the system
 * picker, then onActivityResult, which resolves a file path according to the URI kind. picOperate
 * then previews the file and uploads it, and the returned url is kept in fileUrl. confirm later
 * reads the text fields, fileUrl and the optional WorkDistribution from the intent, and posts the
 * complaint as JSON. Both requests send the stored access token, and an "Unauthorized" error
 * clears preferences and opens login.
 */
package com.bririvik.ayd.activity.complaint;

import android.annotation.TargetApi;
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

import butterknife.BindView;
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
import com.bririvik.ayd.Event.RefreshComplaintEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.PlatComplaint;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ComplaintAddActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.comfirmBtn)
    QMUIButton comfirmBtn;
    @BindView(R.id.suggest)
    EditText suggest;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.image)
    ImageButton image;

    /**
     * The button that shows the preview. openAlbum sets it before the picker result can arrive,
     * and picOperate draws into it.
     */
    ImageButton mView;
    /**
     * The path resolved for the latest pick. A lookup that finds nothing leaves it null, and
     * picOperate checks for that.
     */
    String imagePath;
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    public static final int CHOOSE_PHOTO = 2;
    QMUITipDialog tipDialog;
    /**
     * Every resolved path, in pick order. upLoadFile sends only the last entry.
     */
    private List<String> urlarr;
    List<String> fileArr;
    /**
     * URL returned by the most recent successful upload. It stays null until an upload completes,
     * and confirm attaches it only when it is non-empty.
     */
    String fileUrl;
    /**
     * One entry per previewed pick, holding the column name and the file name.
     */
    List<ApiFile> fileList;
    String colName;
    Context context;
    /**
     * The work item this complaint refers to. It may be absent from the intent, so confirm checks
     * it for null before reading it.
     */
    WorkDistribution workDistribution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_content);
        // Must follow setContentView, because the binding searches the window's view tree.
        ButterKnife.bind(this);
        // Registers the screen with the application object, whose exit() the authorization-failure
        // paths call.
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        workDistribution = (WorkDistribution) getIntent().getSerializableExtra("workDistribution");
        // The lists are created here, before any pick can happen. picOperate and upLoadFile add to
        // them and read them without null checks.
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr = new ArrayList<>();
        context = this;
        initTopBar();

    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The 80-pixel top padding, applied again below, moves the bar's content down under the
        // status bar, which was just made translucent.
        mTopbar.setTitle("产品建议").setPadding(0,80,0,0);
        // Back closes the screen with a slide-out-right animation instead of the default
        // transition.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });

        mTopbar.setPadding(0, 80, 0, 0);
    }

    public void getImage() {
        // Position 0 opens the gallery for the bound image button. Any other position only
        // dismisses the sheet.
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            dialog.dismiss();
                            openAlbum("img", image);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * startActivityForResult returns at once. mView and colName are set right after it, on the
     * main thread, so they are in place before onActivityResult can run.
     */
    private void openAlbum(String colName, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
        mView = (ImageButton) view;
        this.colName = colName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here. A null Intent, which a cancelled pick usually returns,
        // is skipped.
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // From KitKat on, the picker may return document URIs from the storage access
                // framework, which need resolving per provider. Older versions get a URI that is
                // queried directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (data != null) {
                        handleImageOnKitKat(data);
                    }
                } else {
                    if (data != null) {
                        handleImageBeforeKitKat(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // Reset so that a lookup that fails leaves null, and picOperate then shows the "cannot
        // read" toast.
        imagePath = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri != null) {
            // A document URI from any provider other than media or downloads matches neither
            // branch below, so nothing is previewed or uploaded.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids have the form type:number. For example, "image:42" gives
                    // id "42" and the selection "_id=42" against external images.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Numeric download document ids map to public_downloads; "raw:" ids carry the path.
                    if (docId.startsWith("raw:")) {
                        // Drops the four-character prefix. For example,
                        // "raw:/storage/emulated/0/Download/a.jpg" becomes
                        // "/storage/emulated/0/Download/a.jpg".
                        imagePath = docId.substring(4);
                    } else {
                        try {
                            // A numeric id such as "17" is appended to the public downloads URI. A
                            // non-numeric id makes Long.valueOf throw, and the original URI is
                            // queried instead.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            imagePath = getImagePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            imagePath = getImagePath(uri, null);
                        }
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的Uri，则使用普通方式处理
                imagePath = getImagePath(uri, null);
                picOperate();
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // 如果是file类型的Uri，直接获取图片路径即可
                imagePath = uri.getPath();
                fileArr.add(imagePath);
                picOperate();
            }
        }
    }


    /**
     * Queries the returned URI directly. A query that yields no cursor, no row or no DATA column
     * leaves imagePath null, which picOperate reports.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        imagePath = getImagePath(uri, null);
        picOperate();
    }

    /**
     * Records the chosen image, shows a preview and starts the upload. An unreadable pick (no
     * path) only shows a toast.
     */
    private void picOperate() {
        if (imagePath == null) {
            ToastUtils.showShortToast(context, "无法读取该图片");
            return;
        }
        urlarr.add(imagePath);
        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        // Keeps the part after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
        // without a slash is kept whole, because lastIndexOf returns -1.
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));
        fileList.add(apiFile);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000x3000 photo becomes
        // about 1000x750, which is enough for the preview.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        // These focus requests move focus from the edit fields onto the preview button.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
        // An upload starts after every successful pick, so fileUrl follows whichever upload
        // finished last.
        upLoadFile();
    }

    /**
     * Returns the DATA column of the first matching row. The result is null when there is no
     * cursor, no row or no such column, and the cursor is closed once opened.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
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

    public void confirm() {
        RequestParams requestParams = new RequestParams("https://api.app.example/api-user/appComplaint/addComplaint");
        AppPreferences appPreferences = new AppPreferences(this);
        String token = appPreferences.getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + token);
        final PlatComplaint complaint = new PlatComplaint();
        // An empty suggestion stops here with a toast, and no request is sent.
        if (!Strings.isNullOrEmpty(suggest.getText().toString())) {
            complaint.setContent(suggest.getText().toString());
        }else {
            ToastUtils.showShortToast(context,"请输入投诉主题");
            return;
        }
        // An empty phone only shows a toast. Execution continues, so the complaint is still sent
        // without a phone number.
        if (!Strings.isNullOrEmpty(phone.getText().toString())) {
            complaint.setPhone(phone.getText().toString());
        }else {
            ToastUtils.showShortToast(context,"请输入联系方式");
        }
        // The picture is attached only if its upload has already returned a URL. A pick whose
        // upload is still running is sent without it.
        if (!Strings.isNullOrEmpty(fileUrl)) {
            complaint.setImg(fileUrl);
        }
        // The work and submitter ids arrive as strings and are parsed with Long.valueOf, which
        // throws for non-numeric text. The owner id is passed on unchanged.
        if (workDistribution!=null){
            if (!Strings.isNullOrEmpty(workDistribution.getId())) {
                complaint.setWorkId(Long.valueOf(workDistribution.getId()));
            }
            if (!Strings.isNullOrEmpty(workDistribution.getOwnerid())) {
                complaint.setComplaintedUser(workDistribution.getOwnerid());
            }
            if (!Strings.isNullOrEmpty(workDistribution.getSubmitid())) {
                complaint.setSubmitid(Long.valueOf(workDistribution.getSubmitid()));
            }
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The loading dialog is dismissed in onSuccess and onError.
        tipDialog.show();
        requestParams.setAsJsonContent(true);
        // The complaint is serialised by GsonUtils and sent as the JSON request body.
        requestParams.setBodyContent(GsonUtils.obj2Str(complaint));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                // An empty reply only closes the dialog.
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    // resp_code 0 means the complaint was accepted: a RefreshComplaintEvent goes
                    // to any EventBus subscriber and the screen closes. Any other code shows the
                    // server's resp_msg.
                    if (result.getResp_code()==0){
                        ToastUtils.showShortToast(context,"提交成功，感谢您的支持！");
                        EventBus.getDefault().post(new RefreshComplaintEvent());
                        ComplaintAddActivity.this.finish();
                    }else {
                        ToastUtils.showShortToast(context,result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("ex==>", throwable.toString());
                tipDialog.dismiss();
                // Only a message exactly equal to "Unauthorized" counts as an expired session. All
                // stored preferences, the token included, are cleared, login opens and the
                // application's exit() runs. Any other error shows a retry toast.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(ComplaintAddActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ComplaintAddActivity.this);
                    appPreferences.clear();
                    ComplaintAddActivity.this.startActivity(new Intent(ComplaintAddActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(context, "提交失败，请稍后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the newest resolved path as the multipart part "file". When urlarr is empty, no part
     * is added.
     */
    private void upLoadFile() {
        RequestParams requestParams = new RequestParams("https://api.app.example/api-file/files-anon");
        AppPreferences appPreferences = new AppPreferences(this);
        String token = appPreferences.getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + token);
        if (urlarr != null && urlarr.size() > 0) {
            Log.e("urlarr", urlarr.toString());
            requestParams.addBodyParameter("file", new File(urlarr.get(urlarr.size() - 1)));
        }
        requestParams.setAsJsonContent(true);
        requestParams.setMultipart(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("success==>", s);
                // Reads the "url" field of the JSON reply. fileUrl keeps its previous value when
                // the field is missing or empty.
                JSONObject jsonObject = JSON.parseObject(s);
                String url = jsonObject.getString("url");
                Log.e("url", url);
                if (!Strings.isNullOrEmpty(url)) {
                    fileUrl = url;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("ex111==>", throwable.toString());
                // Same session-expiry handling as in confirm. Other upload errors are only logged,
                // with no message to the user.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(ComplaintAddActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ComplaintAddActivity.this);
                    appPreferences.clear();
                    ComplaintAddActivity.this.startActivity(new Intent(ComplaintAddActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {


            }
        });
    }

}
