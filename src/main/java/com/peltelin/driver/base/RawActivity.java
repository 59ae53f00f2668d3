package com.peltelin.driver.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * Base of the driver app's own pages (start page, home): a {@link BaseRawActivity} whose log tag
 * is the page's class name.
 */
public class RawActivity extends BaseRawActivity {

    public final String TAG = getClass().getSimpleName();

    /** Tells the driver that the phone's clock is off from the server's and offers the date settings. */
    public void showServerTimeError() {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.hh_home2_server_time_error)
                .setPositiveButton(R.string.hh_home2_open_settings,
                        (dialog, which) -> startSettings(Settings.ACTION_DATE_SETTINGS))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** While the phone's location service is off, asks the driver to turn it on in the settings. */
    public void checkLocationSwitch() {
        if (isFinishing() || LocationProvider.getInstance().isLocationEnabled()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.hh_home2_location_off)
                .setPositiveButton(R.string.hh_home2_open_settings,
                        (dialog, which) -> startSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void startSettings(String action) {
        try {
            startActivity(new Intent(action));
        } catch (Exception e) {
            // A phone without that settings page keeps the dialog's answer only.
        }
    }
}
