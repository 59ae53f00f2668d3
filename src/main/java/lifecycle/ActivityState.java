package lifecycle;

import com.didi.sdk.business.api.AppStateManager;

/** Whether one of the app's activities is on screen now. */
public final class ActivityState {

    private ActivityState() {
    }

    public static boolean isActive() {
        return AppStateManager.getInstance().getCurrentActivity() != null;
    }
}
