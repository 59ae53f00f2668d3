/*
 * Callback contract receiving two integer values and an activity.
 */
package df0;

import android.app.Activity;

public interface ActivityResultListener {
    void onActivityResult(int paramInt1, int paramInt2, Activity paramActivity);
}
