/*
 * Shows a distance-and-time bubble on a map Locator and keeps its text in step with incoming
 * FeeLabelData. The constructor inflates the bubble layout and finds four TextViews; showBubble
 * hands that layout to the locator as its info window, updateBubbleData parses and displays new
 * values and makes the locator visible, and clear hides it. lastData, reported and stopped are
 * shared across calls: they skip repeated data, send the analytics key once, and block every
 * update after clear.
 */
package v9;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Locator;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.NavAnalytics;

import java.util.Locale;

import n8.MapRouterLog;
import x8.FeeLabelData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机端使用的泡泡。
 */
public class FeeLabelBubble {
    public static final String TAG = "FeeLabelBubble";
    public static final String UNIT_KILOMETER = "公里";
    public static final String UNIT_MINUTE = "分钟";

    /**
     * Key passed to NavAnalytics.report the first time values are displayed.
     */
    public String reportKey;
    /**
     * Stays null, as do the four TextViews, when the constructor gets a null context.
     */
    public LinearLayout containerView;
    public TextView distanceValue;
    public TextView distanceUnit;
    public TextView timeValue;
    public TextView timeUnit;
    /**
     * Set only after a value ending in both units was handled, even when its numbers failed to
     * parse.
     */
    public FeeLabelData lastData; // 记录上一次的数据
    public boolean reported = false; // 埋点记录
    /**
     * Set by clear and never reset, so the instance accepts no updates after clearing.
     */
    public boolean stopped = false;

    /**
     * Inflates with no parent, so the layout is free to be attached later as the info window.
     */
    public FeeLabelBubble(Context context, String key) {
        //获取 父容器
        if (context != null) {
            containerView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.map_route_sendoff_ex_feelabel_bubble, null);
            distanceValue = containerView.findViewById(R.id.distance_value);
            distanceUnit = containerView.findViewById(R.id.distance_unit);
            timeValue = containerView.findViewById(R.id.time_value);
            timeUnit = containerView.findViewById(R.id.time_unit);
        }
        reportKey = key;
    }

    /**
     * 解析泡泡是否配置展示
     */
    public static boolean parseNeedShow(String mapCustomConfigs) {
        // True only when the JSON holds is_show_map_bubble equal to 1: {"is_show_map_bubble":1}
        // gives true, {"is_show_map_bubble":0} false; empty input, bad JSON or a missing key also
        // give false.
        MapRouterLog.logInfo(TAG, "parseNeedShow var=" + mapCustomConfigs);
        // 配置js为{“is_show_map_bubble”:1}
        boolean isShow = false;
        if (!TextUtils.isEmpty(mapCustomConfigs)) {
            try {
                JSONObject ret = new JSONObject(mapCustomConfigs);
                isShow = ret.getInt("is_show_map_bubble") == 1;
            } catch (JSONException e) {
                MapRouterLog.logError(TAG, "mapCustomConfig exception:" + e);
                return isShow;
            }
        }

        return isShow;
    }

    /**
     * A null on either side counts as different, so the first update after construction always
     * proceeds.
     */
    public final boolean isSameData(FeeLabelData oldData, FeeLabelData newData) {
        if (oldData != null && newData != null
                && TextUtils.equals(oldData.getDistance(), newData.getDistance())
                && TextUtils.equals(oldData.getTime(), newData.getTime())) {
            return true;
        }
        return false;
    }

    public void updateBubbleData(Locator mapLocator, FeeLabelData feeLabelData) {
        if (mapLocator == null) {
            MapRouterLog.logError(TAG, "updateBubbleData ret for locator is null");
            return;
        }
        if (feeLabelData == null) {
            MapRouterLog.logError(TAG, "updateBubbleData ret for feeLabelData is null");
            return;
        }
        // Exact string match: time "0" with distance "0.0" is skipped, but "0" with "0.00" is not.
        if (TextUtils.equals(feeLabelData.getTime(), "0") && TextUtils.equals(feeLabelData.getDistance(), "0.0")) {
            MapRouterLog.logError(TAG, "updateBubbleData ret for feeLabelData is is zero");
            return;
        }
        if (stopped) {
            MapRouterLog.logError(TAG, "updateBubbleData ret is isStop");
            return;
        }
        // Repeated data only logs; the bubble keeps its current text.
        if (isSameData(lastData, feeLabelData)) {
            MapRouterLog.logInfo(TAG, "feeLabelData same data = " + feeLabelData);
        } else {
            MapRouterLog.logInfo(TAG, "feeLabelData = " + feeLabelData);
            String distance = feeLabelData.getDistance();
            String time = feeLabelData.getTime();
            if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(time)) {
                // Values without both unit suffixes are ignored and lastData stays unchanged, so
                // the same value arriving later is checked again.
                if (distance.endsWith(UNIT_KILOMETER) && time.endsWith(UNIT_MINUTE)) {
                    // split drops the unit: "3.6公里" gives ["3.6"], while the unit alone gives an
                    // empty array, which the length check rejects.
                    String[] dis = distance.split(UNIT_KILOMETER);
                    String[] times = time.split(UNIT_MINUTE);
                    if (dis != null && dis.length > 0
                            && times != null && times.length > 0) {
                        try {
                            float disParams = Float.parseFloat(dis[0]);
                            float timeParams = Float.parseFloat(times[0]);
                            // Below 1 km one decimal is kept in the default locale, so 0.46 shows
                            // "0.5"; from 1 km it is truncated, so 3.9 shows "3".
                            if (disParams < 1.0) {
                                distanceValue.setText(String.format(Locale.getDefault(), "%.1f", disParams));
                                distanceUnit.setText(UNIT_KILOMETER);
                            } else {
                                distanceValue.setText(String.valueOf((int) disParams));
                                distanceUnit.setText(UNIT_KILOMETER);
                            }
                            // Minutes are truncated, not rounded: 12.8 shows 12.
                            timeValue.setText(String.valueOf((int) timeParams));
                            timeUnit.setText(UNIT_MINUTE);
                            //locator这里放置泡泡
                            mapLocator.setVisible(true, 3);

                            // reported is never cleared, so each instance reports at most once.
                            if (!reported) {
                                // 埋点
                                reported = true;
                                NavAnalytics.report(reportKey);
                            }

                        } catch (Exception e) {
                            MapRouterLog.logError(TAG, "parse number error e=" + e);
                        }
                    }
                    lastData = feeLabelData;
                }
            }
        }
    }

    /**
     * stopped is set only for a non-null marker, so clear(null) leaves updates enabled; otherwise
     * the locator is hidden and loses its info window adapter.
     */
    public void clear(Locator marker) {
        MapRouterLog.logInfo(TAG, "clear locator=" + marker);
        if (marker != null) {
            stopped = true;
            marker.setVisible(false, 3);
            marker.setInfoWindowAdapter(null);
        } else {
            MapRouterLog.logError(TAG, "clear marker is null");
        }
    }

    /**
     * Attaches the inflated layout as the locator's info window; nothing is attached when either
     * the locator or the layout is missing.
     */
    public void showBubble(Locator locator) {
        if (locator == null) {
            MapRouterLog.logInfo(TAG, "showBubble locator is null");
            return;
        }
        if (containerView == null) {
            MapRouterLog.logInfo(TAG, "showBubble containerView is null");
            return;
        }
        //采用DidiMap的覆盖物机制
        locator.setInfoWindowAdapter(new DidiMap.MultiPositionInfoWindowLocatorAdapter() {
            @Override
            public View getInfoContents(Locator marker) {
                // Only getInfoWindow supplies a view; contents and the overturned window return
                // null.
                return null;
            }

            @Override
            public View[] getInfoWindow(Locator marker) {
                //此处返回视图
                return new View[] { containerView };
            }

            @Override
            public View[] getOverturnInfoWindow(Locator marker) {
                return null;
            }
        });
    }

    /**
     * Returns the inflated layout, which is null when the bubble was built without a context.
     */
    public static LinearLayout getContainerView(FeeLabelBubble feeLabelBubble) {
        return feeLabelBubble.containerView;
    }
}
