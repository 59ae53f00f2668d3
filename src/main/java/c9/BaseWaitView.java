package c9;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.NavViewContract;

/**
 * The page side of a waiting scene over a wait host: it learns its presenter (the callbacks of its
 * widget go there).
 */
public abstract class BaseWaitView<T extends WaitContract.ViewCallback> implements WaitContract.Presenter {
    public final NavContract.WaitHost waitHost;
    public WaitContract.ViewCallback presenter;

    public BaseWaitView(NavContract.WaitHost host) {
        this.waitHost = host;
    }

    @Override
    public void attach(WaitContract.ViewCallback callback) {
        presenter = callback;
    }

    /** The presenter of this page, when it is of the page's kind. */
    public abstract T getPresenter();

    @Override
    public NavViewContract.MainView getMainView() {
        return null;
    }
}
