/*
 * Builds an invite QR code for the signed-in user and shows it. onCreate inflates the layout and
 * lets ButterKnife fill mTopBar and codeImage from it, then sets up the top bar. It then reads the
 * stored user JSON, builds an invite URL carrying the user's phone, and hands it to
 * createQRcodeImage, which renders the ZXing bit matrix into a bitmap on codeImage. The view
 * fields must be bound before initTopBar and createQRcodeImage run, since both use them.
 */
package com.bririvik.ayd.activity.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.User;

import java.util.Hashtable;

import net.grandcentrix.tray.AppPreferences;

/**
 * 扫码
 *
 */
public class SaoMaActivity extends BaseActivity {
    QMUITopBar mTopBar;
    ImageView qrImageView;//二维码控件

    ImageView codeImage;

    int qrWidth;//二维码宽
    int qrHeight;//二维码高

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_ma);
        MyApplication.getInstance().addActivity(this);
        // Binding goes to this separately inflated tree, which later replaces the content set
        // above, so the bound fields are the views actually shown.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_sao_ma, null);
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);     // 沉浸式状态栏
        initTopBar();
        setContentView(rootView);
        String json = new AppPreferences(this).getString("user_info", "");
        // With no usable stored user the parse gives null, liveUrl stays null and
        // createQRcodeImage returns without drawing.
        User user = new Gson().fromJson(json, User.class);
        String liveUrl = user == null ? null : "http://invite.example/pages/register/index.html?invite_user=" + user.getPhone();
        createQRcodeImage(liveUrl);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling overridePendingTransition right after finish swaps the exit animation
                // for the slide-out-right one.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so this padding applies to the title; the next line
        // pads the bar itself.
        mTopBar.setTitle("扫码邀请").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    /**
     * 生成二维码
     *
     * @param url 二维码内容
     */
    public void createQRcodeImage(String url) {
        qrImageView = findViewById(R.id.codeImage);
        qrWidth = 250;
        System.out.println("ww=>" + qrWidth);
        qrHeight = 270;
        System.out.println("h=>" + qrHeight);
        try {
            // Null or empty content ends here, leaving the image view unchanged.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII content encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);
            int[] pixels = new int[qrWidth * qrHeight];
            // 按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: for x = 3, y = 2 at width 250 the slot is 2 * 250 + 3 =
                        // 503; set modules become opaque black, the rest opaque white.
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                    Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            codeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure only the trace is printed and no image is set.
            e.printStackTrace();
        }
    }

}
