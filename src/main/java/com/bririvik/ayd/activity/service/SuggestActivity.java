package com.bririvik.ayd.activity.service;

import android.os.Bundle;

/**
 * Product suggestions (产品建议), opened from MeFragment. The form and its sending (image upload,
 * then addGuestbook) are ClaimActivity's, on the same activity_suggest layout; ButterKnife binds it
 * through ClaimActivity's binder.
 */
public class SuggestActivity extends ClaimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopbar.setTitle("产品建议");
    }
}
