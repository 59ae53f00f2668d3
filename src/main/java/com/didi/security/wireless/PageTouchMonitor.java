/*
 * Records first-finger touch strokes for each page and turns them into a JSON report with tags for
 * signs of automated or injected input. Events enter through onTouchEvent. When a remote toggle
 * selects the "new" mode, it hands them to MotionEventCacheCollector. Otherwise it holds the
 * shared lock and drives a DOWN/MOVE/UP state machine: startStroke opens currentStroke,
 * onTouchMove appends points, and endStroke classifies and flags the stroke, then passes it to
 * addStroke for the bounded history. buildReport and groupStrokesByPage empty that history under
 * the same lock, so each finished stroke is handed out by at most one of them.
 */
package com.didi.security.wireless;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.didi.security.utils.ToggleUtils;
import com.didi.security.wireless.env.touch.MotionEventCacheCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTouchMonitor {

    public static final String TAG = "PageTouchMonitor";
    /**
     * A stroke that moves less than SWIPE_DISTANCE_THRESHOLD and lasts longer than this many
     * milliseconds is a long_press; a shorter one is a click.
     */
    public static final int LONG_PRESS_MS = 500;
    /**
     * Measured as the straight-line distance in raw screen pixels from the DOWN point to the
     * UP/CANCEL point; at or above it the stroke is a swipe.
     */
    public static final int SWIPE_DISTANCE_THRESHOLD = 20;

    /**
     * Bound on completedStrokes; addStroke drops the oldest stroke once the size passes it.
     */
    public static final int MAX_STROKES = 200;
    /**
     * Caps the points taken from MOVE events only; the UP/CANCEL point is appended anyway, so a
     * stroke holds at most MAX_POINTS + 1 points.
     */
    public static final int MAX_POINTS = 200;

    /**
     * Finished strokes, oldest first; read and changed only while lock is held by onTouchEvent and
     * the draining methods.
     */
    public LinkedList<TouchStroke> completedStrokes = new LinkedList<>();
    /**
     * Stroke between a tracked DOWN and its UP or CANCEL; null while none is open.
     */
    public TouchStroke currentStroke;
    /**
     * Read once in the constructor; both stay 0 if reading the display metrics throws, and that 0
     * is what StrokeResult then reports.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    public final ReentrantLock lock = new ReentrantLock();
    public String configKey = "WSGTouchCollectorOpenApollo";

    /**
     * Snapshot from groupStrokesByPage: strokes keyed by page name, together with the screen size
     * they were recorded against.
     */
    public static class StrokeResult {
        public Map<String, List<TouchStroke>> groupedData;
        public int width;
        public int height;

        public StrokeResult(Map<String, List<TouchStroke>> groupedData, int width, int height) {
            this.groupedData = groupedData;
            this.width = width;
            this.height = height;
        }
    }

    private PageTouchMonitor() {
        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        } catch (Exception e) {
        }
    }

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once
     * and under its own lock.
     */
    public static class SingletonHolder {
        public static final PageTouchMonitor INSTANCE = new PageTouchMonitor();

        private SingletonHolder() {
        }

        public static PageTouchMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static PageTouchMonitor getInstance() {
        return PageTouchMonitor.SingletonHolder.getInstance();
    }

    public void onTouchEvent(MotionEvent ev, String pageKey) {
        if (ev == null) return;
        // Only when the toggle is on and its mode parameter equals "new" does the event go to
        // MotionEventCacheCollector alone; the default "old" falls through to the stroke tracking
        // below.
        if (ToggleUtils.isToggleOn(this.configKey, false)) {
            String collectType = ToggleUtils.getParam(this.configKey, "mode", "old");
            if (TextUtils.equals("new", collectType)) {
                Logger.debug("PageTouchMonitor", "执行新的touch采集方案");
                MotionEventCacheCollector.addEvent(ev, pageKey);
                return;
            }
        }

        int action = ev.getActionMasked();
        // Drops events whose acting pointer (for MOVE, the pointer at index 0) does not have id 0,
        // so strokes follow the first finger only.
        int pointerId = ev.getPointerId(ev.getActionIndex());
        if (pointerId != 0) return;

        // Guards currentStroke and completedStrokes against concurrent drains; an exception is
        // printed and the lock is still released in finally.
        lock.lock();
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(ev, pageKey);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endStroke(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(ev);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public final void startStroke(MotionEvent ev, String pageKey) {
        // A DOWN arriving while a stroke is still open (no UP or CANCEL seen) stores the
        // unfinished stroke without classification, ending it at the time of the new DOWN.
        if (currentStroke != null) {
            currentStroke.endTime = System.currentTimeMillis();
            addStroke(currentStroke);
        }
        // The start time is wall-clock and the position is in raw screen coordinates, matching
        // what endStroke records.
        currentStroke = new TouchStroke();
        currentStroke.pageName = pageKey;
        currentStroke.startTime = System.currentTimeMillis();
        currentStroke.deviceInfo = describeDevice(ev.getDevice());
        currentStroke.startX = ev.getRawX();
        currentStroke.startY = ev.getRawY();

        // Tool type, the inject bit, the source and the device id are checked on the DOWN event
        // only.
        currentStroke.updateEventFlags(ev);

        currentStroke.appendPoint(ev);
    }

    public final void onTouchMove(MotionEvent ev) {
        // A MOVE with no open stroke, such as one after an ignored DOWN, is discarded.
        if (currentStroke == null) return;

        if (currentStroke.pointCount < MAX_POINTS) {
            currentStroke.appendPoint(ev);
        }
    }

    public final void endStroke(MotionEvent ev) {
        if (currentStroke == null) return;

        // The UP/CANCEL point is stored even when the MAX_POINTS cap has been reached.
        currentStroke.appendPoint(ev);

        currentStroke.endTime = System.currentTimeMillis();
        currentStroke.endX = ev.getRawX();
        currentStroke.endY = ev.getRawY();

        // Needs endTime, endX and endY set first, because both the classification and the flags
        // are computed from the start and end values.
        currentStroke.classifyAction();
        currentStroke.computeFlags();

        addStroke(currentStroke);
        // Cleared so that further MOVE or UP events are ignored until the next DOWN.
        currentStroke = null;
    }

    public final void addStroke(TouchStroke stroke) {
        if (!completedStrokes.isEmpty()) {
            TouchStroke lastStroke = completedStrokes.getLast();
            // Gap from the previous stroke's end to this start, clamped at 0; for example, a
            // previous end of 1000 and a start of 1250 give 250. A stroke added to an empty
            // history, including right after a drain, keeps 0.
            long interval = stroke.startTime - lastStroke.endTime;
            stroke.intervalFromLast = (interval < 0) ? 0 : interval;
        }

        completedStrokes.add(stroke);

        if (completedStrokes.size() > MAX_STROKES) {
            completedStrokes.removeFirst();
        }
    }

    // --- [通用接口] ---

    public StrokeResult groupStrokesByPage() {
        // Moves every stored stroke into lists keyed by page name, with null names under
        // "Unknown_Page", and keeps arrival order inside each list. It then empties the history so
        // buildReport won't report the same strokes.
        lock.lock();
        try {
            Map<String, List<TouchStroke>> map = new HashMap<>();
            for (TouchStroke s : completedStrokes) {
                String key = s.pageName;
                if (key == null) key = "Unknown_Page";

                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<TouchStroke>());
                }
                map.get(key).add(s);
            }
            completedStrokes.clear();

            return new StrokeResult(map, this.screenWidth, this.screenHeight);
        } finally {
            lock.unlock();
        }
    }

    public void clearStrokes() {
        lock.lock();
        try {
            // Only the finished history is discarded; an open currentStroke stays and is stored
            // when it ends.
            completedStrokes.clear();
        } catch (Throwable e) {
        } finally {
            lock.unlock();
        }
    }

    public String buildReport() {
        List<TouchStroke> strokesToAnalyze = null;

        // The snapshot is taken and the history is cleared under the lock, then analysis and JSON
        // building run unlocked so touch handling is not held up.
        lock.lock();
        try {
            if (completedStrokes.isEmpty()) return null;
            strokesToAnalyze = new ArrayList<>(completedStrokes);
            completedStrokes.clear();
        } finally {
            lock.unlock();
        }

        // Shape: "risk" is added only when at least one tag fired, then "strokes" in history order
        // and "ts" as the wall-clock build time; null is returned if anything throws.
        JSONObject collectResultJson = new JSONObject();
        try {
            JSONArray riskTags = analyzeRisks(strokesToAnalyze);
            if (riskTags.length() > 0) {
                collectResultJson.put("risk", riskTags);
            }

            JSONArray strokesArray = new JSONArray();
            for (TouchStroke stroke : strokesToAnalyze) {
                strokesArray.put(stroke.toJson());
            }
            collectResultJson.put("strokes", strokesArray);
            collectResultJson.put("ts", System.currentTimeMillis());
        } catch (Throwable e) {
            return null;
        }
        return collectResultJson.toString();
    }

    /**
     * Combines per-stroke flags across the batch (any stroke setting a flag adds its tag) and runs
     * two cross-stroke checks: repeated start positions and identical traces.
     */
    public final JSONArray analyzeRisks(List<TouchStroke> strokesToAnalyze) {
        JSONArray riskTags = new JSONArray();
        if (strokesToAnalyze == null || strokesToAnalyze.isEmpty()) return riskTags;

        Set<String> risks = new HashSet<>();
        Set<String> allTraceStrings = new HashSet<>();
        // Start at -1 so that the first stroke in the batch counts as a new position.
        float lastX = -1, lastY = -1;
        int repeatCount = 0;
        boolean replayDetected = false;

        boolean hasConstSize = false;
        boolean hasMachineSpeed = false;
        boolean hasNonFinger = false;
        boolean hasInject = false;
        boolean hasBadSource = false;
        boolean hasBadDevice = false;

        for (TouchStroke stroke : strokesToAnalyze) {
            if (stroke.isConstPressureOrSize) hasConstSize = true;
            if (stroke.isMachineSpeed) hasMachineSpeed = true;
            if (stroke.isNonFinger) hasNonFinger = true;
            if (stroke.isInjectFlag) hasInject = true;
            if (stroke.isBadSource) hasBadSource = true;
            if (stroke.isBadDeviceId) hasBadDevice = true;

            // Counts consecutive strokes starting within 0.1 px of the previous one. For four
            // strokes all starting at (100,200), the counts run 0, 1, 2, 3, so the tag is added on
            // the fourth.
            if (Math.abs(stroke.startX - lastX) < 0.1 && Math.abs(stroke.startY - lastY) < 0.1) {
                repeatCount++;
            } else {
                repeatCount = 0;
            }
            if (repeatCount >= 3) {
                risks.add("exact_pos_repeat");
            }
            lastX = stroke.startX;
            lastY = stroke.startY;

            // Two strokes with the same trace text anywhere in the batch (same actions, integer
            // coordinates, two-decimal pressure and size, and times since down) mark a replay.
            String traceStr = stroke.traceData.toString();
            if (allTraceStrings.contains(traceStr)) {
                replayDetected = true;
            } else {
                allTraceStrings.add(traceStr);
            }
        }

        if (replayDetected) risks.add("trace_replay");
        if (hasConstSize) risks.add("const_pressure");
        if (hasMachineSpeed) risks.add("machine_speed");
        if (hasNonFinger) risks.add("non_finger");
        if (hasInject) risks.add("inject_flag");
        if (hasBadSource) risks.add("bad_source");
        if (hasBadDevice) risks.add("bad_device_id");

        // Tags come from a HashSet, so their order in the array is not fixed.
        for (String tag : risks) {
            riskTags.put(tag);
        }
        return riskTags;
    }

    /**
     * Gives the device name plus "_" plus its source bitmask in decimal, or "null" when the event
     * has no device.
     */
    public static String describeDevice(InputDevice device) {
        if (device == null) {
            return "null";
        }
        String sb = device.getName() +
                "_" +
                device.getSources();
        return sb;
    }

    /**
     * One tracked stroke: timing, start and end position, a compact text trace of its points, and
     * the flags the risk analysis reads.
     */
    public static class TouchStroke {
        public long startTime;
        public long endTime;
        public long intervalFromLast = 0;

        public String pageName;
        public String actionType = "unknown";
        /**
         * Points are joined by "|", and each point is "action,x,y,pressure,size,msSinceDown", for
         * example "0,120,340,0.50,0.02,0|2,121,345,0.51,0.02,16".
         */
        public StringBuilder traceData = new StringBuilder();
        public int pointCount = 0;

        public float startX;
        public float startY;

        public float endX;
        public float endY;

        public String deviceInfo;

        public boolean isConstPressureOrSize = false;
        public boolean isMachineSpeed = false;
        public boolean isNonFinger = false;
        public boolean isInjectFlag = false;
        public boolean isBadSource = false;
        public boolean isBadDeviceId = false;

        /**
         * -1 means no point seen yet; appendPoint replaces it with the first event's pressure.
         */
        public float firstPressure = -1.0f;
        public boolean pressureChanged = false;

        public List<Float> rawPointsX = new LinkedList<>();
        public List<Float> rawPointsY = new LinkedList<>();

        public void updateEventFlags(MotionEvent ev) {
            // Reads the tool type of the pointer at index 0.
            int toolType = ev.getToolType(0);
            if (toolType != MotionEvent.TOOL_TYPE_FINGER) {
                this.isNonFinger = true;
            }

            int flags = ev.getFlags();
            // bit 0x8 of the event flags marks an injected / generated event
            if ((flags & 8) != 0) {
                this.isInjectFlag = true;
            }

            int source = ev.getSource();
            // Flags the source unless it contains every SOURCE_TOUCHSCREEN bit.
            if ((source & InputDevice.SOURCE_TOUCHSCREEN) != InputDevice.SOURCE_TOUCHSCREEN) {
                this.isBadSource = true;
            }
            int deviceId = ev.getDeviceId();

            // Flags device ids of zero or below.
            if (deviceId <= 0) {
                this.isBadDeviceId = true;
            }
        }

        public void appendPoint(MotionEvent ev) {
            if (pointCount > 0) {
                traceData.append("|");
            }

            float pressure = ev.getPressure();
            float size = ev.getSize();

            if (firstPressure == -1.0f) {
                firstPressure = pressure;
            }
            // Once any point's pressure differs from the first by more than 0.001, pressureChanged
            // stays true for the rest of the stroke.
            if (Math.abs(pressure - firstPressure) > 0.001) {
                pressureChanged = true;
            }

            float rawX = ev.getRawX();
            float rawY = ev.getRawY();

            rawPointsX.add(rawX);
            rawPointsY.add(rawY);

            // Coordinates are truncated to int in the trace, while the raw lists keep the float
            // values. The last field uses the event's own clock: event time minus down time.
            traceData.append(ev.getActionMasked())
                    .append(",").append((int) rawX)
                    .append(",").append((int) rawY)
                    .append(",").append(formatFloat(pressure))
                    .append(",").append(formatFloat(size))
                    .append(",").append(ev.getEventTime() - ev.getDownTime());

            pointCount++;
        }

        public final String formatFloat(float f) {
            // Two decimals in the default locale's format, so 0.5 becomes "0.50".
            return String.format("%.2f", f);
        }

        public void classifyAction() {
            long duration = endTime - startTime;
            // Example: DOWN at (100,100) and UP at (112,116) give a distance of 20, which is not
            // below 20, so the stroke is a swipe; a distance of 5 over 600 ms is a long_press.
            double dist = Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));

            if (dist < SWIPE_DISTANCE_THRESHOLD) {
                this.actionType = (duration > LONG_PRESS_MS) ? "long_press" : "click";
            } else {
                this.actionType = "swipe";
            }
        }

        public void computeFlags() {
            long duration = endTime - startTime;

            // A stroke lasting under 10 ms of wall-clock time between DOWN and UP handling is
            // flagged.
            if (duration < 10) isMachineSpeed = true;

            // Needs at least three points, and only pressure is compared; size plays no part in
            // this flag.
            if (pointCount > 2 && !pressureChanged) {
                isConstPressureOrSize = true;
            }
        }

        public JSONObject toJson() throws JSONException {
            JSONObject jo = new JSONObject();
            // "page" and "dev" are left out when empty; "du" is the duration and "intv" the gap
            // from the previous stroke.
            if (!TextUtils.isEmpty(pageName)) jo.put("page", pageName);
            jo.put("type", actionType);
            jo.put("st", startTime);
            jo.put("du", endTime - startTime);
            jo.put("pts", pointCount);
            if (!TextUtils.isEmpty(deviceInfo)) jo.put("dev", deviceInfo);
            jo.put("t", traceData.toString());
            jo.put("intv", intervalFromLast);
            return jo;
        }
    }
}
