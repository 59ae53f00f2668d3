/*
 * Drives the dispatcher that keeps one started presenter per scene id, under Robolectric with a
 * sized MapView. The host provider supplies the map view, the context and the play-order margins.
 * The factory counts its builds, so the test can prove that a second start with the same id reuses
 * the first presenter. Starting draws the order's start and end markers once the main looper is
 * idled; stopping moves the presenter to its stopped state and removes it from the dispatcher's
 * presenters map.
 */
package z7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import a8.BasePresenter;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import n9.PlayOrderBusinessPresenter;
import n9.WaitOrderView;

/**
 * The map scene dispatcher that an order screen starts its map scene with: one presenter per scene
 * id, built by the screen's factory once and started with the scene's order (its start and end
 * markers drawn); stopping the scene stops its presenter and forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRouterDispatcherTest {

    @Test
    public void sceneIsStartedOnceAndStopped() {
        final Context context = RuntimeEnvironment.getApplication();
        final MapView mapView = new MapView(context);
        // Gives the map view a nonzero size before the presenter draws on it.
        mapView.layout(0, 0, 1080, 1920);
        final NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override
            public MapView getMapView() {
                return mapView;
            }

            @Override
            public Context getMapContext() {
                return context;
            }

            @Override
            public int getPlayOrderMapBottomMargin() {
                return 300;
            }

            @Override
            public int getPlayOrderMapLeftMargin() {
                return 40;
            }

            @Override
            public int getPlayOrderMapRightMargin() {
                return 40;
            }
        };
        final AtomicInteger built = new AtomicInteger();
        BusinessPresenterFactory factory = (ctx, params) -> {
            built.incrementAndGet();
            // The presenter gets the same margins the host reports (300, 40, 40); the factory
            // ignores ctx and params.
            return new PlayOrderBusinessPresenter(new WaitOrderView(host), "order-9", 2, 300, 40, 40);
        };
        RouteResult order = new RouteResult();
        // Points are latitude first; the label and the short tag are passed through as given.
        order.startPoint = new RoutePoint(new LatLng(39.9087, 116.3975), "上车点", "s");
        order.endPoint = new RoutePoint(new LatLng(39.9230, 116.4100), "目的地", "e");

        MapRouterDispatcher dispatcher = new MapRouterDispatcher();
        BasePresenter first = (BasePresenter) dispatcher.start(context, "WaitScene", order, factory);
        // Runs the work the first start posted before the repeat start, so the marker count below
        // reflects the first start's drawing.
        shadowOf(Looper.getMainLooper()).idle();
        BasePresenter again = (BasePresenter) dispatcher.start(context, "WaitScene", order, factory);
        assertSame(first, again);
        assertEquals(1, built.get());
        assertEquals(BasePresenter.STATE_STARTED, first.state);
        // Exactly two markers, the start and end points; the second start drew no duplicates.
        assertEquals(2, mapView.getMap().markers.size());

        dispatcher.stop("WaitScene");
        assertEquals(BasePresenter.STATE_STOPPED, first.state);
        // stop also removes the scene from the map, so a later start with the same id would build
        // a new presenter.
        assertEquals(0, dispatcher.presenters.size());
    }
}
