/*
 * Takes the camera engine's events in eleven shapes: a level or tag with a message, success or
 * detail text, extra data with sub-records, plain records, a timed step with its duration, or a
 * map of details.
 */
package detect;

import java.util.Map;

/** The camera engine's tracking events, handed on to the page's tracking. */
public interface EventCallback {
    void onTimedEvent(String lastEvent, String nextKey, long duration);

    void onTag(String event, String msg);

    void onEventWithExtra(String event, String extra, String subRecords);

    void onDebug(String event, String msg);

    void onInfo(String event, String msg);

    void onWarn(String event, String msg);

    void onDetail(String event, String details);

    void onSuccess(String event, String desc);

    void onEvent(String event, String records);

    void onMap(Map<String, Object> detail);

    void onParams(Map<String, Object> detail);
}
