/*
 * Connects BindWechatActivity's annotated view fields and its onViewClicked handler to the
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, failing
 * fast if a view is missing or has the wrong type, and routes both buttons' clicks to
 * onViewClicked. unbind nulls the fields and listeners so the activity can be released.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class BindWechatActivity_ViewBinding implements Unbinder {
    private BindWechatActivity target;

    private View bindWechatView;
    private View getverificationcodeView;

    @UiThread
    public BindWechatActivity_ViewBinding(BindWechatActivity target) {
        // Without an explicit root, the activity's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
        this.target = target;

        View view;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
        // findRequiredView throws with this description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onViewClicked'");
        target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
        getverificationcodeView = view;
        // The debouncing listener ignores further clicks on any debounced view until a re-enable
        // step posted to the main thread has run, so a double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindWechat, "field 'bindWechat' and method 'onViewClicked'");
        target.bindWechat = Utils.castView(view, R.id.bindWechat, "field 'bindWechat'", QMUIButton.class);
        bindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWechatActivity target = this.target;
        // Unbinding a second time is an error, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.verificationcode = null;
        target.getverificationcode = null;
        target.bindWechat = null;

        // Clearing the listeners drops their references to the activity held through the anonymous
        // classes.
        getverificationcodeView.setOnClickListener(null);
        getverificationcodeView = null;
        bindWechatView.setOnClickListener(null);
        bindWechatView = null;
    }
}
