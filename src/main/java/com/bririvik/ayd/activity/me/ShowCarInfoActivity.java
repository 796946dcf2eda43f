/*
 * Shows one car's record, looked up by plate number, in read-only form. onCreate binds the views
 * and requests the car-length dictionary. getCarInfo runs from that request's success callback, so
 * carLongList and items already exist when the record's conductor id is turned into a display
 * name. The camera and album helpers share colName, mView, imagePath and the three lists: takePic
 * or openAlbum stores the target, and onActivityResult decodes the image, shows it on mView and
 * appends to urlarr and fileList. If either request fails with the message "Unauthorized",
 * preferences are cleared, login is opened and the application exits.
 */
package com.bririvik.ayd.activity.me;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.OwnersCar;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShowCarInfoActivity extends BaseActivity implements View.OnClickListener, StepperLayout.StepperListener {
    /**
     * Camera output target set by takePic; onActivityResult handles TAKEN_PHOTO only while this is
     * non-null.
     */
    private File cameraFile;
    /**
     * Path of the latest album pick, read by picOperate; handleImageOnKitKat resets it to null
     * before resolving.
     */
    String imagePath;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int TAKEN_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Same path string as cameraFile, decoded after the camera returns.
     */
    private String fileStr;
    /**
     * Car-length names in the same order as carLongList, so dialog index i corresponds to
     * carLongList.get(i); null until the dictionary request succeeds.
     */
    private String[] items;
    /**
     * Name written into each ApiFile created for the image being picked.
     */
    String colName;
    /**
     * Receives one ApiFile per taken or picked image. In the camera branch the entry is added
     * before decoding, so it is added even if the decode fails.
     */
    List<ApiFile> fileList;
    /**
     * Album paths; the plain content-scheme branch of handleImageOnKitKat does not add to it.
     */
    List<String> fileArr;
    /**
     * Path of the re-compressed JPEG written after the camera returns.
     */
    private String filePicPress;
    /**
     * Local image paths that decoded successfully (camera) or were picked (album).
     */
    private List<String> urlarr;
    private List<Dictdt> carLongList;
    OwnersCar ownersCar;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.platenumber)
    TextView platenumber; //车牌号
    @BindView(R.id.phone)
    TextView phone; //联系电话
    @BindView(R.id.conductor)
    TextView conductor; //车长
    @BindView(R.id.conductorLayout)
    QMUILinearLayout conductorLayout;
    @BindView(R.id.whose_car)
    TextView whoseCar; //所属单位
    @BindView(R.id.carPathDate)
    TextView carPathDate; //行驶证过期时间
    @BindView(R.id.xingshizheng1)
    ImageView xingshizheng1; //行驶证A
    @BindView(R.id.xingshizheng2)
    ImageView xingshizheng2; //行驶证B
    @BindView(R.id.conductortextview)
    TextView conductortextview;
    @BindView(R.id.carphoto)
    ImageView carphoto; //车牌照

    /**
     * Image button that receives the next result; takePic and openAlbum cast their View argument
     * to ImageButton, so a different view type throws ClassCastException.
     */
    ImageButton mView;

    /**
     * Loading dialog shown by getCarInfo and dismissed from every callback of that request.
     */
    QMUITipDialog tipDialog;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Index into items. It is updated when the loaded record's conductor matches a dictionary
     * entry and when the user picks in the dialog.
     */
    private int checkedIndex = 0; //车长的下标 默认0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_show_car_info);
        // Registers with the application instance, whose exit() is called when the token is
        // rejected.
        MyApplication.getInstance().addActivity(this);
        // ButterKnife binds to this separately inflated copy, not to the layout set above. The
        // setContentView(root) below must stay, or the bound fields refer to views that are off
        // screen.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_show_car_info, null);
        ButterKnife.bind(this, root);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(root);
        initClickListener();
        // Starts the load chain: the car record is requested only from this call's success
        // callback.
        getCarlong();
        // Lists are created here, before any picker result can append to them.
        urlarr = new ArrayList<>();
        fileList = new ArrayList<>();
        fileArr = new ArrayList<>();
    }

    /**
     * 初始化顶部导航
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        //添加左侧 返回按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first so the exit animation below applies to this activity's
                // closing.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitle("查看车辆").setPadding(0,80,0,0);
        // 80 px of top padding leaves room under the status bar made translucent in onCreate. The
        // value is in pixels, not dp.
        mTopBar.setPadding(0, 80, 0, 0); //系统需要适配高度
    }


    /**
     * Routes taps on five views to this activity's onClick, which dispatches by view id.
     */
    private void initClickListener() {
        conductor.setOnClickListener(this);
        whoseCar.setOnClickListener(this);
        carPathDate.setOnClickListener(this);
        xingshizheng1.setOnClickListener(this);
        xingshizheng2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case is empty, so a tap on any registered view returns without action.
        switch (v.getId()) {
            case R.id.conductor:
                break;
            case R.id.whose_car:
                break;
            case R.id.carPathDate:
                break;
            case R.id.xingshizheng1:
                break;
            case R.id.xingshizheng2:
                break;
        }
    }

    /**
     * Single-choice dialog over items with checkedIndex preselected. A pick writes the name into
     * editText and stores the index, so the next opening preselects it. items must already be
     * loaded.
     */
    private void showDialogByConductor(EditText editText) {
        //单选
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, (dialog, which) -> {
                    editText.setText(items[which]);
                    this.checkedIndex = which;
                    dialog.dismiss();

                });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Date picker limited to 2000-01-01 through 2200-12-31 and starting on 2019-04-01. Confirming
     * writes year-month-day from the picker's strings into editText. Each wheel listener rebuilds
     * the title from the changed value plus the two current selections.
     */
    public void onYearMonthDayPicker(EditText editText) {
        DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2200, 12, 31);
        picker.setSelectedItem(2019, 4, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                editText.setText(year + "-" + month + "-" + day);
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
     * 获取车长字典list
     */
    private void getCarlong() {
        AppPreferences appPreferences = new AppPreferences(this);
        // The access token goes in the query string; a missing token yields an empty value.
        String url = "https://api.carapp.example/apps-center/apps/getAllDict?access_token=" + appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        // Asks the dictionary endpoint for the car_long type only.
        params.addBodyParameter("type", "car_long");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null or empty body ends here, and getCarInfo is never called.
                if (data != null && !data.equals("")) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(data, Result.class);
                    if (result != null) {
                        // datas is treated as a Map whose car_long entry is an untyped list. It is
                        // serialized back to JSON so fastjson can parse it into Dictdt objects.
                        String str = gson.toJson((List) ((Map<String, Object>) result.getDatas()).get("car_long"));
                        carLongList = JSONObject.parseArray(str, Dictdt.class);
                        // Builds items in parallel with carLongList for the single-choice dialog.
                        items = new String[carLongList.size()];
                        for (int i = 0; i < carLongList.size(); i++) {
                            items[i] = carLongList.get(i).getName();
                        }
                        //只有carLongList加载完了才能加载其他数据
                        getCarInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.err.println(throwable);
                // Only an error whose message is exactly "Unauthorized" triggers logout. Other
                // errors are printed, and the car record is not loaded.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(ShowCarInfoActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ShowCarInfoActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(ShowCarInfoActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * Bottom sheet with three rows. Position 0 opens the camera and position 1 the album; any
     * other position only dismisses.
     */
    private void showSimpleBottomSheetList(String colName, ImageButton mView) {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            dialog.dismiss();
                            takePic(TAKEN_PHOTO, colName, mView);
                        } else if (position == 1) {
                            dialog.dismiss();
                            openAlbum(colName, mView);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 相机
     *
     * @param num 请求码
     */
    public void takePic(int num, String colName, View mView) {
        // File named with the current millisecond count at the root of external storage.
        String photoPath = Environment.getExternalStorageDirectory() + "/" + "files_" + System.currentTimeMillis() + ".png";
        fileStr = photoPath;
        cameraFile = new File(photoPath);
        Uri imageUri;
        this.colName = colName;
        this.mView = (ImageButton) mView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, num);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, num);
        }
    }

    /**
     * Stores the target view and name after starting the picker, which is fine because the result
     * only arrives later through onActivityResult.
     */
    private void openAlbum(String colName, View mView) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
        this.mView = (ImageButton) mView;
        this.colName = colName;
    }

    /**
     * Resolves the picked URI to a file path in three ways: by media document id, by downloads
     * document id, or through a plain content or file URI. Each branch that finds a path calls
     * picOperate.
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
                // 如果是document类型的Uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A document id such as "image:1234" splits on ':' into the row id "1234",
                    // giving the selection "_id=1234".
                    String id = docId.split(":")[1];
                    // 解析出数字格式的id
                    //拼凑字符串找到目标路径
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    //多媒体内容库的路径开头为content://media/
                    //字符串拼接路径找到图片存储的路径
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    fileArr.add(imagePath);
                    picOperate();
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads document id is parsed as a long and appended to the public
                    // downloads URI; a non-numeric id throws NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                    fileArr.add(imagePath);
                    picOperate();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的Uri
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
     * Records the picked path and displays a downsampled preview. It needs a non-null imagePath,
     * because the file name is cut from it with substring.
     */
    private void picOperate() {
        urlarr.add(imagePath);
        ApiFile info = new ApiFile();
        info.setName(colName);
        // Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" becomes "a.jpg".
        info.setOriginname(imagePath.substring(imagePath.lastIndexOf("/") + 1)); //设置文件名
        fileList.add(info);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, which is one sixteenth
        // of the pixels.
        opts.inSampleSize = 4;
        Bitmap map = BitmapFactory.decodeFile(imagePath, opts);
        mView.setImageBitmap(map);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Makes the button focusable and takes focus so it is visibly selected after the image
        // changes.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or empty.
     * The lint suppression covers getColumnIndex possibly returning -1.
     */
    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Treats the URI as a content URI and reads its path through getImagePath.
     */
    private void handleImageBeforeKitKat(Intent intent) {
        Uri uri = intent.getData();
        imagePath = getImagePath(uri, null);
        picOperate();
    }

    /**
     * Branches on requestCode alone; resultCode is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKEN_PHOTO:
                if (cameraFile != null) {
                    Bitmap bmp = null;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 4;
                    // The compressed copy gets a separate millisecond-stamped .jpg name, and that
                    // name is the one recorded in the ApiFile.
                    String fileLocalName = "newfiles" + "_" + System.currentTimeMillis() + ".jpg";
                    filePicPress = Environment.getExternalStorageDirectory() + "/" + fileLocalName;
                    //压缩文件路径
                    ApiFile info = new ApiFile();
                    info.setName(colName);
                    info.setOriginname(fileLocalName);
                    fileList.add(info);
                    try {
                        // Decodes the camera file at a quarter of its size and writes it as JPEG
                        // at quality 80. If the decode returns null, compress throws, the
                        // exception is printed, and the view is left unchanged.
                        bmp = BitmapFactory.decodeFile(fileStr, opts);
                        FileOutputStream fos = new FileOutputStream(filePicPress); //压缩质量 80,写入文件
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bmp != null) {
                        urlarr.add(filePicPress);
                        mView.setImageBitmap(bmp);
                        mView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mView.setFocusable(true);
                        mView.setFocusableInTouchMode(true);
                        mView.requestFocus();
                        mView.requestFocusFromTouch();
                    }
                }
                break;
            case CHOOSE_PHOTO:
                // KITKAT is the first level with document Uris from the system picker.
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
                break;
            default:
                break;
        }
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
     * The stepper's return callback closes the activity; the other three stepper callbacks have
     * empty bodies.
     */
    @Override
    public void onReturn() {
        finish();
    }

    /**
     * 根据车牌号查询车辆
     */
    @SuppressLint("SetTextI18n")
    public void getCarInfo() {
        tipDialog = new QMUITipDialog.Builder(ShowCarInfoActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();

        Intent intent = this.getIntent();
        // The launching intent must carry a "data" bundle with plate_number; a missing bundle
        // throws NullPointerException here.
        Bundle bundle = intent.getBundleExtra("data");
        String plate_number = bundle.getString("plate_number");
        System.out.println("plate_number" + plate_number);
        AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.carapp.example/api-ownersunaudited/appOwnersCar/getCarByPlateNumber?access_token=" + appPreferences.getString("access_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("plate_number", plate_number);
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismissing again in onFinished is harmless, since dismissing a dialog that is
                // not showing does nothing.
                tipDialog.dismiss();
                if (result != null && !result.equals("")) {
                    System.out.println("result" + result);
                    Gson gson = new Gson();
                    ownersCar = gson.fromJson(result, OwnersCar.class);
                    if (ownersCar != null) {
                        platenumber.setText(ownersCar.getPlate_number());
                        phone.setText(ownersCar.getPhone());
                        // Linear search for the first dictionary entry whose dict_id equals the
                        // record's conductor. With no match, the text and checkedIndex keep their
                        // previous values. carLongList must be loaded, which is why this request
                        // is chained from getCarlong.
                        for (int i = 0; i < carLongList.size(); i++) {
                            if (carLongList.get(i).getDict_id().equals(ownersCar.getConductor())) {
                                conductor.setText(carLongList.get(i).getName());
                                checkedIndex = i; //数组下标
                                break;
                            }
                        }
                        whoseCar.setText(ownersCar.getWhose_car());
                        carPathDate.setText(ownersCar.getCarPathDate());
                        //图片
                        if (ownersCar.getCarPath1() != null && !ownersCar.getCarPath1().equals("")) {
                            x.image().bind(xingshizheng1, ownersCar.getCarPath1());
                        }
                        if (ownersCar.getCarPath2() != null && !ownersCar.getCarPath2().equals("")) {
                            x.image().bind(xingshizheng2, ownersCar.getCarPath2());
                        }
                        if (ownersCar.getCar_photo() != null && !ownersCar.getCar_photo().equals("")) {
                            x.image().bind(carphoto, ownersCar.getCar_photo());
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println(ex);
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(ShowCarInfoActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ShowCarInfoActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(ShowCarInfoActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

}
