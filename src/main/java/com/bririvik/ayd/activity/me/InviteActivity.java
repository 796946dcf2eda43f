/*
 * Invite screen that draws a QR code of a registration link ending in the stored user's phone, and
 * shares that link to WeChat. onCreate binds views, registers this activity as the click listener
 * for three image buttons, parses the cached user JSON and renders the QR code. onClick opens the
 * rule or detail screens, or shows a bottom sheet whose two items call WxShareUtils with their
 * tag. When no user is cached, neither the QR code nor the sheet appears.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

    QMUITopBar mTopBar;
    ImageView codeImage;
    ImageView inviteButton;
    ImageView inviteRule;

    ImageView inviteDetail;
    private List<User> data;
    BaseRecyclerAdapter<User> adapter;
    private QMUITipDialog tipDialog;
    /**
     * width and height are set inside createQRcodeImage and size the encoder, the pixel array and
     * the bitmap together.
     */
    int width;
    int height;
    ImageView qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        View inflate = View.inflate(this, R.layout.activity_invite, null);
        // Fields end up bound to this inflated copy, which becomes the content view, so the
        // listeners below attach to the views on screen.
        ButterKnife.bind(this, inflate);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();

        data = new ArrayList<>();
        setContentView(inflate);
        // These calls need the bind above, or the fields would still be null.
        inviteButton.setOnClickListener(this);
        inviteRule.setOnClickListener(this);
        inviteDetail.setOnClickListener(this);

        String condition = "http://vip.service.example/pages/register/index.html?invite_user=";
        Gson gson = new Gson();
        AppPreferences preferences = new AppPreferences(this);
        // "user_info" holds the User as JSON. Gson returns null for an empty string, which the
        // null check below handles.
        String account = preferences.getString("user_info", "");
        User user = gson.fromJson(account, User.class);
        if (user != null) {
            // The QR content is the base link followed by the phone number.
            createQRcodeImage(condition + user.getPhone());
        }

    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("邀请注册").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // The ids match the bound image views, and other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.invite_rule:
                startActivity(new Intent(this, InviteRuleActivity.class));
                break;
            case R.id.invite_button:
                AppPreferences preferences = new AppPreferences(this);
                String account = preferences.getString("user_info", "");

                //bean转换
                Gson gson = new Gson();
                // The user is re-read at click time, so the sheet uses whatever is currently
                // stored.
                User user =gson.fromJson(account, User.class);
                if(user!=null){
                    showSimpleBottomSheetGrid(user);
                }
                break;
            case R.id.invite_detail:
                startActivity(new Intent(this, FriendActivity.class));
                break;
        }
    }

    /**
     * 执行本方法实现二维码的生成
     */
    public void createQRcodeImage(String url) {
        qrImage = findViewById(R.id.codeImage);
        // The code is 250 wide by 270 high, which gives a pixel array of 250 * 270 = 67500
        // entries.
        width = 250;
        System.out.println("ww=>" + width);
        height = 270;
        System.out.println("h=>" + height);
        try {
            // Null or empty url leaves the image unchanged.
            if (url != null && !"".equals(url)) {
                if (url.length() < 1) {
                    return;
                }
                Hashtable hst = new Hashtable();
                // The UTF-8 character-set hint makes non-ASCII characters in the URL encode as
                // UTF-8 bytes.
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter codeWriter = new QRCodeWriter();
                BitMatrix matrix = codeWriter.encode(url,
                        BarcodeFormat.QR_CODE, width, height, hst);
                // Pixels are stored row by row, so (x, y) sits at y * width + x. For example, (10,
                // 2) maps to 2 * 250 + 10 = 510.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;  //黑点
                        } else {
                            pixels[y * width + x] = 0xffffffff;  //白点
                        }
                    }
                }
                Bitmap map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A stride of width matches the row-by-row packing used above.
                map.setPixels(pixels, 0, width, 0, 0, width, height);
                codeImage.setImageBitmap(map);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-item grid sheet whose items carry tags 0 and 1. The clicked item's tag chooses
     * the share call and is passed through as its last argument.
     */
    private void showSimpleBottomSheetGrid(User sysUser) {

        String condition = "http://vip.service.example/pages/register/index.html?invite_user=";
        String phone=sysUser.getPhone();

        // This decoded image is the share thumbnail for the friend item; the moments case decodes
        // the same resource again into a local variable with the same name.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shares);


        new QMUIBottomSheet.BottomGridSheetBuilder(this)
                .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        // The sheet is dismissed before the share call starts.
                        dialog.dismiss();
                        // The int cast works because the third argument to addItem is stored as
                        // the item view's tag.
                        int tag = (int) itemView.getTag();


                        switch (tag) {
                            case 0:
                                // The friend item shares the invite link with tag 0 as the final
                                // argument.
                                WxShareUtils.shareWeb(InviteActivity.this, "YOUR_WECHAT_APP_ID",condition+phone,
                                        "有车优驾送福利啦！！！", "邀请好友下载有车优驾APP并充值，笔笔返现金！", bitmap, 0);
                                break;
                            case 1:

                                String phone=sysUser.getPhone();
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shares);
                                // The moments item shares the same link and text with 1 as the
                                // final argument.
                                WxShareUtils.shareWeb(InviteActivity.this, "YOUR_WECHAT_APP_ID", condition+phone,
                                        "有车优驾送福利啦！！！", "邀请好友下载有车优驾APP并充值，笔笔返现金！", bitmap, 1);
                                break;
                        }

                    }
                })
                .build()
                .show();
    }
}
