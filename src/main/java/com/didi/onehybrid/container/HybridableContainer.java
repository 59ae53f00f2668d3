package com.didi.onehybrid.container;

import android.app.Activity;

/** A page that holds a hybrid web view, as the engine's modules see it. */
public interface HybridableContainer {

    Activity getActivity();
}
