package z7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import a8.BasePresenter;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbefbav_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbsjun_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import k9.ReportEntryManager;
import t9.SendOffView;
import t9.SendoffExBusinessPresenter;

/**
 * The app-wide scene dispatcher: the send-off scene it started is the one it hands out for the
 * send-off page; stopping the scene ends the report entry's scene state.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessDispatcherTest {

    @Test
    public void sendOffSceneIsHandedOutUntilStopped() {
        final Context context = RuntimeEnvironment.getApplication();
        final MapView mapView = new MapView(context);
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        };
        hundredthirteenbsjun_2 trip = new hundredthirteenbsjun_2();
        trip.endPoint = new hundredthirteenbefbav_2(new LatLng(39.9230, 116.4100), "目的地", "e");

        BusinessDispatcher dispatcher = BusinessDispatcher.getInstance();
        Object started = dispatcher.start(context, "SendOffScene", trip,
                (ctx, params) -> new SendoffExBusinessPresenter(new SendOffView(host), "sendoff"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(started, dispatcher.getSendBusinessPresenter());
        assertEquals(BasePresenter.STATE_STARTED, ((BasePresenter) started).state);

        dispatcher.stop("SendOffScene");
        assertEquals(BasePresenter.STATE_STOPPED, ((BasePresenter) started).state);
        assertEquals(3, ReportEntryManager.getInstance().getEntryStatus());
        assertNull(dispatcher.getSendBusinessPresenter());
    }
}
