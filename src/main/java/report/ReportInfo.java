/*
 * Describes a report through getters that all have defaults, so an implementation overrides only
 * what it knows. Unset numbers return -1, unset strings return the text "null" rather than a null
 * reference, and extra parameters return an empty immutable map.
 */
package report;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public interface ReportInfo {
    /** The time of a report's entries (the stack sampler's samples). */
    SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    default long getStartTime(){
        return -1;
    }

    default long getEndTime(){
        return -1;
    }

    /**
     * Also defaults to -1 and is not computed from start and end times, so a duration appears here
     * only if an implementation overrides it.
     */
    default long getCostTime(){
        return -1;
    }

    default String getEventName(){
        return "null";
    }

    default int getErrorCode(){
        return -1;
    }

    default String getErrorMessage(){
        return "null";
    }

    default int getStatusCode(){
        return -1;
    }

    default String getSignKey(){
        return "null";
    }

    default int getReportType(){
        return -1;
    }

    default Map<String, String> getExtraParams(){
        return Collections.emptyMap();
    }
}
