/*
 * Hosts a PlaceOrderFragment in its content container and passes along the PlaceOrder that the
 * launching intent carries under the key "order". onCreate sets up the layout and bindings,
 * registers the activity with the application, styles the top bar and then commits the fragment.
 * The top bar's back button finishes the activity with a slide-out animation.
 */
package com.bririvik.ayd.activity.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.fragment.PlaceOrderFragment;
import com.bririvik.ayd.model.PlaceOrder;

public class PlaceOrderActivity extends BaseActivity{
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    View rootView;
    @BindView(R.id.content)
    LinearLayout content;
    private FragmentManager fragmentmanager;
    /**
     * Replaced in onCreate by the intent extra, so this initial instance is only visible before
     * that point.
     */
    PlaceOrder order=new PlaceOrder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeorder);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // A second copy of the layout is inflated and bound, so the fields now point at rootView's
        // views. setContentView(rootView) below makes that copy the one on screen.
        rootView= LayoutInflater.from(this).inflate(R.layout.activity_placeorder,null);
        ButterKnife.bind(this,rootView);
        QMUIStatusBarHelper.translucent(this);setContentView(rootView);
        order= (PlaceOrder) getIntent().getSerializableExtra("order");
        // Throws NullPointerException when the intent has no "order" extra, because toString is
        // called on the result.
        Log.e("order=>",order.toString());
        initTopBar();
        fragmentmanager=getSupportFragmentManager();
        // The same order object is handed to the fragment as its argument, under the same key.
        Bundle bundle=new Bundle();
        bundle.putSerializable("order",order);
        PlaceOrderFragment fragment=new PlaceOrderFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction=fragmentmanager.beginTransaction();
        // replace removes any fragment already in R.id.content before adding this one.
        transaction.replace(R.id.content,fragment);
        transaction.commit();
    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the closing transition uses these animations.
                PlaceOrderActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Top padding is applied to the view that setTitle returns and then again to the bar
        // itself.
        mTopBar.setTitle("替班招聘").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }


}
