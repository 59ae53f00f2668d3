package k9;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The report entry of the navigation pages: records where the driver opened it from.
 */
public class ReportEntry {
    private static final ReportEntry INSTANCE = new ReportEntry();

    public static ReportEntry getInstance() {
        return INSTANCE;
    }

    /** The driver tapped the report entry on a page (its page code). */
    public void recordClick(String page) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", page);
        Omega.trackEvent("map_report_entry_click", attrs);
    }
}
