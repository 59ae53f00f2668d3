/*
 * Draws a straight two-point guide line from a location marker's position to an anchor point and
 * keeps it following camera changes. attach stores the map, anchor and RouteState and registers
 * cameraChangeListener through y1. Each throttled camera callback posts updateGuideLine to the
 * main thread, which creates the line on the first draw and replaces its points afterwards. detach
 * unregisters the listener and clears the line.
 */
package c3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.hundredthirteengjigpuez_2;

import java.util.ArrayList;
import java.util.List;

import route.RouteState;
import toggles.FeatureToggles;

public class GuideLineController {

    public hundredthirteengjigpuez_2 guideLine;

    public LatLng anchorPoint;
    public RouteState guideInfo;
    public DidiMap map;
    public boolean visible = true;
    public boolean enabled = true;

    public Marker locationSource;
    public static GuideLineController instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last posted redraw, from HWSystem.currentTime, checked by each camera callback
     * to throttle redraws.
     */
    public long lastUpdateTime = 0;

    public DidiMapExt.hundredthirteenjwxtmua_2 cameraChangeListener = new DidiMapExt.hundredthirteenjwxtmua_2() {

        @Override
        public void hundredthirteenwmoimkg() {
            long currentTime = HWSystem.currentTime();
            // Throttle redraws to at most one per 25 ms
            if ((currentTime - lastUpdateTime) > 25) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateGuideLine(map);
                    }
                });
                lastUpdateTime = HWSystem.currentTime();
            }
        }
    };

    public static GuideLineController getInstance() {
        synchronized (GuideLineController.class) {
            if (instance == null) {
                instance = new GuideLineController();
            }
        }
        return instance;
    }

    public void setLocationSource(Marker source) {
        this.locationSource = source;
    }

    public final void clearGuideLine() {
        if (guideLine != null) {
            guideLine.hundredthirteenwhktimx();
            guideLine = null;
        }
    }

    /**
     * Builds options for a two-point polyline, clears any existing guide line, then adds the new
     * one through h0 and returns null when h0 does. The caller must store the result in guideLine,
     * because clearGuideLine has already dropped the old reference.
     */
    public final hundredthirteengjigpuez_2 createGuideLine(DidiMap map, LatLng start, LatLng target) {
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(start);
        latLngList.add(target);
        if (latLngList.isEmpty()) {
            return null;
        }

        PolylineOptions options = new PolylineOptions();
        options.o(latLngList);
        options.q(5);
        options.hundredthirteencjtqtfcj(Color.parseColor("#F62E2B"));
        options.y(1.5f);
        options.z(11);
        options.hundredthirteenrhgysb(false);
        options.e(true);

        clearGuideLine();

        hundredthirteengjigpuez_2 line = map.h0(options);
        if (line == null) {
            return null;
        }

        // A line created while visible is false is passed false through k at once, matching what
        // setVisible does to an existing line.
        if (!visible) {
            line.k(false);
        }

        return line;
    }

    public final void updateGuideLine(DidiMap map) {

        if (map == null) {
            return;
        }

        if (FeatureToggles.isGuideLineEnabled() && enabled) {

            // guideInfo is dereferenced without a null check, so attach must have set it first.
            // Each early return below leaves an existing line as it was, neither updated nor
            // cleared.
            if (guideInfo.isDynamicRouteOpen() != 1) {
                return;
            }

            if (locationSource == null) {
                return;
            }

            List<LatLng> latLngList = new ArrayList<>();

            LatLng start = locationSource.getPosition();
            if (start == null) {
                return;
            }

            LatLng target = anchorPoint;
            if (target == null) {
                return;
            }

            // The first draw creates the line; later draws replace its two points and show it
            // again if it was hidden while disabled.
            if (guideLine == null) {
                guideLine = createGuideLine(map, start, target);
            } else {
                latLngList.add(start);
                latLngList.add(anchorPoint);
                guideLine.hundredthirteendzdaw(latLngList);
                if (visible && !guideLine.hundredthirteenogckr()) {
                    guideLine.k(true);
                }
            }
        } else {

            // When the toggle or enabled is off, the line is passed false through k instead of
            // being removed.
            if (guideLine != null && guideLine.hundredthirteenogckr()) {
                guideLine.k(false);
            }
        }
    }

    public void attach(DidiMap map, LatLng target, RouteState info) {
        this.anchorPoint = target;
        this.guideInfo = info;
        this.map = map;

        if (map != null && map instanceof DidiMapExt) {
            DidiMapExt didiMapExt = (DidiMapExt) map;
            // Only a DidiMapExt gets the camera listener; with a plain DidiMap the fields are
            // still stored, but camera moves trigger no redraws.
            didiMapExt.y1(cameraChangeListener);
        }
    }

    public void detach(DidiMap map) {
        if (map != null && map instanceof DidiMapExt) {
            DidiMapExt didiMapExt = (DidiMapExt) map;
            didiMapExt.y1(null);
            clearGuideLine();
        }
        // These two fields are reset for any argument, while the listener and line are cleared
        // only for a DidiMapExt.
        locationSource = null;
        this.map = null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Setting visible to true does not pass true to k here; updateGuideLine does that on its
        // next redraw.
        if (guideLine != null && !visible) {
            guideLine.k(false);
        }
        com.didi.hawaii.utils.hundredthirteenwmoimkg_2.hundredthirteenkgwxvmefm("设置终点引导线是否隐藏", "" + visible);
    }

    public void setAnchorPoint(LatLng anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (guideLine != null) {
            boolean curEnable = guideLine.hundredthirteenogckr();
            // Acts only when enabled differs from what hundredthirteenogckr reports, and passes
            // enabled && visible, so enabling while not visible still passes false.
            if (curEnable != enabled) {
                guideLine.k(enabled && visible);
            }
        }

    }

}
