/*
 * Fragment that starts activities and permission requests for its host activity and hands each
 * result to a callback looked up by request code. A request first stores its callback in one of
 * two sparse arrays and then calls the platform method. The matching result override fetches the
 * callback, removes it and then invokes it, so one request code can be reused once its result has
 * arrived. Retaining the instance keeps these arrays alive while the host activity is recreated.
 */
package p;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class ActivityResultFragment extends Fragment {
    /**
     * Pending activity callbacks by request code; an entry lives from the start call until its
     * result arrives.
     */
    public SparseArray<ActivityResultCallback> activityCallbacks = new SparseArray<>();
    public SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();

    public static ActivityResultFragment newInstance() {
        return new ActivityResultFragment();
    }

    public void requestPermissionsForResult(String[] permissions, int requestCode,
                                            PermissionResultCallback callback) {

        // A request code whose callback is still pending is rejected here, so two callers cannot
        // share one code at the same time.
        if (permissionCallbacks.get(requestCode) != null) {
            // request code already in use: the new request is ignored
            new StringBuilder().append("There is already a permission request for requestCode ").append(requestCode);
        } else {
            // The callback must be stored before the request, since the result override can only
            // reach it through this entry.
            permissionCallbacks.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }
    }

    public void startActivityForResultWithCallback(Intent intent, int requestCode, ActivityResultCallback callback) {

        if (activityCallbacks.get(requestCode) != null) {
            // request code already in use: the new request is ignored
            new StringBuilder().append("There is already a activity request for requestCode ").append(requestCode);
        } else {
            activityCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = activityCallbacks.get(requestCode);
        // Removed before the callback runs, so the code is free again even if the callback throws;
        // a result with no stored callback is silently dropped.
        activityCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the pending callbacks, when the host activity is
        // destroyed and recreated for a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        // Same lookup-then-remove order as for activity results, freeing the request code before
        // the callback runs.
        permissionCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
