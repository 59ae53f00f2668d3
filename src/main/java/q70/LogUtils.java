/*
 * Forwards log calls at five levels to one static printer that the host installs with setPrinter.
 * The deprecated helpers route through the default tag. Without a printer, every call is dropped.
 */
package q70;

public class LogUtils {
    /**
     * Read only by the guard conditions of the log methods; setEnabled writes it.
     */
    public static boolean enabled = false;

    @Deprecated
    public static final String DEFAULT_TAG = "";

    public static LogPrinter printer;

    public static void verbose(String tag, String text) {
        // Output reaches the printer whenever one is set, whatever the enabled flag holds. With no
        // printer, nothing happens regardless of the flag.
        if (printer != null || !enabled) {
            if (printer != null) {
                printer.v(tag, text);
            }
        }
    }

    @Deprecated
    public static void logDefaultError(String text) {
        error(DEFAULT_TAG, text);
    }

    public static void setEnabled(boolean on) {
        LogUtils.enabled = on;
    }

    public static void debug(String tag, String text) {
        if (printer != null || !enabled) {
            if (printer != null) {
                printer.d(tag, text);
            }
        }
    }

    /**
     * Replaces the shared printer; passing null silences all log methods.
     */
    public static void setPrinter(LogPrinter printer) {
        LogUtils.printer = printer;
    }

    public static void error(String tag, String text) {
        if (printer != null || !enabled) {
            if (printer != null) {
                printer.e(tag, text);
            }
        }
    }

    public static void warn(String tag, String text) {
        if (printer != null || !enabled) {
            if (printer != null) {
                printer.w(tag, text);
            }
        }
    }

    @Deprecated
    public static void logDefaultDebug(String text) {
        debug(DEFAULT_TAG, text);
    }

    public static void logInfo(String tag, String text) {
        if (printer != null || !enabled) {
            if (printer != null) {
                printer.i(tag, text);
            }
        }

    }
}
