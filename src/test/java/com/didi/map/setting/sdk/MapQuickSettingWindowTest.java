/*
 * Opens the quick settings window the way a page does and drives its buttons. open() has
 * startSettingWindow start the activity from a host FragmentActivity, takes the intent that
 * Robolectric recorded, and builds the window from that intent so it gets the same extras. The
 * results are read from a local broadcast receiver, the saved MapSettingPreferences,
 * MapSettingBaseActivity's static showing flag, the window's labels and the next activity it
 * starts.
 */
package com.didi.map.setting.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The map quick settings window as a page opens it (startSettingWindow): the driver turns traffic
 * off, the choice is announced to the map and saved; the direction switch changes the map from
 * heading up to north up; "all settings" opens the navigation settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class MapQuickSettingWindowTest {

    private ActivityController<MapQuickSettingWindowActivity> open() {
        // A plain host page, set up so that it can start activities.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The "order_page" given here is what the navigation settings page later receives as
        // EXTRA_FROM.
        MapQuickSettingWindowActivity.startSettingWindow(page, false, "order_page", false, false);
        // Robolectric records the start instead of launching it, so the intent is read back from
        // the page's shadow.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MapQuickSettingWindowActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the window through create, start and resume.
        return Robolectric.buildActivity(MapQuickSettingWindowActivity.class, started).setup();
    }

    @Test
    public void turningTrafficOffIsAnnouncedAndSaved() {
        final List<String> tags = new ArrayList<>();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Collects the tag of each local broadcast for the direction action, in the order they
        // arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tags.add(intent.getStringExtra("setting_nav_tag"));
            }
        }, new IntentFilter(MapQuickSettingWindowActivity.ACTION_SETTING_DIRECTION));

        ActivityController<MapQuickSettingWindowActivity> controller = open();
        MapQuickSettingWindowActivity window = controller.get();
        assertTrue(MapSettingBaseActivity.isWindowShowing());
        // With fresh preferences traffic is on, so its icon starts out selected.
        assertTrue(window.findViewById(R.id.map_quick_setting_icon_traffic).isSelected());

        window.findViewById(R.id.map_quick_setting_icon_traffic).performClick();
        // One click both changes the setting and finishes the window.
        assertTrue(window.isFinishing());
        controller.pause().stop().destroy();
        // LocalBroadcastManager hands out broadcasts through the main looper, so the looper is
        // idled before the collected tags are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("traffic", tags.get(0));
        assertFalse(MapSettingPreferences.getInstance(app).isTraffic());
        // The showing flag goes down once the window has been destroyed.
        assertFalse(MapSettingBaseActivity.isWindowShowing());
    }

    @Test
    public void directionSwitchesToNorthUp() {
        ActivityController<MapQuickSettingWindowActivity> controller = open();
        MapQuickSettingWindowActivity window = controller.get();
        TextView label = window.findViewById(R.id.map_quick_setting_text_direction);
        assertEquals(window.getString(R.string.map_setting_direction_follow_car), label.getText().toString());

        window.findViewById(R.id.map_quick_setting_icon_direction).performClick();
        // The label changes as soon as the button is clicked.
        assertEquals(window.getString(R.string.map_setting_direction_always_north), label.getText().toString());
        controller.pause().stop().destroy();
        // By the time the window is destroyed the new direction is saved, and the preferences read
        // back 2.
        assertEquals(2, MapSettingPreferences.getInstance(window).getViewModel());
    }

    @Test
    public void allSettingsOpensTheNavigationSettingsPage() {
        MapQuickSettingWindowActivity window = open().get();
        window.findViewById(R.id.map_quick_setting_nav_all).performClick();
        Intent next = shadowOf(window).getNextStartedActivity();
        assertEquals(MapSettingNavigationActivity.class.getName(), next.getComponent().getClassName());
        // The source given to startSettingWindow is carried through the window to the next page.
        assertEquals("order_page", next.getStringExtra(MapSettingNavigationActivity.EXTRA_FROM));
    }
}
