package u8;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didichuxing.map.maprouter.sdk.base.PickupOrderParams;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderParam;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.TripRouteSource;
import com.didichuxing.map.maprouter.sdk.base.WaitBusinessParam;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbsjun_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The factory picks each stage's presenter by the class of the scene's data: a pick-up trip, the
 * pick-up, a play order, the send-off, a prospect order's wait and trip.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverBusinessFactoryTest {

    @Test
    public void eachScenesDataGetsItsPresenter() {
        final Context context = RuntimeEnvironment.getApplication();
        final MapView mapView = new MapView(context);
        DriverBusinessFactory factory = new DriverBusinessFactory(new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        });
        factory.setOrderId("order-1");
        factory.setOrderStage(1);

        assertTrue(factory.create(context, new PickupOrderParams()) instanceof r9.PickupTripPresenter);
        assertTrue(factory.create(context, new RouteResult()) instanceof p9.WaitBusinessPresenter);
        assertTrue(factory.create(context, new PlayOrderParam()) instanceof m9.PlayOrderBusinessPresenter);
        assertTrue(factory.create(context, new hundredthirteenbsjun_2()) instanceof t9.SendoffExBusinessPresenter);
        assertTrue(factory.create(context, new WaitBusinessParam()) instanceof e9.ProspectWaitPresenter);
        assertTrue(factory.create(context, new TripRouteSource(0, 2)) instanceof d9.ProspectTripBusinessPresenter);
    }
}
