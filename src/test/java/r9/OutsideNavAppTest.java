/*
 * Opens the serving page of a cached pick-up order against a BackendServer shared by the class. It
 * waits for the pick-up presenter's route, then calls startNavigation(false) in place of the
 * driver's tap. The navigation-app window's Intent is built into a real activity, and its buttons,
 * tagged by package, are clicked. Results are read from MapSettingManager's per-order navigation
 * path, the next Intent the application started, and whether the trip's navigation delegate is the
 * order view's navigation presenter. An Apollo settings file named by a system property sets the
 * map_driver_open_nav switch; tearDown restores the property and resets the order cache, current
 * order and location fixes.
 */
package r9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NavSettings;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import testsupport.ServingPages;
import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import navigation.DriverNavigationPresenterImpl;

/**
 * The pick-up page's navigation start hands the order to an outside navigation app: with no app
 * chosen for the order, the navigation-app window opens; the pick becomes the order's navigation
 * path and the page starts the navigation in it (the app's own, or the outside app's Intent).
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideNavAppTest {

    private static BackendServer backend;

    private Application app;
    private ActivityController<OrderServingActivity> servingPage;
    /**
     * The property's value before the test, so tearDown can put it back or clear it.
     */
    private String oldApolloSettings;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the page opens a picked outside app directly (remote switch)
        File settings = File.createTempFile("apollo", ".json");
        // A temporary JSON file with the switch allowed; pointing the property at it and calling
        // reload makes Apollo read it.
        Files.write(settings.toPath(), "{\"map_driver_open_nav\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    @After
    public void tearDown() {
        // servingPage is set only once openPickUp has built the page, so a test that failed before
        // that leaves it null.
        if (servingPage != null) {
            servingPage.destroy();
        }
        // Shared singletons are reset so the next test's order starts with an empty cache and no
        // current order.
        OrderCache.getInstance().clear();
        CollectLocationInfoManager.getInstance().updateCurrentOrder(null);
        LocationFixes.reset();
        // Puts the property back to its earlier value, or clears it if there was none, then
        // reloads so later tests see those settings.
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
    }

    /**
     * Polls for up to 20 s, draining the main looper and sleeping 20 ms between checks, and fails
     * as soon as the deadline passes, naming what was awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }


    /**
     * Registers the package with the shadow package manager so the page treats that app as
     * installed; nothing is launched.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The serving page of a pick-up order, its map's pick-up presenter once the route is there. */
    private PickupTripPresenter openPickUp(String oid) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The order is cached with the backend as a to-pickup order before the page is built, so
        // the page opens on the pick-up scene.
        ServingPages.cacheOrder(backend, oid, ServingEndpoints.TO_PICKUP);
        servingPage = ServingPages.build(activity, oid);
        servingPage.setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MapRouterView map = ServingPages.findMap(servingPage.get().getWindow().getDecorView());
        // Reaches the pick-up presenter through the map view's presenter dispatcher, keyed by the
        // PICK_UP scene name.
        PickupTripPresenter trip = (PickupTripPresenter) map.presenter.dispatcher.presenters.get(u8.SceneNames.PICK_UP);
        // The test waits until the presenter holds a route before it calls startNavigation.
        waitFor("route to the pick-up point", () -> trip.route != null);
        // Drains every start recorded so far, so that afterwards getNextStartedActivity returns
        // only what the driver's tap caused.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the page started before the driver's tap
        }
        return trip;
    }

    /** The navigation-app window the page asked for, started; its choices by package. */
    private ActivityController<MapSettingWindowActivity> window() {
        // Takes the next recorded start, which must be the navigation-app window, and builds that
        // activity from the same intent so its extras reach it.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the navigation-app window opens", started);
        assertEquals(MapSettingWindowActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MapSettingWindowActivity.class, started).setup();
    }

    private static Button choice(ActivityController<MapSettingWindowActivity> window, String packageName) {
        // The first child of the window's content is the list of choices; each button's tag is a
        // package name, so the lookup returns null when an app is not offered.
        LinearLayout list = (LinearLayout) ((ViewGroup) window.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (packageName.equals(list.getChildAt(i).getTag())) {
                return (Button) list.getChildAt(i);
            }
        }
        return null;
    }

    /** The page's full-screen guidance is attached to the trip's navigation. */
    private static boolean guidanceStarted(PickupTripPresenter trip) {
        // Guidance counts as started when the navigation presenter's delegate is the order view's
        // own naviPresenter, compared by reference.
        DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
        return navigation.naviDelegate == ((BaseOrderView<?>) trip.orderView).naviPresenter;
    }

    @Test
    public void thePickedOutsideAppGetsThePickUpPoint() throws Exception {
        install("com.autonavi.minimap");
        PickupTripPresenter trip = openPickUp("nav-app-1");

        trip.startNavigation(false);
        ActivityController<MapSettingWindowActivity> window = window();
        choice(window, "com.autonavi.minimap").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The pick is stored as the navigation path, together with this order's id.
        assertEquals("com.autonavi.minimap", MapSettingManager.getInstance(app).getNavPathForOrder());
        assertEquals("nav-app-1", MapSettingManager.getInstance(app).getNavPathOrderId());
        Intent launched = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", launched.getPackage());
        // The launched intent targets the Amap package with an androidamap URI whose lat and lon
        // are the pick-up point's coordinates.
        assertEquals("androidamap", launched.getData().getScheme());
        assertEquals("39.9087", launched.getData().getQueryParameter("lat"));
        assertEquals("116.3975", launched.getData().getQueryParameter("lon"));
    }

    @Test
    public void withTheSwitchOffThePickUpRefusesAmapAndStartsTheAppsOwnNavigation() throws Exception {
        // Replaces setUp's settings with the switch off; tearDown still restores the property
        // value saved in setUp.
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"map_driver_open_nav\": {\"allow\": false}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        install("com.autonavi.minimap");
        PickupTripPresenter trip = openPickUp("nav-app-4");

        trip.startNavigation(false);
        choice(window(), "com.autonavi.minimap").performClick();
        // Advances the looper clock by one second, so posts the page makes with a delay inside
        // that second also run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The pick is still stored for the order, but the app's own guidance starts and no outside
        // intent is launched.
        assertEquals("com.autonavi.minimap", MapSettingManager.getInstance(app).getNavPathForOrder());
        assertTrue(guidanceStarted(trip));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withNoOutsideAppTheDriverGetsTheAppsOwnNavigation() throws Exception {
        // No outside app is installed, so the window offers no Amap button, and the app's own
        // choice is the button tagged MapSettingWindowActivity.LOCAL.
        PickupTripPresenter trip = openPickUp("nav-app-2");

        trip.startNavigation(false);
        ActivityController<MapSettingWindowActivity> window = window();
        assertNull(choice(window, "com.autonavi.minimap"));
        choice(window, MapSettingWindowActivity.LOCAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertTrue(guidanceStarted(trip));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void closingTheWindowWithoutAPickStartsNothing() throws Exception {
        // Baidu Map is installed so the window has a choice to skip.
        install("com.baidu.BaiduMap");
        PickupTripPresenter trip = openPickUp("nav-app-3");

        trip.startNavigation(false);
        // The window goes through pause, stop and destroy without any click.
        window().pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // No navigation path is stored for this order, guidance has not started, nothing is
        // launched, and the default package is left empty.
        assertFalse("nav-app-3".equals(MapSettingManager.getInstance(app).getNavPathOrderId()));
        assertFalse(guidanceStarted(trip));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("", NavSettings.get(app).getDefaultPackage());
    }
}
