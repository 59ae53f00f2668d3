package sdk;

import f00.CrashReporter;

/**
 * The detector SDK's link to the app that embeds it: the app's host (which records the SDK's log
 * when set) and the failures the SDK reports.
 */
public final class Sdk {

    /** The embedding app's side: it records a log event of the SDK. */
    public interface Host {
        void record();
    }

    private static final Sdk INSTANCE = new Sdk();

    private volatile Host host;

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public Host getHost() {
        return host;
    }

    public void reportError(Throwable error) {
        CrashReporter.report(error);
    }
}
