package m9;

import android.content.Context;

import c9.MapContract;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;

/**
 * The play-order page as its map scene sees it: the host page's map and context, and the host
 * itself as the main view when it shows the order's start and end bubbles.
 */
public class PlayOrderView implements MapContract.Presenter {
    public final NavHost.HostProvider host;

    public PlayOrderView(NavHost.HostProvider host) {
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
