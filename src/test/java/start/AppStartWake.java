/*
 * Walks a pick-up to the point where the navigation is handed to an installed outside app. The run
 * installs a fake package for that app, points the remote-switch settings at a temporary JSON file
 * that turns map_driver_open_nav on, and reloads them. With the serving order's route ready, it
 * empties the queue of started activities, so the next start after startNavigation is the
 * app-choice window. That window is built from its Intent, the row tagged with the package is
 * clicked, and the Intent started next is printed as the hand-off.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command's run of the hand-off to an outside navigation app: on the way to the pick-up,
 * the driver starts the navigation; no app is chosen for the order yet, so the navigation-app window
 * opens (printed), the driver picks the installed outside app, and the run prints the Intent that
 * hands it the pick-up point.
 */
public class AppStartWake extends AppStart {

    @Test
    public void pickUpInAnOutsideNavigationApp() throws Exception {
        run = "wake";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.nonLocalizedLabel = "Amap";
        // Without an installed package the window would have no row carrying this tag to click.
        shadowOf(app.getPackageManager()).installPackage(amap);
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"map_driver_open_nav\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        try {
            Activity serving = servingOrder("13800138007", "o-700");
            r9.PickupTripPresenter trip = pickupTrip(serving);
            waitFor(() -> trip.route != null);
            settle();
            // The empty body is intended: each call pops one queued start, so the loop ends with
            // the queue empty and the next read gets the navigation's own start.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the page's own starts before the driver's
            }

            System.out.println("== the driver starts the navigation to the pick-up");
            trip.startNavigation(false);
            Intent started = shadowOf(app).getNextStartedActivity();
            Activity window = Robolectric.buildActivity(MapSettingWindowActivity.class, started).setup().get();
            show(window);
            // The choices are read as the children of the content's first view, each tagged with
            // its package name.
            LinearLayout list = (LinearLayout) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View choice = list.getChildAt(i);
                if ("com.autonavi.minimap".equals(choice.getTag())) {
                    System.out.println("== picked " + choice.getTag());
                    choice.performClick();
                }
            }
            settle();
            // This is read after settle so the click's start has been queued; if none was, handOff
            // is null and the print below throws.
            Intent handOff = shadowOf(app).getNextStartedActivity();
            System.out.println("== handed to " + handOff.getPackage() + ": " + handOff.getAction() + " " + handOff.getData());
        } finally {
            // Puts back the earlier setting, or clears it if there was none, then reloads, so
            // later tests in this JVM see the settings they had before.
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
        }
    }

}
