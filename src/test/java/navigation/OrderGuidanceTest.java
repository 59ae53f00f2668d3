package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.biz.ResponseOrderDetailListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import ca.PlannedRoute;
import p3.Route;

/**
 * Guidance on the serving page: the pick-up trip's presenter, as the map router starts it, draws the
 * backend stand-in's route; once the driver is in full navigation, the driver's fixes along that
 * route move the guidance card on (distance to the next step, the road after it, what is left).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGuidanceTest {

    private static final LatLng CAR = new LatLng(39.9000, 116.3900);
    private static final LatLng PICK_UP = new LatLng(39.9087, 116.3975);

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        // the serving page told the location report of its order
        CollectLocationInfoManager.getInstance().updateCurrentOrder(null);
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void drive(FragmentActivity activity, LatLng position) {
        Location fix = new Location("gps");
        fix.setLatitude(position.latitude);
        fix.setLongitude(position.longitude);
        fix.setSpeed(8f);
        DIDILocationManager.getInstance(activity).setLocation(DIDILocation.fromLocation(fix));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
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

    @Test
    public void fixesAlongTheRouteMoveTheGuidanceCardOn() throws Exception {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("from_lat", PICK_UP.latitude);
        fields.put("from_lng", PICK_UP.longitude);
        fields.put("to_lat", 39.9230);
        fields.put("to_lng", 116.4100);
        ServingEndpoints.putOrder(backend.getState(), "guide-1", fields).status = ServingEndpoints.TO_PICKUP;
        AtomicReference<OrderDetailResponse> detail = new AtomicReference<>();
        OrderServingClient.fetchOrderDetail("guide-1", null, new ResponseOrderDetailListener<OrderDetailResponse>("guide-1", null) {
            @Override
            public void onOrderDetailReceived(OrderDetailResponse result) {
                detail.set(result);
            }
        });
        waitFor("order detail", () -> detail.get() != null);
        NOrderInfo order = detail.get().mCurOrder;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        drive(activity, CAR);

        ActivityController<OrderServingActivity> servingPage = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(activity, OrderServingActivity.class).putExtra("params_oid", "guide-1"));
        try {
            servingPage.setup();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            MapRouterView map = findMap(servingPage.get().getWindow().getDecorView());
            r9.PickupTripPresenter trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(u8.SceneNames.PICK_UP);
            DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
            waitFor("route to the pick-up point", () -> navigation.route != null);
            Route route = ((PlannedRoute) navigation.route).route;

            // The driver goes into full navigation: the page's guidance panel is attached and fed.
            trip.changeToFullNav(false);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            DiDiNavigationDefaultView guide = ((BaseOrderView<?>) trip.orderView).naviPresenter;
            assertTrue(navigation.naviDelegate == guide);
            NavFullViewV2 card = (NavFullViewV2) guide.navView;
            assertNotNull(card.getParent());

            drive(activity, between(CAR, PICK_UP, 1 / 3.0));
            // one step on the way to the pick-up point: the card names the pick-up point
            assertEquals("Station", card.normalView.roadNameTextView.getText().toString());
            int first = Integer.parseInt(card.normalView.distanceTextView.getText().toString());
            assertEquals(route.distance * 2 / 3.0, first, 15);
            assertEquals("米", card.normalView.distanceUnitTextView.getText().toString());

            drive(activity, between(CAR, PICK_UP, 2 / 3.0));
            int second = Integer.parseInt(card.normalView.distanceTextView.getText().toString());
            assertEquals(route.distance / 3.0, second, 15);
            assertEquals("Station", card.normalView.roadNameTextView.getText().toString());
            assertEquals(second + "米", guide.getEDAText());
        } finally {
            servingPage.destroy();
        }
    }
}
