package drawline;

import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;

import c9.BusinessContract;
import h9.PassengerPoller;

/**
 * The page side of a scene that draws its route line over the host page (the car-pool wait's): the
 * host as the main view and as the source of the passengers when it gives them, and the scene's
 * callback, which it tells of its buttons and of the cards over the map changing height.
 */
public abstract class BaseDrawLinePresenter<T extends DrawLineContract.View> implements BusinessContract.BusinessView,
        PassengerPoller.PassengerInfoProvider {
    public final NavHost.HostProvider host;
    public DrawLineContract.View viewCallback;

    public BaseDrawLinePresenter(NavHost.HostProvider host) {
        this.host = host;
    }

    public void setViewCallback(DrawLineContract.View viewCallback) {
        this.viewCallback = viewCallback;
    }

    /** The scene's callback, when it is of the page's kind (else null). */
    public abstract T getView();

    @Override
    public NavViewContract.MainView getMainView() {
        return host instanceof NavViewContract.MainView ? (NavViewContract.MainView) host : null;
    }
}
