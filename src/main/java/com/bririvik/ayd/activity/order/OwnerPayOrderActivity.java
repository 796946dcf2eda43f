/*
 * Shows the pay-order layout and nothing more: onCreate only sets the content view, with no data,
 * binding or listeners.
 */
package com.bririvik.ayd.activity.order;

import android.os.Bundle;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class OwnerPayOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
    }
}
