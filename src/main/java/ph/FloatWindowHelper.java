package ph;

/**
 * The driver's assistant float window, which shows over other apps while the app is in the
 * background. The broadcast-order tracking asks whether it is up; nothing in the app opens that
 * window, so it is never showing.
 */
public final class FloatWindowHelper {

    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    private FloatWindowHelper() {
    }

    public boolean isShowing() {
        return false;
    }
}
