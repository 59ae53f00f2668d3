/*
 * Removes a fragment from the manager that holds it. It does nothing when the fragment is null or
 * not added, or when that manager is destroyed.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Takes a pop-up page (a fragment laid over its page) off the screen. */
public final class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    private PopupManager() {
    }

    public void dismiss(Fragment popup) {
        if (popup == null || !popup.isAdded()) {
            return;
        }
        FragmentManager manager = popup.getParentFragmentManager();
        if (!manager.isDestroyed()) {
            // Allowing state loss lets the removal go through even after the host has saved its
            // state.
            manager.beginTransaction().remove(popup).commitAllowingStateLoss();
        }
    }
}
