package w8;

import android.content.Context;

import c9.BusinessContract;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import h9.PassengerPoller;

import java.util.List;

/**
 * The car-pool wait page over the host page: its map and context, the host as the main view and
 * as the source of the passengers when it gives them; it keeps whether the zoom button, the wait
 * widget and the message view show.
 */
public class CarpoolWaitView implements BusinessContract.BusinessView, NavigationContract.NavigationView,
        PassengerPoller.PassengerInfoProvider {
    public final NavHost.HostProvider host;
    public boolean zoomButtonEnabled;
    public boolean waitVisible = true;
    public boolean msgViewShown;
    public boolean stopped;

    public CarpoolWaitView(NavHost.HostProvider host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        return host.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return host.getMapView();
    }

    @Override
    public NavViewContract.MainView getMainView() {
        return host instanceof NavViewContract.MainView ? (NavViewContract.MainView) host : null;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return host.getPassengerInfoList();
    }

    @Override
    public void setWaitVisible(boolean visible) {
        waitVisible = visible;
    }

    @Override
    public void showMsgView() {
        msgViewShown = true;
    }

    @Override
    public void hideMsgView() {
        msgViewShown = false;
    }

    @Override
    public void hideWaitWidget() {
        waitVisible = false;
    }

    @Override
    public void setZoomButtonEnabled(boolean enabled) {
        zoomButtonEnabled = enabled;
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
