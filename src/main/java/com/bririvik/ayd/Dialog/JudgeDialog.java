/*
 * A bottom-anchored rating dialog for a finished work order: the user marks up to four tag
 * options, picks a star rating and may type a remark, and the confirm button sends these as one
 * JSON record to the server. The isOwner value picks both the tag wording and which counterpart id
 * is sent. onCreate binds the views through the generated binding, docks the window, and fills the
 * tag labels. onClick restyles a tag row and flips its toggle. setConfirm reads the toggles, text
 * and rating into a Judge, posts it with the stored access token under a loading tip, and on
 * success broadcasts close events through EventBus and dismisses itself.
 */
package com.bririvik.ayd.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.CloseWorkDetailForOwnerEvent;
import com.bririvik.ayd.Event.FinishDriverWorkEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.work.MyWorkDriverActivity;
import com.bririvik.ayd.model.CloseWorkDetailForDriverEvent;
import com.bririvik.ayd.model.Judge;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.math.BigDecimal;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The layout views below are assigned by the ButterKnife binding in onCreate, so they stay null
 * until then.
 */
public class JudgeDialog extends Dialog {
    TextView firstText;
    RelativeLayout firstLayout;
    TextView secondText;
    TextView thirdlyText;
    RelativeLayout thirdlyLayout;
    TextView fourthlyText;
    EditText judgedetail;
    QMUIButton confirm;
    RatingBar ratingBar;
    ToggleButton firstToggle;
    ToggleButton secondToggle;
    ToggleButton thirdlyToggle;
    ToggleButton fourthlyToggle;
    RelativeLayout secondLayout;
    RelativeLayout fourthlylayout;
    /**
     * This value also decides which id setConfirm fills in and which events and navigation follow
     * a successful submit.
     */
    int isOwner=4;//判断自己是司机还是老板 4：老板，其他：司机
    /**
     * Stays null until setConfirm runs, and each confirm builds it fresh, so a retry never carries
     * over text from a failed attempt.
     */
    StringBuffer remark=null;
    /**
     * Built anew on every confirm and dismissed in both the success and error callbacks.
     */
    QMUITipDialog tipDialog;
    WorkDistribution workDistribution;
    PlatDrivers platDrivers;
    /**
     * Kept so the success handler can start the driver work list from the same context the dialog
     * was opened with.
     */
    Context context;
    /**
     * The work record and driver are stored as given; setConfirm later reads the work id and owner
     * id from workDistribution and the driver id from platDrivers.
     */
    public JudgeDialog(Context context, int themeResId,int isOwner,WorkDistribution workDistribution,PlatDrivers platDrivers){
        super(context, themeResId);
        this.isOwner=isOwner;
        this.workDistribution=workDistribution;
        this.platDrivers=platDrivers;
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because the binding looks views up in the
        // window's decor view and throws if a required id is absent.
        this.setContentView(R.layout.dialog_judge);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Bottom gravity, full width and a zero y offset make the dialog sit flush along the
        // bottom edge like a sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.y=0;
        window.setAttributes(params);
        // Runs after binding because it writes into the bound TextViews.
        initText();
    }

    /**
     * Value 4 gives the first set of four labels and any other value the second; setConfirm must
     * use the same wording in the same order, because it rebuilds the remark from these choices.
     */
    public void initText(){
        if(isOwner==4){
            firstText.setText("服务态度好");
            secondText.setText("提货速度快");
            thirdlyText.setText("非常有耐心");
            fourthlyText.setText("安全无违章");
        }else{
            firstText.setText("佣金及时");
            secondText.setText("车况优秀");
            thirdlyText.setText("老板人好");
            fourthlyText.setText("爽快人");
        }

    }
    /**
     * The toggle, the label and the surrounding layout of each tag route here, so tapping anywhere
     * on a row acts on the same toggle.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.first_toggle:
                // This case has no break, so after toggle() it continues into the shared branch
                // below, which reads the checked state again.
                firstToggle.toggle();
            case R.id.first_text:
            case R.id.firstLayout:
                // The shared branch flips the checked state and styles the row to match: a checked
                // row gets the judge_checked background and blue text, an unchecked one
                // judge_normal and black text.
                if(!firstToggle.isChecked()){
                    firstLayout.setBackgroundResource(R.drawable.judge_checked);
                    firstText.setTextColor(Color.parseColor("#35B8FF"));
                    firstToggle.setChecked(true);
                }else{
                    firstLayout.setBackgroundResource(R.drawable.judge_normal);
                    firstText.setTextColor(Color.parseColor("#000000"));
                    firstToggle.setChecked(false);
                }
                break;
            case R.id.second_toggle:
                secondToggle.toggle();
            case R.id.second_text:
            case R.id.secondLayout:
                if(!secondToggle.isChecked()){
                    secondLayout.setBackgroundResource(R.drawable.judge_checked);
                    secondText.setTextColor(Color.parseColor("#35B8FF"));
                    secondToggle.setChecked(true);
                }else{
                    secondLayout.setBackgroundResource(R.drawable.judge_normal);
                    secondText.setTextColor(Color.parseColor("#000000"));
                    secondToggle.setChecked(false);
                }
                break;
            case R.id.thirdly_toggle:
                thirdlyToggle.toggle();
            case R.id.thirdly_text:
            case R.id.thirdly_layout:
                if(!thirdlyToggle.isChecked()){
                    thirdlyLayout.setBackgroundResource(R.drawable.judge_checked);
                    thirdlyText.setTextColor(Color.parseColor("#35B8FF"));
                    thirdlyToggle.setChecked(true);
                }else{
                    thirdlyLayout.setBackgroundResource(R.drawable.judge_normal);
                    thirdlyText.setTextColor(Color.parseColor("#000000"));
                    thirdlyToggle.setChecked(false);
                }
                break;
            case R.id.fourthly_toggle:
                fourthlyToggle.toggle();
            case R.id.fourthly_text:
            case R.id.fourthlylayout:
                if(!fourthlyToggle.isChecked()){
                    fourthlylayout.setBackgroundResource(R.drawable.judge_checked);
                    fourthlyText.setTextColor(Color.parseColor("#35B8FF"));
                    fourthlyToggle.setChecked(true);
                }else{
                    fourthlylayout.setBackgroundResource(R.drawable.judge_normal);
                    fourthlyText.setTextColor(Color.parseColor("#000000"));
                    fourthlyToggle.setChecked(false);
                }
                break;
        }
    }

    /**
     * Triggered by the confirm button. The remark is built from the toggles in fixed order, every
     * tag after the first carrying a leading comma, so the checked tags come out comma-joined.
     */
    public void setConfirm(){
        remark=new StringBuffer();
        if(isOwner==4){
            if(firstToggle.isChecked()){
                remark.append("服务态度好");
            }
            if(secondToggle.isChecked()){
                remark.append(",提货速度快");
            }
            if(thirdlyToggle.isChecked()){
                remark.append(",非常有耐心");
            }
            if(fourthlyToggle.isChecked()){
                remark.append(",安全无违章");
            }
        } else{
            if(firstToggle.isChecked()){
                remark.append("佣金及时");
            }
            if(secondToggle.isChecked()){
                remark.append(",车况优秀");
            }
            if(thirdlyToggle.isChecked()){
                remark.append(",老板人好");
            }
            if(fourthlyToggle.isChecked()){
                remark.append(",爽快人");
            }

        }
        // 第一项未选时去掉开头多余的逗号
        if(remark.length()>0&&remark.charAt(0)==','){
            // Only one comma can lead, so removing one char suffices: with tags two and four
            // checked on the owner side the buffer is ",提货速度快,安全无违章" and becomes "提货速度快,安全无违章".
            remark.deleteCharAt(0);
        }
        // Typed text goes after the tags with a comma separator, or alone when no tag was checked;
        // when both are empty the remark sent is an empty string.
        if(!Strings.isNullOrEmpty(judgedetail.getText().toString())){
            if(remark!=null&&remark.length()>0){
                remark.append(","+judgedetail.getText().toString());
            }else{
                remark.append(judgedetail.getText().toString());
            }
        }
        RequestParams params = new RequestParams("https://api.service.example/api-order/appWorkJudge/updateWorkJudge");
        // With no stored token the header becomes just the bearer prefix followed by a space.
        params.addHeader("Authorization", "bearer " + new AppPreferences(getContext()).getString("access_token", ""));
        Judge judge=new Judge();
        // The work id is always sent, but only one counterpart id: the driver id when isOwner is
        // 4, otherwise the owner id from the work record.
        judge.setWorkid(workDistribution.getId());
        if(isOwner==4){
            judge.setDriverid(platDrivers.getDrivers_id());
        } else{
            judge.setOwnerid(workDistribution.getOwnerid());
        }
        judge.setJudge(remark.toString());
        // The float from the rating bar is widened to double through BigDecimal, so a rating of
        // 3.5 is sent as 3.5.
        judge.setStars(new BigDecimal(ratingBar.getRating()).doubleValue());
        params.setBodyContent(GsonUtils.obj2Str(judge));
        params.setAsJsonContent(true);
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The loading tip shows from the moment the request is posted until a success or error
        // callback arrives.
        tipDialog.show();
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty response body only closes the loading tip and leaves the rating dialog
                // open.
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    // A resp_code of 0 counts as success; the server's message is shown in both
                    // branches.
                    if (result1.getResp_code() == 0) {
                        ToastUtils.showShortToast(getContext(), result1.getResp_msg());
                        if (isOwner==4){
                            EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                        }else {
                            EventBus.getDefault().post(new CloseWorkDetailForDriverEvent());
                            EventBus.getDefault().post(new FinishDriverWorkEvent());
                            // On the driver side the dialog also opens the driver work list after
                            // posting the two close events.
                            context.startActivity(new Intent(context, MyWorkDriverActivity.class));
                        }
                        // The rating dialog closes only on a successful response; on any other
                        // code it stays open for another try.
                        dismiss();
                    } else {
                        ToastUtils.showShortToast(getContext(), result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are logged and told; the dialog stays open with its selections.
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                ToastUtils.showShortToast(getContext(), "评价提交失败,请重试");
            }

            // Cancellation and completion do nothing; the loading tip is dismissed only in
            // onSuccess and onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
