package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.home.HHHomeV2Fragment;

/**
 * The home business: the native home page that the home view shows for a registered driver
 * (title bar, data panel, shortcuts, message card, start-off button), and its reset after a trip.
 */
public final class HomeBusinessService {

    private static final HomeBusinessService INSTANCE = new HomeBusinessService();

    private HHHomeV2Fragment page;

    public static HomeBusinessService getInstance() {
        return INSTANCE;
    }

    /** The home page; one page at a time, made anew after {@link #reset()}. */
    public synchronized Fragment getHomePage() {
        if (page == null || page.isRemoving() || page.isDetached()) {
            page = new HHHomeV2Fragment();
        }
        return page;
    }

    /** After a trip the home page reloads what it shows. */
    public synchronized void reset() {
        if (page != null && page.isAdded()) {
            page.reload();
        }
    }
}
