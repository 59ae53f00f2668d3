package bridge;

import android.app.Activity;

/**
 * The host's hooks that the search pages call back: show the user's location on the host's map
 * (the address page), and sign the user in (the way point editor).
 */
public interface ManagerCallback {

    void openLocation(Activity activity, double lat, double lng, String packageName);

    void startLogin(Activity activity, double lat, double lng, String packageName);
}
