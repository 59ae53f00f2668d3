package c9;

import com.didi.nav.sdk.NavigationSdk;

/**
 * The page side of a navigator scene: the navigator options it was made with and the scene's route
 * callback, which the page sets.
 */
public abstract class BasePresenter<T extends RouteContract.View> {
    public final NavigationSdk.NavigatorOptions navigator;
    public RouteContract.View view;

    public BasePresenter(NavigationSdk.NavigatorOptions navigator) {
        this.navigator = navigator;
    }

    public void setViewCallback(RouteContract.View view) {
        this.view = view;
    }

    /** The scene's callback, as the page's kind. */
    public abstract T getView();
}
