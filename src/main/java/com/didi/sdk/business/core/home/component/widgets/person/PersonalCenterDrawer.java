package com.didi.sdk.business.core.home.component.widgets.person;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;

/**
 * The home view's person-center drawer (home/HomeView): it holds the person center page
 * (PersonCenterFragment) in the drawer's content container, opens on request, tells its callback
 * each time it opens or closes, and after it was closed asks for a fresh page the next time the
 * home screen starts.
 */
public class PersonalCenterDrawer implements DrawerLayout.DrawerListener {

    private static final String TAG_PAGE = "personal_center";

    /** Told each time the drawer opened or closed. */
    public interface Callback {
        void callback();
    }

    /** True once the drawer was closed after showing its page: the next refresh loads it again. */
    public boolean needRefresh;

    private FragmentActivity activity;
    private final DrawerLayout drawerLayout;
    private final FrameLayout drawerContent;
    private final int contentId;
    private Callback callback;

    public PersonalCenterDrawer(FragmentActivity activity, DrawerLayout drawerLayout, FrameLayout drawerContent,
                                int contentId) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        this.contentId = contentId;
        drawerLayout.addDrawerListener(this);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(drawerContent);
    }

    /** Puts the person center page in the drawer (once) and slides the drawer out. */
    public void open() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG_PAGE) == null) {
            manager.beginTransaction().add(contentId, PersonCenterFragment.newInstance(), TAG_PAGE)
                    .commitNowAllowingStateLoss();
        }
        drawerLayout.openDrawer(drawerContent);
    }

    /** Replaces the person center page with a new one, which loads the driver's info again. */
    public void refresh() {
        needRefresh = false;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag(TAG_PAGE);
        if (page != null) {
            manager.beginTransaction().replace(contentId, PersonCenterFragment.newInstance(), TAG_PAGE)
                    .commitAllowingStateLoss();
        }
    }

    /** Lets go of the page's activity; the drawer does nothing after this. */
    public void destroy() {
        drawerLayout.removeDrawerListener(this);
        activity = null;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (callback != null) {
            callback.callback();
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        needRefresh = true;
        AppLogger.getInstance().i("PersonalCenterDrawer", "closed");
        if (callback != null) {
            callback.callback();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
