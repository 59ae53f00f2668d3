/*
 * Stand-in for the share SDK's result reporter (outside code), which sends each share's outcome to the
 * SDK's analytics. No analytics server here: each report (the platform's name, the caller's report
 * params as they were at the time, the status) is kept in REPORTED, in order.
 */
package sharereport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShareReporter {

    /** One reported share result. */
    public static final class Report {
        public final String platform;
        public final Map<String, String> params;
        public final String status;

        Report(String platform, Map<String, String> params, String status) {
            this.platform = platform;
            this.params = params;
            this.status = status;
        }
    }

    public static final List<Report> REPORTED = new CopyOnWriteArrayList<>();

    private ShareReporter() {
    }

    public static void reportShareResult(String platform, Map<String, String> params, String status) {
        REPORTED.add(new Report(platform, params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params), status));
    }
}
