/*
 * Takes photos from any image picker, copies each into the cache dir and shows a downsampled
 * preview; the request code picks the side. submit() checks every input, then posts the two copied
 * files with a filelist that maps each file name to a server column. A success marks the stored
 * driver record and moves to the contract step. An Unauthorized error wipes the stored session,
 * opens login and closes every registered activity.
 */
package com.bririvik.ayd.activity.auth;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ApiFile;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Driver real-name step one: ID card front and back photos, name, ID number and expiry date,
 * uploaded to updateDriverIdentifyNew the way DriverAuthActivity uploads its documents. The
 * next step is the electronic contract (AlectronicContractActivity).
 */
public class AuthIdCardActivity extends BaseActivity {
    /**
     * Read by initTopBar, initStep, onActivityResult and submit, so they must be assigned before
     * initTopBar runs in onCreate.
     */
    QMUITopBar mTopbar;
    HorizontalStepView stepView;
    ImageView cardz;
    ImageView cardf;
    EditText username;
    EditText idnum;
    QMUIButton nextBtn;
    TextView expirefive;
    TextView expiredateTv;

    /**
     * Used as request codes for the picker. onActivityResult treats any code other than PICK_FRONT
     * as the back side.
     */
    private static final int PICK_FRONT = 1;
    private static final int PICK_BACK = 2;
    /** Picked photo files, copied into the cache dir: front, back. */
    File frontFile, backFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_id_card);
        // Registered so MyApplication.exit() can close this screen, as the Unauthorized branch of
        // submit() does.
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initStep();
        expiredateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so this padding goes on the title and the next line
        // pads the whole bar by the same 80px.
        mTopbar.setTitle("实名认证").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0, 80, 0, 0);
    }

    private void initStep() {
        List<StepBean> steps = new ArrayList<>();
        for (String name : Arrays.asList("身份认证", "电子合同", "认证完成")) {
            // steps is empty only on the first pass, so only the first step gets state 0. For
            // example, the first step gets 0 and the other two get -1.
            steps.add(new StepBean(name, steps.isEmpty() ? 0 : -1));
        }
        stepView.setStepViewTexts(steps);
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        // Calendar.MONTH is zero-based, hence the +1. The range runs from today to the last day of
        // the year fifty years ahead.
        picker.setRangeStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setRangeEnd(now.get(Calendar.YEAR) + 50, 12, 31);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored as year-month-day joined with hyphens. submit() sends this text as
                // expire_date and checks only that it is not empty.
                expiredateTv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Dispatches by view id. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardz:
                openAlbum(PICK_FRONT);
                break;
            case R.id.cardf:
                openAlbum(PICK_BACK);
                break;
            case R.id.nextBtn:
                submit();
                break;
        }
    }

    private void openAlbum(int requestCode) {
        // ACTION_GET_CONTENT with an image type lets any content provider supply the photo. The
        // request code comes back in onActivityResult to tell the sides apart.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, keeps the earlier photo and file for that side.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each side copies to one fixed cache name, so picking that side again overwrites the
        // earlier copy.
        File file = copyToCache(data.getData(), requestCode == PICK_FRONT ? "idcard_front.jpg" : "idcard_back.jpg");
        if (file == null) {
            ToastUtils.showShortToast(this, "图片读取失败");
            return;
        }
        ImageView target = requestCode == PICK_FRONT ? cardz : cardf;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each dimension, one sixteenth of the pixels, for the preview
        // only. The uploaded file stays at full size.
        options.inSampleSize = 4;
        target.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        target.setScaleType(ImageView.ScaleType.FIT_XY);
        // Set only after a successful copy, so once submit() finds both fields non-null, both
        // sides have been read.
        if (requestCode == PICK_FRONT) {
            frontFile = file;
        } else {
            backFile = file;
        }
    }

    /**
     * Streams the content Uri into the named cache file in 8 KB chunks. Any exception, including
     * one from a null stream, makes it return null, which the caller reports as a read failure.
     */
    private File copyToCache(Uri uri, String name) {
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks run in order: both photos, name, ID number, expiry. Each failure shows its own toast
     * and stops. The ID number is checked only for length, so a 17-character entry is rejected and
     * any 18 characters pass.
     */
    private void submit() {
        if (frontFile == null || backFile == null) {
            ToastUtils.showShortToast(this, "请上传身份证正反面照片");
            return;
        }
        if (Strings.isNullOrEmpty(username.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入真实姓名");
            return;
        }
        String idcard = idnum.getText().toString();
        if (idcard.length() != 18) {
            ToastUtils.showShortToast(this, "请输入正确的身份证号");
            return;
        }
        if (Strings.isNullOrEmpty(expiredateTv.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择身份证有效期");
            return;
        }
        // filelist tells the server which column each uploaded file fills, matched by the cached
        // file name: idcard_front.jpg goes to id_card_postive and idcard_back.jpg to
        // id_card_reverse.
        List<ApiFile> fileList = new ArrayList<>();
        fileList.add(apiFile("id_card_postive", frontFile));
        fileList.add(apiFile("id_card_reverse", backFile));
        final AppPreferences preferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.freight-app.example/api-driver/appDriver/updateDriverIdentifyNew");
        params.addBodyParameter("access_token", preferences.getString("access_token", ""));
        params.addBodyParameter("drivers_name", username.getText().toString());
        params.addBodyParameter("drivers_idcard", idcard);
        params.addBodyParameter("expire_date", expiredateTv.getText().toString());
        params.addBodyParameter("is_app", "1");
        // Both files are sent under the same "file" part name, front then back, in the same order
        // as filelist.
        params.addBodyParameter("file", frontFile);
        params.addBodyParameter("file", backFile);
        params.addBodyParameter("filelist", new Gson().toJson(fileList));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body ends here with no toast and no navigation.
                if (Strings.isNullOrEmpty(s)) {
                    return;
                }
                Result result = new Gson().fromJson(s, Result.class);
                ToastUtils.showShortToast(AuthIdCardActivity.this, result.getResp_msg());
                // resp_code 0 means success. The stored driver_info is rewritten with audit_state
                // "1", then the contract step opens and this screen finishes.
                if (result.getResp_code() == 0) {
                    PlatDrivers driver = GsonUtils.json2Obj(preferences.getString("driver_info", ""), PlatDrivers.class);
                    // A null driver skips the local update, but the flow still moves on to the
                    // contract step.
                    if (driver != null) {
                        driver.setAudit_state("1");
                        preferences.put("driver_info", new Gson().toJson(driver));
                    }
                    startActivity(new Intent(AuthIdCardActivity.this, AlectronicContractActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error whose message is exactly "Unauthorized" clears every stored preference,
                // including the token, opens login and finishes all registered activities. Any
                // other error only shows a toast.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(AuthIdCardActivity.this, "用户权限已失效，请重新登录");
                    preferences.clear();
                    startActivity(new Intent(AuthIdCardActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(AuthIdCardActivity.this, "提交失败，请检查网络后重试");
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
     * Records only the server column and the file's name. The file content itself travels in the
     * "file" parts.
     */
    private static ApiFile apiFile(String column, File file) {
        ApiFile apiFile = new ApiFile();
        apiFile.setName(column);
        apiFile.setOriginname(file.getName());
        return apiFile;
    }
}
