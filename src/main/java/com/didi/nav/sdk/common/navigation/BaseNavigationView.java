package com.didi.nav.sdk.common.navigation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for navigation views; it holds the context and the single navigation listener for
 * subclasses.
 */
public abstract class BaseNavigationView implements DiDiNavigationContract.NavigationView {

    @NonNull
    public final Context context;

    /**
     * Null until a listener is set, and it may be set back to null, so subclasses must check it
     * before use.
     */
    @Nullable
    public DiDiNavigationContract.NavigationListener navigationListener;

    public BaseNavigationView(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void setNavigationListener(DiDiNavigationContract.NavigationListener listener) {
        // A later call replaces the stored listener; only one is kept.
        navigationListener = listener;
    }
}
