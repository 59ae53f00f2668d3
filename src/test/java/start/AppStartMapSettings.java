package start;

import android.app.Activity;

import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import navigation.DriverNavigationPresenterImpl;

/**
 * The start command's run of the map quick settings: the driver gets an order and navigates to the
 * pick-up; the guidance's quick-setting button (the callback the serving page's presenter gives the
 * navigation) opens the quick settings window; the driver turns the map to north up, the voice off and
 * the traffic off, one change per opening (the window closes after each), and the run prints what the
 * navigation and the map read back once full navigation opens again.
 */
public class AppStartMapSettings extends AppStart {

    @Test
    public void quickSettingsFromTheGuidance() throws Exception {
        run = "mapsettings";
        Activity serving = servingOrder("13800138006", "o-600");

        r9.PickupTripPresenter trip = pickupTrip(serving);
        MapRouterView map = findMap(serving.getWindow().getDecorView());
        trip.changeToFullNav(false);
        pause(1000);
        DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
        printSettings("full navigation", navigation, map);

        for (String setting : new String[] {"map_quick_setting_icon_direction", "map_quick_setting_icon_navvoice",
                "map_quick_setting_icon_traffic"}) {
            System.out.println("== tapped the guidance's quick setting button");
            navigation.quickSettingClickCallback.onClick(null);
            followStartedActivities();
            Activity window = front();
            if (!(window instanceof MapQuickSettingWindowActivity)) {
                throw new AssertionError("the quick settings window did not open: " + window);
            }
            System.out.println("   switches: voice " + onOff(window, "map_quick_setting_icon_navvoice")
                    + ", traffic " + onOff(window, "map_quick_setting_icon_traffic"));
            tap(window, id(window, setting));
            controllers.get(window).pause().stop().destroy();
            settle();
            trip.changeToLightView();
            trip.changeToFullNav(false);
            pause(1000);
            printSettings("full navigation again", navigation, map);
        }
        if (navigation.mapMode != 2 || navigation.quickSettingProvider.isVoiceOn() || map.getMap().isTrafficEnabled()) {
            throw new AssertionError("the navigation did not take the saved settings");
        }
        show(serving);
    }

    /**
     * The map settings manager keeps the preferences of the application it was first asked with, and
     * Robolectric gives each test a new application: it starts again for this run and after it.
     */
    @Before
    @After
    public void resetSettingManager() throws Exception {
        java.lang.reflect.Field instance = MapSettingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String onOff(Activity window, String switchId) {
        return window.findViewById(id(window, switchId)).isSelected() ? "on" : "off";
    }

    /** What the navigation and the map took from the driver's settings. */
    private static void printSettings(String when, DriverNavigationPresenterImpl navigation, MapRouterView map) {
        System.out.println("== " + when + ": map mode " + (navigation.mapMode == 2 ? "north up" : "heading up")
                + ", voice " + (navigation.quickSettingProvider.isVoiceOn() ? "on" : "off")
                + ", traffic " + (map.getMap().isTrafficEnabled() ? "on" : "off"));
    }

}
