package p9;

import android.content.Context;

import c9.BusinessContract;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import h9.PassengerPoller;

import java.util.List;

/**
 * The pick-up page over the host page: its map and context, the host as the main view and as the
 * source of the passengers' positions when it gives them; it keeps the zoom button's status and
 * whether the zoom-all tip and the message view show.
 */
public class PickUpView implements BusinessContract.Presenter, DeviceWrapper.Controller, PassengerPoller.PassengerInfoProvider {
    public final NavHost.HostProvider host;
    public int zoomBtnStatus;
    public boolean zoomAllTipShown;
    public boolean msgViewShown;
    public boolean stopped;

    public PickUpView(NavHost.HostProvider host) {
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
    public void setZoomStatus(boolean zoomed) {
        if (!zoomed) {
            zoomBtnStatus = 0;
        }
    }

    @Override
    public void showZoomButton(boolean show, int status) {
        zoomBtnStatus = show ? status : 0;
    }

    @Override
    public void refreshZoomButton() {
    }

    @Override
    public int getZoomBtnStatus() {
        return zoomBtnStatus;
    }

    @Override
    public void showZoomAllTip() {
        zoomAllTipShown = true;
    }

    @Override
    public void onMsgViewShown() {
        msgViewShown = true;
    }

    @Override
    public void onMsgViewHidden() {
        msgViewShown = false;
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
