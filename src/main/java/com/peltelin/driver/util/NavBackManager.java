package com.peltelin.driver.util;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the app's provider of the nav-back bar (its layout and text per style), which
 * DriverApplicationDelegate registers at start-up.
 */
public final class NavBackManager {

    private static final NavBackManager INSTANCE = new NavBackManager();

    private Application application;
    private NavBackViewProvider provider;

    private NavBackManager() {
    }

    public static NavBackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application app, NavBackViewProvider provider) {
        this.application = app;
        this.provider = provider;
    }

    public synchronized NavBackViewProvider getProvider() {
        return provider;
    }

    public synchronized Application getApplication() {
        return application;
    }

    /** Gives the layout of a nav-back style (-1: none) and finds its text view. */
    public interface NavBackViewProvider {
        int getLayoutId(int style);

        TextView findNavBackText(int style, View rootView);
    }
}
