package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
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

    /** @return false when the settings already show or cannot be shown now */
    public boolean openPage(int source) {
        return openPage(BaseRawActivity.getTopActivity(), source);
    }

    public boolean openPage(@Nullable Activity activity, int source) {
        if (isShowing()) {
            return false;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            // No page of the app can host the dialog: the page comes in its own activity.
            this.source = source;
            ModeSettingActivity.start(activity != null ? activity : SpiDepsApi.getContext());
            return true;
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
