/*
 * Lazy singleton that creates the channel's OCPC action once and exposes a named preferences
 * store.
 */
package ya0;

import ab0.PrefsStore;

public final class OcpcManager {
    public static OcpcAction action;
    public static final String IS_NEED_ACTIVE_REPORT = "is_need_active_repost";
    public static final String PREFS_NAME = "ocpc_config";
    public static volatile OcpcManager sInstance;

    public static PrefsStore getPrefs() {
        return PrefsStore.open(PREFS_NAME);
    }

    /**
     * The first call builds the instance and then the action. action stays null if the channel has
     * no config or creation failed, and it is never retried because sInstance is already set.
     */
    public static synchronized OcpcManager getInstance() {
        OcpcManager ocpcManager;
        synchronized (OcpcManager.class) {
            if (sInstance == null) {
                synchronized (OcpcManager.class) {
                    sInstance = new OcpcManager();
                    action = OcpcActionRegistry.createAction();
                }
            }
            ocpcManager = sInstance;
        }
        return ocpcManager;
    }
}
