package com.peltelin.driver.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Puts full-screen pages (trip detail, cancel confirm, bill) on top of an activity as fragments
 * and takes them off again: addFragment adds one over the container, removeFragment and
 * unregister remove it from whatever manager holds it.
 */
public final class SettingLogger {

    public static final SettingLogger INSTANCE = new SettingLogger();

    public static SettingLogger getInstance() {
        return INSTANCE;
    }

    private SettingLogger() {
    }

    public void addFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        if (activity == null || fragment == null || activity.isFinishing()) {
            return;
        }
        String tag = fragment.getClass().getName();
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        String tag = fragment.getTag();
        int count = manager.getBackStackEntryCount();
        if (tag != null && count > 0 && !manager.isStateSaved()
                && tag.equals(manager.getBackStackEntryAt(count - 1).getName())
                && manager.findFragmentByTag(tag) == fragment) {
            manager.popBackStack();
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void unregister(Fragment fragment) {
        removeFragment(fragment);
    }
}
