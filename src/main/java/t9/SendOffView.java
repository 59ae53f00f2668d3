package t9;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;

/**
 * The send-off page over the host page: its map and context, the host as the main view when it
 * gives the fee data; it keeps whether the locate button and the message view show.
 */
public class SendOffView implements ViewContract.View {
    public final NavHost.HostProvider host;
    public ViewContract.Presenter presenter;
    public boolean locateVisible;
    public boolean msgViewShown;
    public boolean stopped;

    public SendOffView(NavHost.HostProvider host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        return host.getMapContext();
    }

    @Override
    public void setPresenter(ViewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setVisible(boolean visible) {
        locateVisible = visible;
    }

    @Override
    public ViewContract.MainView getMainView() {
        return host instanceof ViewContract.MainView ? (ViewContract.MainView) host : null;
    }

    @Override
    public MapView getMapView() {
        return host.getMapView();
    }

    @Override
    public void stop() {
        stopped = true;
        presenter = null;
    }

    @Override
    public void showMsgView() {
        msgViewShown = true;
    }

    @Override
    public void hideMsgView() {
        msgViewShown = false;
    }
}
