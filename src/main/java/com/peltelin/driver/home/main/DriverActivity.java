/*
 * Sets up the driver main activity. After the base onCreate it replaces the inherited config with:
 * status bar shown, back disabled and not immersive. It then clears initDone and inflates its
 * layout.
 */
package com.peltelin.driver.home.main;

import android.os.Bundle;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;

public class DriverActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new BaseRawActivity.Config.Builder()
                .setStatusBarVisible(true).setBackEnabled(false).setImmersive(false)
                .build();
        initDone = false;
        setContentView(R.layout.hh_main_activity_person_center);
    }

    /**
     * Only calls the base finish, so behaviour matches the parent class.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
