package z50;

/**
 * The name the download and file classes of the upgrade SDK use for its log (LogUtils).
 */
public final class Logger extends LogUtils {

    private Logger() {
    }
}
