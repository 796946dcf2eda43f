/*
 * Sets the activity_merchant_detail layout and does nothing more: no views are bound and the
 * activity is not registered with MyApplication.
 */
package com.bririvik.ayd.activity.service;

import android.os.Bundle;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class MerchantDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
    }
}
