package com.didi.map.setting.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The full navigation settings page opened from the quick settings dialog ("all settings"): the
 * navigation settings page over the stored map settings, told where it was opened from and how
 * its window shows.
 */
public class HaiTunSettingNavigationActivity extends MapSettingNavigationActivity {

    public static void launch(FragmentActivity activity, String fromPage, boolean fullScreen,
                              boolean hideNavigation, boolean useStorage, boolean fastNavi) {
        if (activity == null) {
            return;
        }
        Intent starter = new Intent(activity, HaiTunSettingNavigationActivity.class);
        starter.putExtra(EXTRA_FROM, fromPage);
        starter.putExtra("fullscreen", fullScreen);
        starter.putExtra("isHideNavigation", hideNavigation);
        starter.putExtra("isUseStorage", useStorage);
        starter.putExtra("isFastNavi", fastNavi);
        activity.startActivity(starter);
    }
}
