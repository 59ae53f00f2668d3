package delegate;

/**
 * Holds the delegates a host app gives the navigation SDK; the driver app gives none, so the SDK's own
 * toasts are shown.
 */
public final class DelegateManager {

    private static final DelegateManager INSTANCE = new DelegateManager();

    private ToastDelegate toastDelegate;

    public static DelegateManager getInstance() {
        return INSTANCE;
    }

    public ToastDelegate getToastDelegate() {
        return toastDelegate;
    }
}
