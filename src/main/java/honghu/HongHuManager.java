package honghu;

import android.content.Context;

/**
 * Whether the app's positions are traced for the honghu source (the background locating the
 * location module turns on for it): the location SDK is told so with setBackgroundLocate.
 */
public final class HongHuManager {
    private static final HongHuManager INSTANCE = new HongHuManager();

    private Context context;
    private volatile boolean useHongHu;

    private HongHuManager() {
    }

    public static HongHuManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setUseHongHu(boolean use) {
        useHongHu = use;
    }

    public boolean isUseHongHu() {
        return useHongHu;
    }
}
