/*
 * Prepares an order's serving page for the map tests. cacheOrder writes an order with fixed start
 * and end coordinates and the given status into the test backend's state. It then fetches the
 * order's detail through OrderServingClient while pumping the main looper, and stores the returned
 * order in OrderCache as both a cached and the current order. build gives a GPS fix through
 * LocationFixes and returns an unstarted controller for OrderServingActivity. findMap searches a
 * view tree depth-first for the first MapRouterView.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.AppContextProvider;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;

/** The map tests' set-up: an order's serving page, opened as the app opens it after the order detail. */
public final class ServingPages {

    /**
     * Only static helpers, so no instances are made.
     */
    private ServingPages() {
    }

    /**
     * Puts the order oid from Station (39.9087, 116.3975) to Airport (39.923, 116.41) in the status given
     * on the backend stand-in, fetches it as the serving page does and makes it the current order.
     */
    public static NOrderInfo cacheOrder(BackendServer backend, String oid, int status) throws InterruptedException {
        // The app context and network set-up are installed before the detail fetch below, which
        // runs on top of them.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("from_lat", 39.9087);
        fields.put("from_lng", 116.3975);
        fields.put("to_lat", 39.9230);
        fields.put("to_lng", 116.4100);
        // putOrder returns the stored order record, and its status is set after the fields, so the
        // fetch sees the given status, for example IN_TRIP.
        ServingEndpoints.putOrder(backend.getState(), oid, fields).status = status;
        AtomicReference<OrderDetailResponse> detail = new AtomicReference<>();
        // The callback only records the response; if it never fires, detail stays null.
        OrderServingClient.fetchOrderDetail(oid, null, new ResponseOrderDetailListener<OrderDetailResponse>(oid, null) {
            @Override
            public void onOrderDetailReceived(OrderDetailResponse result) {
                detail.set(result);
            }
        });
        // Waits at most 20 s: each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms, which gives about 1000 rounds at most.
        long end = System.currentTimeMillis() + 20_000;
        while (detail.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On a timeout detail.get() is still null, so this dereference throws
        // NullPointerException.
        NOrderInfo order = detail.get().mCurOrder;
        // The same object is cached, marked current and returned to the caller.
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        return order;
    }

    /** Puts the car at (39.9, 116.39) and builds the serving page of the order oid, as from is to open it. */
    public static ActivityController<OrderServingActivity> build(Activity from, String oid) {
        // The car's fix at (39.9, 116.39) is given before the activity is built.
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        // Only builds the controller and runs no lifecycle step, so the caller calls setup() or
        // create() itself. The intent uses from as its context and carries oid under params_oid.
        return Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(from, OrderServingActivity.class).putExtra("params_oid", oid));
    }

    /** The map router view in the page's views. */
    public static MapRouterView findMap(View view) {
        // Pre-order search: the view itself is checked before its children, and the first match in
        // child order wins.
        if (view instanceof MapRouterView) {
            return (MapRouterView) view;
        }
        // For a leaf, which is not a ViewGroup, the loop condition fails at once, so leaves fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapRouterView map = findMap(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }
}
