/*
 * Each test builds a FragmentActivity, installs a map package in the shadow package manager and
 * calls startNavigation with a fixed destination, then reads the started intents from the shadow
 * activity in order. When NavSettings already holds a default package, the first intent launches
 * that app directly. Without one, the first intent opens MapSettingWindowActivity; clicking an
 * app's button there stores it as the default, closes the window and launches the app with the
 * destination.
 */
package com.didichuxing.map.maprouter.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NavSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Handing a destination to an outside navigation app: straight to the driver's default app, or
 * through the navigation-app window when none is chosen yet.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRouterNavUtilsTest {

    /**
     * The assertions expect these values back as the strings "39.923" and "116.41", or joined
     * latitude first as "39.923,116.41".
     */
    private static final LatLng DESTINATION = new LatLng(39.923, 116.41);

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // A static field shared by all tests; it is cleared so no test starts with a receiver left
        // by an earlier one.
        MapRouterNavUtils.selectedWindowReceiver = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * A PackageInfo holding only the package name is enough for the shadow package manager to list
     * the package as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void defaultAmapGetsTheDestination() {
        install("com.autonavi.minimap");
        // The default is stored before the call, so no window opens and the first started intent
        // is the app launch itself.
        NavSettings.get(activity).setDefaultPackage("com.autonavi.minimap");

        MapRouterNavUtils.startNavigation(activity, DESTINATION, "终点", null, false);

        // getNextStartedActivity takes intents off the front of the started list, so each call
        // returns the next one.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", launched.getPackage());
        assertEquals("androidamap", launched.getData().getScheme());
        assertEquals("39.923", launched.getData().getQueryParameter("lat"));
        assertEquals("116.41", launched.getData().getQueryParameter("lon"));
    }

    @Test
    public void withoutADefaultTheDriverPicksAnAppInTheWindow() {
        // No default is set, so the call opens the window instead of launching the app.
        install("com.baidu.BaiduMap");

        MapRouterNavUtils.startNavigation(activity, DESTINATION, "终点", null, false);

        Intent window = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapSettingWindowActivity.class.getName(), window.getComponent().getClassName());
        ActivityController<MapSettingWindowActivity> controller =
                Robolectric.buildActivity(MapSettingWindowActivity.class, window).setup();
        android.view.ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The window's list is the first child of its content view, and the installed app's button
        // is its second child, tagged with the package name.
        LinearLayout list = (LinearLayout) content.getChildAt(0);
        Button baidu = (Button) list.getChildAt(1);
        assertEquals("com.baidu.BaiduMap", baidu.getTag());
        // The click's work is posted to the main looper, so the looper is idled before the
        // window's state and the stored default are checked.
        baidu.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(controller.get().isFinishing());
        assertEquals("com.baidu.BaiduMap", NavSettings.get(activity).getDefaultPackage());
        // The window's intent was taken off earlier, so this next intent is the launch made after
        // the click.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("baidumap", launched.getData().getScheme());
        assertEquals("39.923,116.41", launched.getData().getQueryParameter("location"));
    }
}
