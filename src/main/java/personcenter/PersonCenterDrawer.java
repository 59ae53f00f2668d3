/*
 * Shows a person-center fragment inside a side drawer and keeps the drawer, the fragment and a
 * callback in step. The constructor registers this object as the drawer's listener and locks the
 * drawer closed. openPersonCenter shows the fragment and then opens the drawer. The open and close
 * events from the drawer unlock or relock it, hide the fragment on close and report the new state
 * to the callback. drawerOpen follows the drawer's own events, while isOpenPersonCenter follows
 * fragment visibility. release detaches the listener and drops the activity.
 */
package personcenter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.util.HomeStatistics;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;

public class PersonCenterDrawer implements DrawerLayout.DrawerListener {

    /**
     * Set only by showPersonCenter, so it records whether the fragment was last shown, not whether
     * the drawer is open.
     */
    public boolean isOpenPersonCenter = false;
    /**
     * Changed only from the listener callbacks, so it stays false until the drawer reports that it
     * has finished opening.
     */
    public boolean drawerOpen;

    public final DrawerLayout drawerLayout;
    public final FrameLayout drawerContent;
    public final Fragment personCenterFragment;
    public DrawerChangedCallback drawerCallback;
    public FragmentActivity activity;

    public PersonCenterDrawer(FragmentActivity activity, DrawerLayout drawerLayout, FrameLayout drawerContent) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        this.drawerLayout.addDrawerListener(this);
        // Locked so a swipe cannot open the drawer before the fragment is shown; onDrawerOpened
        // unlocks it.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        personCenterFragment = PersonCenterFragment.newInstance();
    }

    public void openPersonCenter() {
        // The fragment is shown first so its content is already there as the drawer slides in.
        showPersonCenter(true);
        drawerLayout.openDrawer(drawerContent);
    }

    public final void showPersonCenter(boolean show) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag lookup also finds a fragment with this tag that the manager already holds, so
        // the drawer content never gets a second copy added.
        if (!personCenterFragment.isAdded() && null == fragmentManager.findFragmentByTag("personal_center")) {
            transaction.add(R.id.home_drawer_content, personCenterFragment, "personal_center");
        }

        if (show) {
            transaction.show(personCenterFragment);
            isOpenPersonCenter = true;
        } else {
            transaction.hide(personCenterFragment);
            isOpenPersonCenter = false;
        }

        try {
            // Committing now applies the change at once, so isAdded is current for the next call;
            // state loss is allowed so this can run after state is saved, and failures are only
            // logged.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.getLogger().logError("Failed to showSideBar. " + e.getLocalizedMessage());
        }

    }

    public void release() {
        // The drawer's lock mode is left as it is; only the activity reference and the listener
        // are dropped.
        this.activity = null;
        this.drawerLayout.removeDrawerListener(this);
    }

    /**
     * Returns true when the drawer is closed, so the caller handles back itself; when it is open
     * it records a page statistic and returns false without closing the drawer.
     */
    public boolean handleBackPress() {
        if (drawerOpen) {
            HomeStatistics.trackSidebarPageSwitch(HomeStatistics.getPageType(personCenterFragment));
        }
        return !drawerOpen;
    }

    public void closePersonCenter() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        showPersonCenter(false);
    }

    public void setDrawerCallback(DrawerChangedCallback drawerCallback) {
        this.drawerCallback = drawerCallback;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        drawerOpen = true;
        // Unlocked only once the drawer is fully open, so the user can swipe it shut.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (this.drawerCallback != null) {
            this.drawerCallback.onPersonCenterToggled(true);
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        drawerOpen = false;
        // Relocks the drawer and hides the fragment, bringing isOpenPersonCenter back to false.
        closePersonCenter();

        if (this.drawerCallback != null) {
            this.drawerCallback.onPersonCenterToggled(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public interface DrawerChangedCallback {
        void onPersonCenterToggled(boolean isOpen);
    }

}
