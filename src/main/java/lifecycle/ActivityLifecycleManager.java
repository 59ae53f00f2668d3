package lifecycle;

import android.app.Activity;

/** The host's hook that the POI SDK's pages attach to when they are created. */
public final class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    /** Told of each POI page as it is created. */
    public interface Listener {
        void attach(Activity activity);
    }

    private volatile Listener listener;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
