/*
 * Lets a vehicle owner register a car: the form collects plate, phone, a length chosen from a
 * server dictionary and two dates, plus three images for the slots "carPath1", "carPath2" and
 * "car_photo". Each image comes either from the camera or from a picker, and lands in
 * onActivityResult, which stores it under the slot held in colName and shows it in the button held
 * in mView. Both fields are set just before the external activity starts. urlarr (file paths) and
 * fileList (slot metadata) grow in step, one entry per slot. On submit, both lists, the dictionary
 * value at checkedIndex and the access token are posted as one multipart request.
 */
package com.bririvik.ayd.activity.me;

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
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshCarListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 车主添加车辆
 */
public class AddOwnerCarActivity extends BaseActivity implements View.OnClickListener, StepperLayout.StepperListener {

    @BindView(R.id.mTopBar)
    QMUITopBar mTopBar;
    //编辑的条目
    @BindView(R.id.platenumber)
    EditText platenumber;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.conductor)
    EditText conductor;
    @BindView(R.id.conductortextview)
    TextView conductortextview;
    @BindView(R.id.conductorImageView)
    ImageView conductorImageView;
    @BindView(R.id.conductorLayout)
    QMUILinearLayout conductorLayout;
    @BindView(R.id.whose_car)
    EditText whoseCar;
    @BindView(R.id.carPathDate)
    EditText carPathDate;
    @BindView(R.id.xingshizheng1)
    ImageButton xingshizheng1;
    @BindView(R.id.xingshizheng2)
    ImageButton xingshizheng2;
    @BindView(R.id.carphoto)
    ImageButton carphoto;
    @BindView(R.id.addownercar)
    QMUIButton addownercar;
    /**
     * Length dictionary from getCarlong, in server order; items holds the same entries' names at
     * the same indices, so a dialog index read through checkedIndex picks the matching value.
     */
    private List<Dictdt> carLongList;
    /**
     * Local image paths to upload, index-aligned with fileList: entry i is the file described by
     * fileList entry i.
     */
    private List<String> urlarr;//图片paht数组
    /**
     * Shared by the loading dialog in getCarlong and the submit dialog; whichever was created last
     * is the one dismissed.
     */
    QMUITipDialog tipDialog;
    private String[] items;
    /**
     * Target file the camera writes to; its path is also kept in fileStr so onActivityResult can
     * decode it.
     */
    private File cameraFile;
    String imagePath;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from an album pick.
     */
    public static final int TAKEN_PHOTO = 1;
    public final static int CHOOSE_PHOTO = 2;
    private String fileStr;
    /**
     * Path of the recompressed JPEG written after a camera capture; this is the path uploaded, not
     * fileStr.
     */
    private String filePicPress;
    /**
     * One ApiFile per filled slot, named by slot and carrying the uploaded file's name; sent as
     * JSON in "filelist".
     */
    List<ApiFile> fileList;
    /**
     * Slot key of the pick in progress, set before the camera or album starts and read when its
     * result is handled.
     */
    String colName;
    List<String> fileArr;
    /**
     * Button that shows the preview for the pick in progress.
     */
    ImageButton mView;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Index into items and carLongList of the chosen length; stays 0 until the dialog is used.
     */
    private int checkedIndex = 0;

    /**
     * Binds the views, wires click handlers, starts loading the length dictionary and creates the
     * image lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_owner_car);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // A second copy of the layout is inflated and bound, and it then replaces the first
        // content view, so the bound fields refer to views that are actually on screen.
        View view = inflater.inflate(R.layout.activity_add_owner_car, null);
        // Binding must come before any listener is set, because the @BindView fields are null
        // until this call.
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        initTopBar();
        setContentView(view);
        conductor.setOnClickListener(this);
        whoseCar.setOnClickListener(this);
        carPathDate.setOnClickListener(this);
        xingshizheng1.setOnClickListener(this);
        xingshizheng2.setOnClickListener(this);
        addownercar.setOnClickListener(this);
        carphoto.setOnClickListener(this);
        getCarlong();
        urlarr = new ArrayList<>();
        fileList = new ArrayList<ApiFile>();
        fileArr = new ArrayList<String>();

    }

    /**
     * Sets the bar background and title; the back button finishes with a slide-out-right
     * transition. The 80-pixel top padding keeps the title clear of the translucent status bar.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            AddOwnerCarActivity.this.finish();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitle("添加车辆").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Dispatches clicks: the length field opens the choice dialog, the two date fields open a date
     * picker, the three image buttons open the camera/album sheet with their slot key, and the
     * submit button validates and posts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conductor:
                showDialogByConductor(conductor);
                break;
            case R.id.whose_car:
                onYearMonthDayPicker(whoseCar);
                break;
            case R.id.carPathDate:
                onYearMonthDayPicker(carPathDate);
                break;
            case R.id.xingshizheng1:
                showSimpleBottomSheetList("carPath1", xingshizheng1);
                break;
            case R.id.xingshizheng2:
                showSimpleBottomSheetList("carPath2", xingshizheng2);
                break;
            case R.id.carphoto:
                showSimpleBottomSheetList("car_photo", carphoto);
                break;
            case R.id.addownercar:
                // Submit path: each text field is checked in order, and the first empty one stops
                // with a toast naming it.
                String plate_number = platenumber.getText().toString();
                String phone1 = phone.getText().toString();
                String conductor1 = conductor.getText().toString();
                String whose_car1 = whoseCar.getText().toString();
                String carPathDate1 = carPathDate.getText().toString();
                if (plate_number.equals("") || plate_number == null) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请填写车牌号");
                    return;
                } else if (phone1.equals("") || phone1 == null) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请填写随车电话");
                    return;
                } else if (conductor1.equals("") || conductor1 == null) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请选择车长");
                    return;
                } else if (whose_car1.equals("") || whose_car1 == null) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请选择审车年限");
                    return;
                } else if (carPathDate1.equals("") || carPathDate1 == null) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请选择行驶证有效期");
                    return;
                } else if (fileList != null) {
                    if (fileList.size() < 3) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请选择图片");
                        return;
                    }
                } else {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(this, "请选择图片");
                    return;
                }
                tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在提交")
                        .create();
                tipDialog.show();
                // The server gets the dictionary value of the chosen length, not the name shown in
                // the field.
                String value = carLongList.get(checkedIndex).getValue();
                RequestParams params = new RequestParams("https://api.carapp.example/api-ownersunaudited/appOwnersCar/addOwnersCar");
                Gson gson = new Gson();
                String apiFileJson = gson.toJson(fileList);
                AppPreferences appPreferences = new AppPreferences(this);
                params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
                params.addBodyParameter("plate_number", plate_number);
                params.addBodyParameter("phone", phone1);
                params.addBodyParameter("conductor", value);
                params.addBodyParameter("carPathDate", carPathDate1);
                params.addBodyParameter("whose_car", whose_car1);
                // Every image goes under the same "file" part name in urlarr order; the server can
                // match it to the "filelist" JSON by position, since both lists share their order.
                if (urlarr.size() > 0) {
                    for (int i = 0; i < urlarr.size(); i++) {
                        params.addBodyParameter("file", new File(urlarr.get(i)));
                    }
                }
                params.addBodyParameter("filelist", apiFileJson);
                // A response whose resp_code is 0 means success: an event tells listeners to
                // reload the car list and the screen closes. Any other code shows the server's
                // resp_msg.
                NetUtil.postData(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        if (result != null && !result.equals("")) {
                            Result results = new Gson().fromJson(result, Result.class);
                            System.out.println("results===>" + results);
                            if (results != null) {
                                if (results.getResp_code() == 0) {
                                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AddOwnerCarActivity.this, "添加车辆成功");
                                    EventBus.getDefault().post(new RefreshCarListEvent());
                                    AddOwnerCarActivity.this.finish();
                                } else {
                                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AddOwnerCarActivity.this, results.getResp_msg());
                                }
                            }
                        }
                    }

                    // The failure toast is always shown. An "Unauthorized" message also clears the
                    // stored preferences, including the token, opens the login screen and exits
                    // the app's activities.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        tipDialog.dismiss();
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AddOwnerCarActivity.this, "添加车辆失败");
                        System.out.println(ex);
                        if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                            com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AddOwnerCarActivity.this, "用户权限已失效，请重新登录");
                            AppPreferences appPreferences = new AppPreferences(AddOwnerCarActivity.this);
                            appPreferences.clear();
                            startActivity(new Intent(AddOwnerCarActivity.this, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        tipDialog.dismiss();
                    }

                    // Runs after success, error or cancel, so the dialog is dismissed even when an
                    // earlier branch skipped it.
                    @Override
                    public void onFinished() {
                        tipDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Does nothing until the dictionary has loaded and filled items. Otherwise it opens a
     * single-choice list with the last choice checked. A tap writes the name into the field and
     * records the index for submit.
     */
    private void showDialogByConductor(EditText conductor) {
        if (items == null) {
            return;
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        conductor.setText(items[which]);
                        checkedIndex = which;
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 年月日选择器
     */
    public void onYearMonthDayPicker(EditText whoseCar1) {
        DatePicker picker = new DatePicker(this);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(date);
        // The yyyy-MM-dd string is cut at its first and last hyphen into year, month and day.
        // Integer.valueOf then drops leading zeros, so a month of "03" becomes 3.
        String year = nowDate.substring(0, nowDate.indexOf("-"));
        String month = nowDate.substring(nowDate.indexOf("-") + 1, nowDate.lastIndexOf("-"));
        String day = nowDate.substring(nowDate.lastIndexOf("-") + 1, nowDate.length());
        picker.setTopPadding(2);
        picker.setRangeStart(1960, 1, 1);//开始时间
        picker.setRangeEnd(Integer.valueOf(year) + 100, 12, 31);//结束时间
        picker.setSelectedItem(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                whoseCar1.setText(year + "-" + month + "-" + day);
            }
        });
        // Keeps the picker title in step with the wheels, so the date shown is the one that would
        // be picked.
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
     * 获取车长
     */
    private void getCarlong() {
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPref = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.carapp.example/apps-center/apps/getAllDict?access_token=" + appPref.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.addBodyParameter("type","car_long");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The dialog is dismissed here only for a non-empty body; onFinished covers every
                // other outcome.
                if (s != null && !s.equals("")) {
                    tipDialog.dismiss();
                    Gson gson = new Gson();
                    Result results = gson.fromJson(s, Result.class);
                    if (results != null) {
                        Map<String, Object> datas = (Map<String, Object>) results.getDatas();
                        if (datas != null) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) datas.get("car_long");
                            if (list != null) {
                                // The generic maps Gson produced are serialized again and parsed
                                // by fastjson into typed Dictdt objects. Names are then copied in
                                // the same order, keeping items and carLongList index-aligned.
                                String json = gson.toJson(list);
                                carLongList = JSONObject.parseArray(json,Dictdt.class);
                                if (carLongList != null) {
                                    items = new String[carLongList.size()];
                                    for (int i = 0;i<carLongList.size();i++){
                                        items[i] = carLongList.get(i).getName();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.err.println(ex);
                // Same handling of an expired login as in submit: clear preferences, show login,
                // exit.
                if (ex != null && "Unauthorized".equals(ex.getMessage())){
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(AddOwnerCarActivity.this,"用户权限已失效，请重新登录");
                    AppPreferences appPref = new AppPreferences(AddOwnerCarActivity.this);
                    appPref.clear();
                    startActivity(new Intent(AddOwnerCarActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * 图片选取
     */
    private void showSimpleBottomSheetList(String name, ImageButton carphoto1) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            dialog.dismiss();
                            takePic(TAKEN_PHOTO, name, carphoto1);
                        } else if (position == 1) {
                            dialog.dismiss();
                            openAlbum(name, carphoto1);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Creates a uniquely named PNG target under external storage and records the slot and button
     * before the camera starts, since onActivityResult reads them later.
     */
    public void takePic(int request_code, String name_col, View view) {
        fileStr = Environment.getExternalStorageDirectory() + "/" + "files_" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileStr);
        colName = name_col;
        Intent intent;
        mView = (ImageButton) view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  // 指定图片输出地址
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
            Uri uri = Uri.fromFile(cameraFile);  // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // request_code is TAKEN_PHOTO from the bottom sheet; onActivityResult branches on it.
        startActivityForResult(intent, request_code); // 参数常量为自定义的request code, 在取返回结果时有用
    }

    /**
     * Resolves the picked Uri to a file path in imagePath, then hands it to picOperate; imagePath
     * stays null when no path can be found.
     */
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // 如果是document类型的Uri，则通过document id 处理
                String docID = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids have the form type:number, e.g. "image:42" gives "42",
                    // which then selects the row by _ID.
                    String id = docID.split(":")[1]; // 从原始字符串，按冒号方式裁剪
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Download document ids are parsed as a long. A non-numeric id falls back to
                    // querying the document Uri itself.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docID));
                        imagePath = getImagePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        imagePath = getImagePath(uri, null);
                    }
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的URI，则使用普通方式处理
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
     * Records the resolved path for the current slot and shows it scaled down in the slot's
     * button.
     */
    private void picOperate() {
        // urlarr and fileList grow together, one entry per slot. A null imagePath is skipped,
        // since the substring below needs a path.
        if (imagePath == null) {
            return;
        }
        // Runs before adding, so the new entries replace, rather than add to, an earlier image for
        // this slot.
        dropEarlierPick();
        urlarr.add(imagePath);
        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        // Keeps only the last path segment, e.g. "/storage/DCIM/a.jpg" gives "a.jpg".
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1));
        fileList.add(apiFile);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 4 decodes a 4000×3000 photo as 1000×750, a sixteenth of the pixels, enough
        // for a thumbnail.
        opts.inSampleSize = 4;   //宽高缩小为原来的四分之一
        Bitmap bitMap = BitmapFactory.decodeFile(imagePath, opts);
        mView.setImageBitmap(bitMap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    /**
     * Drops the image picked earlier for the slot in colName from both lists, so that a slot
     * picked again keeps only its latest image.
     */
    private void dropEarlierPick() {
        // Iterates from the end so that removing index i does not shift any index still to be
        // visited. Example: slots [carPath1, carPath2] with carPath1 picked again gives
        // [carPath2], then the add gives [carPath2, carPath1].
        for (int i = fileList.size() - 1; i >= 0; i--) {
            if (colName.equals(fileList.get(i).getName())) {
                fileList.remove(i);
                // The same index is removed from urlarr because the two lists are kept aligned.
                urlarr.remove(i);
            }
        }
    }

    /**
     * Returns the DATA column of the first matching row. It returns null when the query gives no
     * cursor, the column is absent or there are no rows; the cursor is closed in every case.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Before KitKat the picked Uri is queried directly; the caller has already checked that data
     * is non-null.
     */
    private void handleImageBeforeKitKat(Intent data) {
        imagePath = getImagePath(data.getData(), null);
        picOperate();
    }


    /**
     * Starts the picker for any image type and records the button and slot; these are read only
     * when the result comes back.
     */
    private void openAlbum(String col, View view) {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, CHOOSE_PHOTO);
        mView = (ImageButton) view;
        colName = col;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo written to fileStr is decoded at quarter size and saved again
        // as a JPEG at quality 80 under a new timestamped name. That smaller file is the one
        // uploaded.
        if (requestCode == TAKEN_PHOTO) {
            if (cameraFile != null) {
                Bitmap bitMap = null;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 4;   //宽高缩小为原来的四分之一
                String filesName = "newfiles_" + System.currentTimeMillis() + ".jpg";
                filePicPress = Environment.getExternalStorageDirectory() + "/" + filesName;//文件保存路径
                ApiFile apiFile = new ApiFile();
                apiFile.setName(colName);
                apiFile.setOriginname(filesName);
                try {
                    bitMap = BitmapFactory.decodeFile(fileStr, opts);//打开照片
                    // The stream is closed in the finally block even when compress throws.
                    FileOutputStream out = new FileOutputStream(filePicPress);//写进指定路径
                    try {
                        bitMap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();//输出照片
                    } finally {
                        out.close();
                    }
                    // The slot's earlier entries are dropped only after the new file has been
                    // written, so a failed capture keeps the previous image.
                    dropEarlierPick();
                    fileList.add(apiFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitMap = null;
                }
                // A null bitmap means decoding or writing failed, and an exception then skipped
                // the fileList add as well, so urlarr gets the path only in the case where
                // fileList got its entry.
                if (bitMap != null) {
                    urlarr.add(filePicPress);
                    mView.setImageBitmap(bitMap);
                    mView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mView.setFocusable(true);
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                    mView.requestFocusFromTouch();
                }
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            // KitKat added document Uris from the system picker, which need the id-based
            // resolution in handleImageOnKitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4及以上系统使用这个方法处理图片
                if (data != null) {
                    handleImageOnKitKat(data);
                }
            } else {
                // 4.4以下系统使用这个方法处理图片
                if (data != null) {
                    handleImageBeforeKitKat(data);
                }
            }
        }
    }

    /**
     * The stepper callbacks below are empty except onReturn, which closes the screen.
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
}
