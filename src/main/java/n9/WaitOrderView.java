package n9;

import android.content.Context;

import c9.PresenterContract;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;

/**
 * The waiting-order page as its map scene sees it: the host page's map and context, and the host
 * itself as the main view when it is one.
 */
public class WaitOrderView implements PresenterContract.Presenter {
    public final NavHost.HostProvider host;

    public WaitOrderView(NavHost.HostProvider host) {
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
}
