package start;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.home.MainActivity;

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
        MainActivity home = signIn("13800138006");
        goOnline(home);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        DIDILocationManager.getInstance(home).setLocation(DIDILocation.fromLocation(fix));
        java.util.Map<String, Object> points = new java.util.LinkedHashMap<>();
        points.put("from_lat", 39.9087);
        points.put("from_lng", 116.3975);
        points.put("to_lat", 39.9230);
        points.put("to_lng", 116.4100);
        Activity serving = grabPushedOrder("o-600", "Station", "Airport", points);

        MapRouterView map = findMap(serving.getWindow().getDecorView());
        waitFor(() -> !map.getMap().polylines.isEmpty(), 20_000);
        r9.PickupTripPresenter trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(map.presenter.sceneId);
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

    private static MapRouterView findMap(View view) {
        if (view instanceof MapRouterView) {
            return (MapRouterView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapRouterView map = findMap(((ViewGroup) view).getChildAt(i));
                if (map != null) {
                    return map;
                }
            }
        }
        return null;
    }
}
