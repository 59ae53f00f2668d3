/*
 * Gives callers inline callbacks for activity results and permission requests by routing them
 * through a tagged result fragment on the activity. The constructor finds that fragment by tag or
 * adds one. For a null or finishing activity it is skipped, leaving the field null so later calls
 * do nothing. Because the tag is fixed, helpers built for the same activity share one fragment and
 * its pending callbacks.
 */
package p;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ActivityResultHelper {

    public static final String TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";

    public ActivityResultFragment fragment;

    public static ActivityResultHelper fromActivity(FragmentActivity activity) {
        return new ActivityResultHelper(activity);
    }

    public static ActivityResultHelper fromFragment(Fragment fragment) {
        // getActivity returns null when the fragment is not attached, and the constructor then
        // leaves the helper without a fragment.
        return fromActivity(fragment.getActivity());
    }

    public ActivityResultHelper(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.fragment = getOrCreateFragment(activity);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionResultCallback callback) {
        if (fragment != null) {
            fragment.requestPermissionsForResult(permissions, requestCode, callback);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (fragment != null) {
            fragment.startActivityForResultWithCallback(intent, requestCode, callback);
        }
    }

    public final ActivityResultFragment getOrCreateFragment(FragmentActivity activity) {
        ActivityResultFragment resultFragment = (ActivityResultFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(TAG);
        if (resultFragment == null) {
            resultFragment = ActivityResultFragment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Committing with state loss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(resultFragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so a later findFragmentByTag on this activity finds it and no
            // second fragment is added.
            fragmentManager.executePendingTransactions();
        }
        return resultFragment;
    }
}
