package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Opens the listen-mode settings page ({@link ModeSettingFragment}) over the activity in front.
 * The source tells where the driver came from (2: the home page's mode button).
 */
public final class ModeSettingsApi {

    public static final String TAG_MODE_SETTING = "mode_setting";

    private static final ModeSettingsApi INSTANCE = new ModeSettingsApi();

    /** Where the page was last opened from. */
    public int source;

    public static ModeSettingsApi getInstance() {
        return INSTANCE;
    }

    private ModeSettingsApi() {
    }

    /** @return false when no page can host the settings or they already show */
    public boolean openPage(int source) {
        return openPage(BaseRawActivity.getTopActivity(), source);
    }

    public boolean openPage(@Nullable Activity activity, int source) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || isShowing()) {
            return false;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.isStateSaved() || fm.findFragmentByTag(TAG_MODE_SETTING) != null) {
            return false;
        }
        this.source = source;
        ModeSettingFragment.newInstance().show(fm, TAG_MODE_SETTING);
        return true;
    }

    /** The home page's mode button: lets the driver set the listen mode. */
    public boolean setMode(int source) {
        return openPage(source);
    }

    public boolean isShowing() {
        return ModeSettingFragment.isShowing;
    }
}
