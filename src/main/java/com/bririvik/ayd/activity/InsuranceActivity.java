/*
 * Insurance screen that only shows its layout and inherits the WebSocket connection, heartbeat and
 * notifications from BaseActivity.
 */
package com.bririvik.ayd.activity;

import android.os.Bundle;

import com.bririvik.ayd.R;

public class InsuranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
    }
}
