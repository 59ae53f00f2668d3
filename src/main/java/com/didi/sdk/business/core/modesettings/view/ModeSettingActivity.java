package com.didi.sdk.business.core.modesettings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Hosts the listen-mode page when no page of the app is in front to show it over; it closes with
 * the page.
 */
public class ModeSettingActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ModeSettingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ModeSettingFragment.newInstance().show(getSupportFragmentManager(), ModeSettingsApi.TAG_MODE_SETTING);
        }
    }
}
