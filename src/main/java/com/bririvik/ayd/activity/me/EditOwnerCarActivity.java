/*
 * Lets the user edit an existing vehicle record. On creation it fetches the car-length dictionary,
 * then loads the car named by the plate number in the launching intent's "data" bundle and fills
 * the form. Tapping a field opens a length chooser, a date picker or a camera/album sheet. Each
 * picked photo is shown on the tapped button and queued in urlarr and fileList under the column
 * name held in colName. Submitting checks the five text fields, then posts them with the
 * dictionary value at checkedIndex, the bundle's oc_id and every queued file. On a zero response
 * code it posts RefreshCarListEvent and finishes. takePic or openAlbum must set colName and mView
 * before onActivityResult uses them.
 */
package com.bririvik.ayd.activity.me;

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
import com.bririvik.ayd.model.OwnersCar;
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
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity also acts as a StepperListener, but only onReturn does anything; the other stepper
 * callbacks are empty.
 */
public class EditOwnerCarActivity extends BaseActivity implements View.OnClickListener, StepperLayout.StepperListener{

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.platenumber)
    EditText platenumber;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.conductor)
    EditText conductor;
    @BindView(R.id.conductor_layout)
    QMUILinearLayout conductorLayout;
    @BindView(R.id.conductortextview)
    TextView conductortextview;
    @BindView(R.id.whose_car)
    EditText whoseCar;
    @BindView(R.id.xingshizheng1)
    ImageButton xingshizheng1;
    @BindView(R.id.xingshizheng2)
    ImageButton xingshizheng2;
    @BindView(R.id.carPathDate)
    EditText carPathDate;
    @BindView(R.id.editownercar)
    QMUIButton editownercar;
    @BindView(R.id.conductorImageView)
    ImageView conductorImageView;
    @BindView(R.id.carphoto)
    ImageButton carphoto;


    // 关于拍照，以下是需要用到的常量
    public static final int TAKEN_PHOTO = 1;
    /**
     * Request codes matched in onActivityResult; takePic receives TAKEN_PHOTO from its caller,
     * while openAlbum uses CHOOSE_PHOTO directly.
     */
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Set by the album handlers and read by picOperate; a null value makes picOperate return
     * without queueing or previewing anything.
     */
    String imagePath = null;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Index into both carLongList and items, starting at 0; the length chooser and getCarInfo
     * update it, and submit reads carLongList.get(checkedIndex), so the dictionary must be loaded
     * by then.
     */
    private int checkedIndex = 0;
    /**
     * Display names built in getCarlong, parallel to carLongList; while null the length chooser
     * does not open.
     */
    private String[] items;
    private List<Dictdt> carLongList;//车长字典表
    List<String> fileArr;//文件路径
    /**
     * Button that receives the preview of the next photo result; set before the picker returns
     * because the result arrives later in onActivityResult.
     */
    ImageButton mView;//控制图片
    /**
     * Path of the smaller JPEG rewritten after a camera capture; this copy, not the camera
     * original, is what gets uploaded.
     */
    private String filePicPress;//存储压缩后的图片路径
    /**
     * Path the camera is asked to write the full-size image to; onActivityResult decodes from it.
     */
    private String fileStr;//存储原图路径
    /**
     * 拍照上传
     */
    private File cameraFile;

    /**
     * Shared by every request: each request replaces it, and callbacks dismiss whichever dialog
     * the field holds when they run.
     */
    QMUITipDialog tipDialog;//提示框
    /**
     * 创建服务端接口所需资源
     */
    List<ApiFile> fileList;//实例化要传给服务端的文件列表//内部文件
    /**
     * Local paths of images to upload; each becomes one "file" part on submit.
     */
    private List<String> urlarr;//上传文件路径集合
    /**
     * Server column the next picked image belongs to: "carPath1", "carPath2" or "car_photo", as
     * passed from onClick.
     */
    String colName;
    /**
     * Filled by getCarInfo from the lookup response.
     */
    OwnersCar ownersCar;//接收后台返回车辆信息集合对象

    //初始化数据的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_owner_car);
        // Registers with the application's activity list so MyApplication's exit() can close this
        // screen along with the others.
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated a second time so ButterKnife binds the fields to this root;
        // setContentView(root) below then makes these bound views the visible ones, replacing the
        // layout set just above.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_edit_owner_car, null);
        ButterKnife.bind(this, root);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        initTopBar();
        setContentView(root);
        conductor.setOnClickListener(this);
        whoseCar.setOnClickListener(this);
        carPathDate.setOnClickListener(this);
        xingshizheng1.setOnClickListener(this);
        xingshizheng2.setOnClickListener(this);
        editownercar.setOnClickListener(this);
        carphoto.setOnClickListener(this);

        /*****************     将选的车长信息与车辆信息对应起来     ******************/
        getCarlong();//获取车长字典信息
        // The dictionary request is asynchronous, so its callbacks run after these lists have been
        // created here.
        urlarr = new ArrayList<String>();//上传文件路径集合
        fileList = new ArrayList<ApiFile>();//实例化要传给服务端的文件列表//内部文件
        fileArr = new ArrayList<>();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button closes the screen with a slide-out-right exit animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Sets an 80-pixel top padding on the title view returned by setTitle, then the same
        // padding on the bar itself.
        mTopBar.setTitle("修改车辆").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click: date and length fields open pickers, the three image
        // buttons open the photo sheet, and the save button validates and submits.
        switch (v.getId()){
            case R.id.conductor:
                showDialogByConductor(conductor);
                break;
            case R.id.whose_car:
                onYearMonthDayPicker(whoseCar);
                break;
            case R.id.carPathDate:
                onYearMonthDayPicker(carPathDate);
                break;
            case R.id.editownercar:
                //调用车辆保存接口
                //获取页面数据

                String plate_number = platenumber.getText().toString();
                String phone1 = phone.getText().toString();
                String conductor1 = conductor.getText().toString();
                String whose_car = whoseCar.getText().toString();
                String carPathDate1 = carPathDate.getText().toString();
                //判断是否为空做提示判断
                if(plate_number.equals("")||plate_number==null){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"请填写车牌号");
                    return;
                }else if (phone1.equals("")||phone1==null){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"请填写随车电话");
                    return;
                }else if (conductor1.equals("")||conductor1==null){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"请选择车长");
                    return;
                }else if (whose_car.equals("")||whose_car==null){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"请选择审车年限");
                    return;
                }else if (carPathDate1.equals("")||carPathDate1==null){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"请选择行驶证有效期");
                    return;
                } else{
                    // Loading dialog for the save request; every callback below dismisses it.
                    tipDialog = new QMUITipDialog.Builder(EditOwnerCarActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord("正在提交")
                            .create();
                    tipDialog.show();
                    //车长字典值
                    String conductorValue = carLongList.get(checkedIndex).getValue();
                    //获取上级页面传入的数据
                    Intent intent_editownercar = getIntent();
                    // The caller must pass a "data" bundle holding "oc_id", the id of the record
                    // being updated.
                    Bundle bundle_editOwnerCar= intent_editownercar.getBundleExtra("data");
                    String oc_id = bundle_editOwnerCar.getString("oc_id");
                    System.out.println("oc_id"+ oc_id);
                    RequestParams requestParams = new RequestParams("https://api.carowner.example/api-ownersunaudited/appOwnersCar/editOwnersCar");
                    //把list转换为String
                    Gson gson = new Gson();
                    // Serializes the queued ApiFile entries into one JSON array string sent
                    // alongside the files.
                    String fileliststring = gson.toJson(fileList);
                    // The token comes from tray preferences, with an empty string when none is
                    // stored.
                    requestParams.addBodyParameter("access_token", new AppPreferences(EditOwnerCarActivity.this).getString("access_token",""));
                    requestParams.addBodyParameter("plate_number", plate_number);
                    requestParams.addBodyParameter("phone", phone1);
                    // Sends the dictionary value of the selected entry, not the display name shown
                    // in the field.
                    requestParams.addBodyParameter("conductor", conductorValue);
                    requestParams.addBodyParameter("carPathDate", carPathDate1);
                    requestParams.addBodyParameter("whose_car",  whose_car);
                    requestParams.addBodyParameter("oc_id",oc_id);
                    //保存文件
                    if (urlarr.size()>0){
                        for(int i=0;i<urlarr.size();i++)
                        {
                            requestParams.addBodyParameter("file", new File(urlarr.get(i)));
                        }
                    }
                    requestParams.addBodyParameter("filelist",fileliststring);
                    NetUtil.postData(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            tipDialog.dismiss();
                            // A null or empty body only dismisses the dialog; the form stays as it
                            // is.
                            if (result != null && !result.equals("")){
                                Gson gson = new Gson();
                                Result results = gson.fromJson(result, Result.class);
                                if (results != null) {//判断返回信息是否为空
                                    System.out.println("results===>"+results);
                                    // Code 0 means success: toast, tell listeners to reload their
                                    // car lists, and close. Any other code shows the server's
                                    // message and leaves the form intact for another try.
                                    if (results.getResp_code()==0) {//此次为逻辑处理结果编码，非Http请求错误码，0为无异常状态
                                        ToastUtils.showShortToast(EditOwnerCarActivity.this,"修改车辆成功");
                                        EventBus.getDefault().post(new RefreshCarListEvent());
                                        finish();
                                    }else {
                                        ToastUtils.showShortToast(EditOwnerCarActivity.this,results.getResp_msg());
                                        return;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            System.out.println(ex);
                            tipDialog.dismiss();
                            if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                                ToastUtils.showShortToast(EditOwnerCarActivity.this, "请重新登录");
                                MyApplication.getInstance().exit();//统一强制退出
                            }
                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                            // onCancelled and onFinished dismiss the same dialog again, so it
                            // closes however the request ends.
                            System.out.println("执行了onCancelled");
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onFinished() {
                            System.out.println("执行了onFinished");
                            tipDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.xingshizheng1:
                // Each image button passes its own server column name and itself, so the result
                // lands in the right column and on the right button.
                showSimpleBottomSheetList("carPath1",xingshizheng1);

                break;
            case R.id.xingshizheng2:
                showSimpleBottomSheetList("carPath2",xingshizheng2);
                break;
            case R.id.carphoto:
                showSimpleBottomSheetList("car_photo",carphoto);
                break;
        }
    }

    /**
     * 车辆长度选择框选择
     *
     * @param conductor
     */
    private void showDialogByConductor(final EditText conductor) {
        // items stays null until the dictionary loads, so taps before then do nothing.
        final String lengthItems[] = this.items;
        if (lengthItems == null) {
            return;
        }
        // The checkable dialog preselects checkedIndex; choosing an entry writes its name into the
        // field, stores its index for submit and closes the dialog.
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(lengthItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        conductor.setText(lengthItems[which]);
                        checkedIndex = which;
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 日期选择框选择
     *
     * @param editText
     */
    public void onYearMonthDayPicker(final EditText editText) {
        // Builds a date picker preset to today. The date is formatted as yyyy-MM-dd and split at
        // the first and last dash into year, month and day strings; Integer.valueOf drops any
        // leading zero from month and day.
        final DatePicker picker = new DatePicker(this);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowtime = sdf.format(date);
        final String todayYear = nowtime.substring(0, nowtime.indexOf("-"));
        final String todayMonth = nowtime.substring(nowtime.indexOf("-") + 1, nowtime.lastIndexOf("-"));
        final String todayDay = nowtime.substring(nowtime.lastIndexOf("-") + 1, nowtime.length());
        picker.setTopPadding(2);
        // Selectable range runs from 1960-01-01 to 31 December of the current year plus 100.
        picker.setRangeStart(1960, 1,  1);
        picker.setRangeEnd(Integer.valueOf(todayYear) + 100,  12, 31);
        picker.setSelectedItem(Integer.valueOf(todayYear),  Integer.valueOf(todayMonth),  Integer.valueOf(todayDay));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The chosen date is written into the tapped field as year-month-day joined with
                // dashes, using the strings the picker supplies.
                editText.setText(year + "-" + month + "-" + day);
            }
        });
        // While a wheel turns, the title shows the combination currently selected, with the turned
        // wheel's new value in its position.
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

    //获取车长字典
    private void getCarlong() {
        // 初始化中间状态提示框信息
        tipDialog = new QMUITipDialog.Builder(EditOwnerCarActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // Loading dialog for the dictionary request, replaced later by getCarInfo's own dialog.
        tipDialog.show();
        AppPreferences app_preferences = new AppPreferences(this);
        // The token goes in the query string, and the body asks for the "car_long" dictionary
        // type.
        RequestParams requestParams = new RequestParams("https://api.carowner.example/apps-center/apps/getAllDict?access_token=" + app_preferences.getString("access_token", ""));
        // Sends the body parameters as JSON rather than form fields.
        requestParams.setAsJsonContent(true);
        requestParams.addBodyParameter("type", "car_long");
        NetUtil.postData(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed here only for a non-empty body; otherwise onFinished
                // closes it.
                if (result != null && !result.equals("")) {

                    tipDialog.dismiss();
                    Gson gson = new Gson();
                    Result result1 = gson.fromJson(result, Result.class);
                    if (result1 != null) {
                        // Gson parses the untyped datas into generic maps, so the "car_long" list
                        // is turned back into JSON and parsed by fastjson into typed Dictdt
                        // entries.
                        List carlongs = (List) ((Map) result1.getDatas()).get("car_long");
                        String carlongsString = gson.toJson(carlongs);
                        carLongList = JSONObject.parseArray(carlongsString, Dictdt.class);
                        //截取车长用于显示数据
                        items = new String[carLongList.size()];
                        for (int i = 0; i < carLongList.size(); i++) {
                            items[i] = carLongList.get(i).getName();
                        }
                        // getCarInfo runs only now because it maps the car's stored conductor id
                        // onto a dictionary entry.
                        getCarInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.err.println(ex);
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(EditOwnerCarActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences app_preferences = new AppPreferences(EditOwnerCarActivity.this);
                    app_preferences.clear();
                    Intent intent = new Intent(EditOwnerCarActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();//统一强制退出
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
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

    @Override
    public void onReturn() {
        // Returning from the stepper simply closes the screen.
        finish();
    }
    /**
     * Bottom sheet with camera, album and cancel items: position 0 takes a photo, position 1 opens
     * the album, and anything else only dismisses. The column name and button are forwarded so the
     * result lands in the right place.
     */
    private void showSimpleBottomSheetList(final String name, final ImageButton xingshi) {
        new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(EditOwnerCarActivity.this)
                .addItem("相机")
                .addItem("手机相册")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            dialog.dismiss();
                            takePic(TAKEN_PHOTO,name,xingshi);
                        } else if (position == 1) {
                            dialog.dismiss();
                            openAlbum(name,xingshi);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 拍照
     */
    public void takePic(int requestCode,String name,View xingshi1) {

        // A timestamped .png path at the external storage root; the camera is asked to save the
        // full image there.
        fileStr = Environment.getExternalStorageDirectory() + "/files_" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileStr);
        Uri uri = null;
        // Stored in fields because the photo comes back later through onActivityResult, which has
        // no other way to know the target.
        colName = name;
        Intent intent = null;
        mView = (ImageButton) xingshi1;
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

        // The result returns to onActivityResult under the code the caller passed in.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选择图片
     */
    private void openAlbum(final String name, View xingshi1) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result arrives only later, so setting mView and colName after this call still
        // happens before onActivityResult reads them.
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册

        mView = (ImageButton) xingshi1;
        colName=name;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        Uri uri = null;
        if (data != null){
            uri = data.getData();
        }

        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (uri != null) {
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, so the part after the colon is the
                // row id, and the selection becomes "_id=" plus that number.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                fileArr.add(imagePath);
                picOperate();
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The download document id is parsed as a long and appended to the public
                // downloads content URI; a non-numeric id cannot be resolved and the pick is ignored.
                Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return;
                }
                imagePath = getImagePath(contentUri, null);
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
     * Queues the path just resolved by an album handler, records an ApiFile with colName and the
     * text after the last slash (for "/a/b/c.jpg" that is "c.jpg"), and shows a preview on mView.
     * The original file at that path is what gets uploaded.
     */
    private void picOperate(){
        if (imagePath == null) {
            return;
        }
        urlarr.add(imagePath);
        //把选择的文件名存入fileList集合
        ApiFile apiFile = new ApiFile();
        apiFile.setName(colName);
        apiFile.setOriginname(imagePath.substring(imagePath.lastIndexOf("/")+1));
        fileList.add(apiFile);

        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // inSampleSize 4 quarters each dimension, so a 4000x3000 image decodes as 1000x750; this
        // copy is only for the preview.
        options1.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath,options1);

        mView.setImageBitmap(bitmap);
        mView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Focus moves to the updated button so it takes focus even in touch mode.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }
    /**
     * Returns the DATA column of the first row matching the query, or null when the cursor is null
     * or has no rows; the cursor is closed in both cases.
     */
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
     * Before KitKat the returned URI is queried directly for its DATA column.
     */
    private void handleImageBeforeKitKat(Intent intent) {
        Uri uri = intent.getData();
        imagePath = getImagePath(uri, null);
        picOperate();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKEN_PHOTO:
                if (cameraFile != null) {
                    Bitmap photoBp = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The camera original is decoded at a quarter of its width and height and
                    // re-saved as a JPEG at quality 80 under a new timestamped name, so the
                    // smaller copy is the one uploaded.
                    options.inSampleSize = 4;
                    String fileName = "newfiles_" + System.currentTimeMillis() + ".jpg";
                    filePicPress = Environment.getExternalStorageDirectory() + "/" + fileName;
                    // The recorded file name is the new JPEG's name, matching the path added to
                    // urlarr.
                    ApiFile apiFile = new ApiFile();
                    apiFile.setName(colName);
                    apiFile.setOriginname(fileName);
                    try {
                        photoBp = BitmapFactory.decodeFile(fileStr, options);
                        if (photoBp != null) {
                            FileOutputStream fos = new FileOutputStream(filePicPress);
                            photoBp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        photoBp = null;
                    }
                    // Queues the compressed copy and shows the decoded bitmap as the preview.
                    if (photoBp != null) {
                        fileList.add(apiFile);
                        urlarr.add(filePicPress);
                        mView.setImageBitmap(photoBp);
                        mView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mView.setFocusable(true);
                        mView.setFocusableInTouchMode(true);
                        mView.requestFocus();
                        mView.requestFocusFromTouch();
                    }
                }
                break;
            // 从相册选择
            case CHOOSE_PHOTO:
                // KitKat and later can return document URIs, which need the id-based handling;
                // older versions use a direct query.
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

    /**
     *修改车辆获取车辆信息
     */
    public void getCarInfo(){
        // 初始化中间状态提示框信息
        tipDialog = new QMUITipDialog.Builder(EditOwnerCarActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        //获取上级页面传入的数据
        Intent intent = getIntent();
        // The caller's "data" bundle must also carry "plate_number", which is used to look the car
        // up.
        Bundle bundle= intent.getBundleExtra("data");
        String plate_number = bundle.getString("plate_number");
        System.out.println("plate_number"+plate_number);

        AppPreferences app_preferences = new AppPreferences(this);
        RequestParams requestParams = new RequestParams("https://api.carowner.example/api-ownersunaudited/appOwnersCar/getCarByPlateNumber?access_token=" + app_preferences.getString("access_token", ""));
        requestParams.addBodyParameter("plate_number", plate_number);
        // Sends the plate number as a JSON body, with the token in the query string.
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (result !=null && !result.equals("")){
                    System.out.println("result"+result);
                    Gson gson =new Gson();
                    // The response body is parsed straight into OwnersCar, with no Result wrapper
                    // as the other requests use.
                    ownersCar = gson.fromJson(result,OwnersCar.class);
                    platenumber.setText(ownersCar.getPlate_number());
                    phone.setText(ownersCar.getPhone());
                    // The car stores its length as a dictionary id; the matching entry's name is
                    // shown and its index saved so submit resends that entry's value. With no
                    // match the field stays empty and checkedIndex keeps its earlier value.
                    for (int i=0;i<carLongList.size();i++){
                        if (carLongList.get(i).getDict_id().equals(ownersCar.getConductor())){
                            conductor.setText(carLongList.get(i).getName());
                            checkedIndex = i;
                            break;
                        }
                    }
                    whoseCar.setText(ownersCar.getWhose_car());
                    carPathDate.setText(ownersCar.getCarPathDate());
                    // Existing images are loaded from their stored URLs into the buttons only when
                    // present; they are not queued, so a save uploads only newly picked images.
                    if (ownersCar.getCarPath1() !=null&&!ownersCar.getCarPath1().equals("")){
                        x.image().bind(xingshizheng1,ownersCar.getCarPath1());
                    }
                    if (ownersCar.getCarPath2() !=null&&!ownersCar.getCarPath2().equals("")){
                        x.image().bind(xingshizheng2,ownersCar.getCarPath2());
                    }
                    if (ownersCar.getCar_photo() !=null&&!ownersCar.getCar_photo().equals("")){
                        x.image().bind(carphoto,ownersCar.getCar_photo());
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println(ex);
                if(ex !=null&& "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(EditOwnerCarActivity.this,"用户权限已失效，请重新登录");
                    AppPreferences app_preferences = new AppPreferences(EditOwnerCarActivity.this);
                    app_preferences.clear();
                    Intent intent = new Intent(EditOwnerCarActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();//统一强制退出
                }
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }
}
