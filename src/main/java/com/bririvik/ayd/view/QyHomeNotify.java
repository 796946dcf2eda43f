package com.bririvik.ayd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 首页的上下滚动通知：setViews 放入各条通知，多于一条时每 3 秒向上翻一条。
 */
public class QyHomeNotify extends ViewFlipper {

    public QyHomeNotify(Context context) {
        super(context);
        init();
    }

    public QyHomeNotify(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    public void setViews(List<? extends View> views) {
        stopFlipping();
        removeAllViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
