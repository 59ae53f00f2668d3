package com.didi.onehybrid.container;

import android.app.Activity;

import ya.FusionWebView;

/** A page that holds a hybrid web view, as the engine's modules see it. */
public interface HybridableContainer {

    Activity getActivity();

    /** The page's web view (none for a page that is not the engine's). */
    default FusionWebView getWebView() {
        return null;
    }
}
