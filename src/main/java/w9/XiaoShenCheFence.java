/*
 * Keeps one fence as a closed ring of points and tests each location fix against it to report
 * entering or leaving. setFence must come first: updateLocation, showFence and the listener all
 * act only on the points and listener it stores. showFence draws the ring on the map as a dotted
 * line plus a tinted fill, and hideFence removes those overlays. removeFence clears everything, so
 * later fixes report nothing until the next setFence.
 */
package w9;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.PolygonUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;

public class XiaoShenCheFence {

    public static final String LOG_TAG = "XiaoShenCheFence";

    public static final int MAX_POINT_COUNT = 70;

    public DidiMap map;

    /**
     * A value of -1 means no fence is set; removeFence restores it.
     */
    public long fenceId = -1;

    /**
     * The last state reported, or the baseline; a callback fires only when a fix differs from it.
     */
    public boolean currentInFence;

    /**
     * While false, the next fix only sets the baseline and fires no callback.
     */
    public boolean initialized;

    public Polyline polyline;

    public Polygon polygon;

    public final List<LatLng> fencePoints = new ArrayList<>();

    public FenceListener listener;

    public Context context;

    public XiaoShenCheFence(@NonNull Context context, @NonNull DidiMap map) {
        this.context = context;
        this.map = map;
    }

    public void updateLocation(DIDILocation location) {
        // Does nothing without a listener, a fix or fence points.
        if (listener != null && location != null &&
                !common.CollectionUtil.isEmpty(fencePoints)) {
            boolean isInFence = PolygonUtil.isInPolygon(location.getLatitude(),
                    location.getLongitude(), fencePoints, true);
            // Example: the first fix after setFence lands inside, so the baseline becomes true and
            // nothing fires; a later fix outside calls the listener with false.
            if (!initialized) {
                currentInFence = isInFence;
                initialized = true;
            }
            if (currentInFence != isInFence) {
                listener.onFenceStatusChanged(isInFence);
                currentInFence = isInFence;
                MapRouterLog.log(LOG_TAG,
                        "startLocationCalculate: mFenceId = " + fenceId + ", mCurrentIsInFence = " + currentInFence);
            }
        }
    }


    /**
     * 设置围栏
     *
     * @param fenceId  围栏 id
     * @param list     围栏点位
     * @param listener 进栏/出栏监听器
     */
    public void setFence(long fenceId, List<LatLng> list, FenceListener listener) {
        // initialized is reset here, so a new fence takes its first fix as the baseline again.
        initialized = false;
        this.fenceId = fenceId;
        // The list must not be null, because addAll runs before the emptiness check.
        fencePoints.clear();
        fencePoints.addAll(list);
        // 首尾相连，闭合围栏
        if (!common.CollectionUtil.isEmpty(list)) {
            // Example: points A, B, C are stored as A, B, C, A.
            fencePoints.add(list.get(0));
        }
        this.listener = listener;
    }

    /**
     * 显示围栏, 需要在 {@link #setFence(long, List, FenceListener)} 后调用
     */
    public void showFence(boolean isNight) {
        // Removing the old overlays first keeps repeated calls from stacking copies on the map.
        hideFence();
        if (map != null && fencePoints.size() != 0) {
            PolylineOptions options = new PolylineOptions();
            options.setLineType(1);
            options.setTexture("fence_area_dotted_line_point.png", "", 1);
            options.setWidth(2.0F);
            options.setPoints(fencePoints);

            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.setFillColor(Color.parseColor("#1A94DADE"));
            polygonOptions.setStrokeColor(Color.parseColor("#00000000"));
            polygonOptions.setPoints(fencePoints);
            // The returned handles are kept so hideFence can remove them.
            polyline = map.addPolyline(options);
            polygon = map.addPolygon(polygonOptions);
            MapRouterLog.log(LOG_TAG, "showFence: mFenceId = " + fenceId);
        } else {
            MapRouterLog.log(LOG_TAG, "showFence, mDidiMap == null or mFenceList.size() = 0");
        }
    }

    public final int getStrokeColor(Context ctx, boolean isNight) {
        // Picks the night or day color resource.
        return ctx.getResources().getColor(isNight ? R.color.maprouter_xiao_shen_che_fence_stroke_color_night : R.color.maprouter_xiao_shen_che_fence_stroke_color_day);
    }

    public final int getFillColor(Context ctx, boolean isNight) {
        return ctx.getResources().getColor(isNight ? R.color.maprouter_xiao_shen_che_fence_fill_color_night : R.color.maprouter_xiao_shen_che_fence_fill_color_day);
    }


    /**
     * 隐藏围栏
     */
    public void hideFence() {
        MapRouterLog.log(LOG_TAG, "hideFence: mFenceId = " + fenceId);
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    /**
     * Returns the live list, including the closing copy of the first point.
     */
    public List<LatLng> getFencePoints() {
        return fencePoints;
    }

    /**
     * 删除围栏
     */
    public void removeFence() {
        MapRouterLog.log(LOG_TAG, "removeFence: mFenceId = " + fenceId);
        hideFence();
        fenceId = -1;
        fencePoints.clear();
        listener = null;
        initialized = false;
    }
}
