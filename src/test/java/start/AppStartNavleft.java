package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command's run of a refused outside app: with the remote switch map_driver_open_nav off,
 * the driver on the way to the pick-up picks Amap in the navigation-app window; the pick-up refuses
 * it and the run prints the serving page with the app's own navigation, and that no app was handed
 * the point.
 */
public class AppStartNavleft extends AppStart {

    @Test
    public void refusedOutsideAppGivesTheAppsOwnNavigation() throws Exception {
        run = "navleft";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.nonLocalizedLabel = "Amap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"map_driver_open_nav\": {\"allow\": false}}".getBytes(StandardCharsets.UTF_8));
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        try {
            MainActivity home = signIn("13800138009");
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
            Activity serving = grabPushedOrder("o-710", "Station", "Airport", points);
            MapRouterView map = findMap(serving.getWindow().getDecorView());
            r9.PickupTripPresenter trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(map.presenter.sceneId);
            waitFor(() -> trip.route != null);
            settle();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the page's own starts before the driver's
            }

            System.out.println("== the driver starts the navigation to the pick-up (open-nav switch off)");
            trip.startNavigation(false);
            Intent started = shadowOf(app).getNextStartedActivity();
            Activity window = Robolectric.buildActivity(MapSettingWindowActivity.class, started).setup().get();
            LinearLayout list = (LinearLayout) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View choice = list.getChildAt(i);
                if ("com.autonavi.minimap".equals(choice.getTag())) {
                    System.out.println("== picked " + choice.getTag());
                    choice.performClick();
                }
            }
            pause(1000);
            Intent handOff = shadowOf(app).getNextStartedActivity();
            System.out.println("== handed to an outside app: " + (handOff == null ? "none" : handOff.getPackage()));
            navigation.DriverNavigationPresenterImpl navigation = (navigation.DriverNavigationPresenterImpl) trip.navigationPresenter;
            System.out.println("== the app's own guidance on the order's navigation: "
                    + (navigation.naviDelegate == ((com.didi.nav.sdk.driver.order.trip.BaseOrderView<?>) trip.orderView).naviPresenter));
            show(serving);
        } finally {
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
        }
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
