/*
 * Contract for a navigation logger. Most methods take a string tag and record a value, count,
 * timing array or arrival info under it. recordOffset takes a MatchedPoint with a RouteOffset, and
 * getRouteType maps a RouteOption to an int.
 */
package w2;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

import y9.RouteOption;

public interface NavLogger {

    void clear();

    void clearTag(String tag);

    void logDebug(long time, String message);

    void logError(String tag, String message);

    void onArrived(String tag, NavArrivedEventBackInfo info);

    void onEvent(String tag, NavArrivedEventBackInfo info);

    void recordCount(String tag, int count);

    void recordOffset(String tag, MatchedPoint matchedPoint, RouteOffset routeOffset, boolean valid);

    void recordTimes(String tag, int type, long[] times);

    void setCode(String tag, int code);

    void setLabel(String tag, String label);

    void setPriority(String tag, int priority);

    void setVersion(String tag, int version);

    int getRouteType(RouteOption routeOption);
}
