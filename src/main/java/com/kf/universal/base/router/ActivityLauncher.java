/*
 * Starts activities for a result and delivers that result to a Callback instead of to the caller's
 * onActivityResult. Each launcher attaches, or reuses, a headless fragment tagged
 * "ActivityLauncher" on the host activity, a support RouterFragmentV4 for FragmentActivity hosts
 * and a platform RouterFragment otherwise, and that fragment starts the activity and receives the
 * result. Build a launcher with from(...), then call launch or startActivityForResult.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Description: 通用工具类，可实现startActivityForResult
 */
public class ActivityLauncher {

    public static final String TAG = "ActivityLauncher";

    public RouterFragment routerFragment;

    public RouterFragmentV4 routerFragmentV4;

    public Context context;

    /**
     * The router fragment goes on the host activity, not on this fragment, so the fragment must
     * already be attached for getActivity() to return one.
     */
    public static ActivityLauncher from(Fragment fragment) {
        return ActivityLauncher.from(fragment.getActivity());
    }

    public static ActivityLauncher from(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * Overloads are picked by static type, so a FragmentActivity held in an Activity-typed
     * variable lands here and gets the platform fragment.
     */
    public static ActivityLauncher from(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public ActivityLauncher(FragmentActivity fragmentActivity) {
        context = fragmentActivity;
        routerFragmentV4 = getOrCreateRouterFragmentV4(fragmentActivity);
    }

    public ActivityLauncher(Activity activity) {
        context = activity;
        routerFragment = getOrCreateRouterFragment(activity);
    }

    public void startActivityForResult(Intent intent, Callback callback) {
        // Each constructor sets exactly one of the two fragment fields, so the support one is
        // checked first and the other is the fallback.
        if (routerFragmentV4 != null) {
            routerFragmentV4.launch(intent, callback);
        } else if (routerFragment != null) {
            routerFragment.launch(intent, callback);
        } else {
            throw new RuntimeException("please do init first!");
        }
    }

    public void launch(Class<?> clz, Callback callback) {
        Intent intent = new Intent(context, clz);
        startActivityForResult(intent, callback);
    }

    public final RouterFragment getOrCreateRouterFragment(Activity activity) {
        RouterFragment routerFragment = findRouterFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragment.newInstance();
            FragmentManager manager = activity.getFragmentManager();
            // executePendingTransactions makes the add take effect at once, so a launcher built
            // right afterwards finds this fragment by tag instead of adding a second one;
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            manager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        return routerFragment;
    }

    public final RouterFragmentV4 findRouterFragmentV4(FragmentActivity activity) {
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        // The cast assumes no other fragment on this manager uses the "ActivityLauncher" tag.
        RouterFragmentV4 fragment = (RouterFragmentV4) manager.findFragmentByTag(TAG);
        return fragment;
    }

    public final RouterFragmentV4 getOrCreateRouterFragmentV4(FragmentActivity activity) {
        RouterFragmentV4 routerFragment = findRouterFragmentV4(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragmentV4.newInstance();
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        return routerFragment;
    }

    public final RouterFragment findRouterFragment(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag(TAG);
        return fragment;
    }

    /**
     * Receives the result code and Intent of the started activity; data may be null when that
     * activity set none.
     */
    public interface Callback {
        void onResult(int resultCode, Intent data);
    }
}
