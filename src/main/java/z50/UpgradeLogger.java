package z50;

/**
 * The name the dialog and notification classes of the upgrade SDK use for its log (LogUtils).
 */
public final class UpgradeLogger extends LogUtils {

    private UpgradeLogger() {
    }
}
