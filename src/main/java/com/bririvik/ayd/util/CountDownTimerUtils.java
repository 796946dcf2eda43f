package com.bririvik.ayd.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字和可点状态。
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private CharSequence mText;
    private boolean mEnabled;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mText == null) {
            mText = mTextView.getText();
            mEnabled = mTextView.isEnabled();
        }
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (mText != null) {
            mTextView.setText(mText);
            mTextView.setEnabled(mEnabled);
            mText = null;
        }
    }
}
