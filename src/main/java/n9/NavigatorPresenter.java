/*
 * Navigator presenter whose construction and view registration are handled by BasePresenter.
 * getView casts the inherited view field to NavigatorView, so any registered view must implement
 * NavigatorView.
 */
package n9;

import c9.BasePresenter;
import c9.RouteContract;

import com.didi.nav.sdk.NavigationSdk;

public class NavigatorPresenter extends BasePresenter<NavigatorContract.NavigatorView> implements NavigatorContract.SessionHandler {
    public NavigatorPresenter(NavigationSdk.NavigatorOptions navigator) {
        super(navigator);
    }

    @Override
    public void setViewCallback(RouteContract.View view) {
        super.setViewCallback(view);
    }

    @Override
    public NavigatorContract.NavigatorView getView() {
        return (NavigatorContract.NavigatorView) view;
    }
}
