package com.didichuxing.dfbasesdk.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The safety SDK's page base: a page names its layout, reads what it was started with from the
 * intent (handleIntent, which hands it to initDataFromIntent), and finds its views (initView), in
 * that order when it is created. The back key goes to the page first: a page that takes it
 * (interceptBackPressed) keeps it.
 */
public abstract class DiSafetyBaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public void handleIntent(Intent intent) {
        initDataFromIntent(intent);
    }

    public void initDataFromIntent(Intent intent) {
    }

    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        setContentView(getLayoutId());
        initView();
    }

    @Override
    public void onBackPressed() {
        if (!interceptBackPressed()) {
            super.onBackPressed();
        }
    }
}
