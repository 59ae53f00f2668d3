package o9;

import android.content.Context;

import c9.NavigationContract;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavigationHost;

/**
 * The ride-sharing trip detail page over the host page: its map and context, the host as the main
 * view when it tells the kind of ride-sharing order; it keeps the scene attached to it.
 */
public class SfcTravelDetailView implements NavigationContract.Presenter {
    public final NavHost.HostProvider host;
    public NavigationContract.RouteView routeView;

    public SfcTravelDetailView(NavHost.HostProvider host) {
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
    public NavigationHost.MainView getMainView() {
        return host instanceof NavigationHost.MainView ? (NavigationHost.MainView) host : null;
    }

    @Override
    public void attachView(NavigationContract.RouteView view) {
        this.routeView = view;
    }
}
