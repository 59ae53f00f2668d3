package com.didi.onehybrid;

import android.webkit.WebView;

/**
 * What the business that hosts the engine decides for its pages. The engine's own agent decides nothing
 * differently: it takes no resource itself, checks no cross-domain redirect and lets images load with the page.
 */
public class BusinessAgent {

    /** Whether the business handles a resource of the page itself (the bridge then leaves it alone). */
    public boolean handlesResource(WebView view, String pageUrl, String resourceUrl) {
        return false;
    }

    /** Whether a redirect from a listed host to an unlisted one counts as cross-domain. */
    public boolean checksCrossDomainRedirect() {
        return false;
    }

    /** Whether network images wait until a hybrid page has loaded. */
    public boolean blocksNetworkImageUntilLoaded() {
        return false;
    }
}
