package n9;

import c9.PresenterContract;

import com.didi.nav.sdk.NavHost;

/**
 * The waiting-order page as its map scene sees it: the same page side as the play-order scene's
 * (the host page's map and context, and the host itself as the main view when it is one), under the
 * contract the waiting-order scene names.
 */
public class WaitOrderView extends m9.PlayOrderView implements PresenterContract.Presenter {

    public WaitOrderView(NavHost.HostProvider host) {
        super(host);
    }
}
