/*
 * Collects one-shot map startup measurements into a shared string-keyed map and sends them as a
 * single analytics event through the Omega SDK. One synchronized singleton holds the map. Each
 * setter writes its keys only while a guard key is still absent, so the first value wins until
 * reset clears everything. setAnnotationUpdate ends the sequence by calling fillDefaultsAndReport,
 * which fills -1 into ten timing keys that were never set and tracks the event once. Every
 * instance method is synchronized on the tracker, so callers on different threads see one
 * consistent map.
 */
package df0;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapElementTracker {
    /**
     * Get Instance
     */
    public static synchronized MapElementTracker getInstance() {
        if (instance == null) {
            instance = new MapElementTracker();
        }
        return instance;
    }

    /**
     * fillDefaultsAndReport
     */
    public synchronized void fillDefaultsAndReport() {
        // A missing timing key gets -1, so the event always carries these ten attributes. A -1
        // then counts as set, so a later setter for the same key, such as setMapShowTime, leaves
        // it at -1 until reset.
        if (timings.get(map_create_time) == null) {
            timings.put(map_create_time, -1);
        }

        if (timings.get(map_initialize_time) == null) {
            timings.put(map_initialize_time, -1);
        }

        if (timings.get(loc_first_show_time) == null) {
            timings.put(loc_first_show_time, -1);
        }

        if (timings.get(map_show_time) == null) {
            timings.put(map_show_time, -1);
        }

        if (timings.get(pin_request_time) == null) {
            timings.put(pin_request_time, -1);
        }

        if (timings.get(pin_response_time) == null) {
            timings.put(pin_response_time, -1);
        }

        if (timings.get(annotation_update_time) == null) {
            timings.put(annotation_update_time, -1);
        }

        if (timings.get(add_productid_time) == null) {
            timings.put(add_productid_time, -1);
        }

        if (timings.get(loc_first_err_time) == null) {
            timings.put(loc_first_err_time, -1);
        }

        if (timings.get(internal_map_initialized_time) == null) {
            timings.put(internal_map_initialized_time, -1);
        }

        // The reported flag limits sending to one event per reset; later calls still fill defaults
        // but send nothing.
        if (!reported) {
            Event event = Omega.newEvent("map_element_show_time");
            // The event carries whatever the map holds at this moment, so coordinates, product id
            // and codes appear only if their setters ran before this point.
            event.putAllAttrs(timings);
            event.putNetType();
            Omega.trackEvent(event);
            reported = true;
        }
    }

    /**
     * setProductId
     */
    public synchronized void setProductId(int u) {
        // The product id and its arrival time are written together. fillDefaultsAndReport defaults
        // add_productid_time but not productid, so a call after the report still stores the id and
        // replaces the -1 time with the current clock.
        if (timings.get(productid) == null) {
            timings.put(productid, u);
            timings.put(add_productid_time, System.currentTimeMillis());
        }
    }

    public synchronized void setMapVendor(int u) {
        if (timings.get(map_vendor) == null) {
            timings.put(map_vendor, u);
        }
    }

    public synchronized void setPinResult2(double u, double v) {
        // u is stored as longitude and v as latitude; the latitude key guards both, so the pair is
        // written together or not at all.
        if (timings.get(pin_result_lat2) == null) {
            timings.put(pin_result_lat2, v);
            timings.put(pin_result_lng2, u);
        }
    }

    public synchronized void setLocFirstErrCode(int u) {
        // Keeps only the first location error code and stamps when it arrived.
        if (timings.get(loc_first_err_code) == null) {
            timings.put(loc_first_err_code, u);
            timings.put(loc_first_err_time, System.currentTimeMillis());
        }
    }

    public synchronized void recordTime(String key) {
        // Every call is logged, but only the first timestamp per key is stored. Unlike the
        // setters, this tests containsKey, so a key already holding any value, even a -1 default,
        // is kept.
        long now = System.currentTimeMillis();
        PoiLog.debug("Track", "%s=%s", key, now);
        if (!timings.containsKey(key)) {
            timings.put(key, now);
        }
    }

    public synchronized void checkMap() {
        if (timings == null) {
            return;
        }
    }

    public synchronized void setLocFirstShow(double u, double v) {
        // The first shown location is stored with u as longitude and v as latitude, plus the
        // current time.
        if (timings.get(loc_first_show_lng) == null) {
            timings.put(loc_first_show_lng, u);
            timings.put(loc_first_show_lat, v);
            timings.put(loc_first_show_time, System.currentTimeMillis());
        }
    }

    public synchronized void setPinResponse(double u, double v, int w, long timestamp) {
        // Stores the caller-supplied timestamp instead of reading the clock; w is stored as
        // pin_response_state.
        if (timings.get(pin_response_lng) == null) {
            timings.put(pin_response_lng, u);
            timings.put(pin_response_lat, v);
            timings.put(pin_response_state, w);
            timings.put(pin_response_time, timestamp);
        }
    }

    public synchronized void setAnnotationUpdate(double u, double v, long timeMillis) {
        if (timings.get(annotation_update_lng) == null) {
            timings.put(annotation_update_lng, u);
            timings.put(annotation_update_lat, v);
            timings.put(annotation_update_time, timeMillis);
        }

        // Runs on every call, not only the first, but the reported flag keeps sending to one
        // event.
        fillDefaultsAndReport();
    }

    public synchronized void setLocationPoiResponseCode(int u) {
        if (timings.get(locationpoi_response_code) == null) {
            timings.put(locationpoi_response_code, u);
            timings.put(locationpoi_response_time, System.currentTimeMillis());
        }
    }

    public synchronized void setPinRequest(double u, double v, long timeMillis) {
        // Same first-write rule as setPinResponse, with a caller-supplied time.
        if (timings.get(pin_request_lng) == null) {
            timings.put(pin_request_lng, u);
            timings.put(pin_request_lat, v);
            timings.put(pin_request_time, timeMillis);
        }
    }

    public synchronized void setMapInitializeTime() {
        if (timings.get(map_initialize_time) == null) {
            timings.put(map_initialize_time, System.currentTimeMillis());
        }
    }

    public synchronized void setPinResult1(double u, double v) {
        // As in setPinResult2, u is longitude and v is latitude, guarded by the latitude key.
        if (timings.get(pin_result_lat1) == null) {
            timings.put(pin_result_lat1, v);
            timings.put(pin_result_lng1, u);
        }
    }

    public synchronized void setMapCreateTime() {
        if (timings.get(map_create_time) == null) {
            timings.put(map_create_time, System.currentTimeMillis());
        }
    }

    public synchronized void setPinResult3(double u, double v) {
        if (timings.get(pin_result_lat3) == null) {
            timings.put(pin_result_lat3, v);
            timings.put(pin_result_lng3, u);
        }
    }

    public synchronized void reset() {
        // Clears every stored value and re-arms sending, so the next sequence starts from an empty
        // map.
        timings.clear();
        reported = false;
    }

    public synchronized void setMapShowTime() {
        if (timings.get(map_show_time) == null) {
            timings.put(map_show_time, System.currentTimeMillis());
        }
    }

    public synchronized void setAppLaunchType(String u) {
        // The launch type string is stored with the time it was first set.
        if (timings.get(app_launch_type) == null) {
            timings.put(app_launch_type, u);
            timings.put(app_launch_time, System.currentTimeMillis());
        }
    }

    /**
     * Shared instance created by getInstance; being public and static, it can also be assigned
     * directly.
     */
    public static MapElementTracker instance;
    /**
     * Values mix Integer, Long, Double and String. The -1 defaults box to Integer, while clock
     * times are Long.
     */
    public Map<String, Object> timings = new HashMap<>();
    public boolean reported = false;
    /**
     * Attribute names, used both as map keys and as event attribute names.
     */
    public static final String loc_start_time = "loc_start_time";
    public static final String loc_first_callback_time = "loc_first_callback_time";
    public static final String map_create_time = "map_create_time";
    public static final String locationpoi_request_time = "locationpoi_request_time";
    public static final String locationpoi_response_time = "locationpoi_response_time";
    public static final String splash_start_time = "splash_start_time";
    public static final String mapfragment_create_time = "mapfragment_create_time";
    public static final String mainactivity_onstart_time = "mainactivity_onstart_time";
    public static final String map_initialize_time = "map_initialize_time";
    public static final String loc_first_show_time = "loc_first_show_time";
    public static final String map_show_time = "map_show_time";
    public static final String pin_request_time = "pin_request_time";
    public static final String pin_response_time = "pin_response_time";
    public static final String annotation_update_time = "annotation_update_time";
    public static final String loc_first_err_time = "loc_first_err_time";
    public static final String mainactivity_create_time = "mainactivity_create_time";
    public static final String app_launch_time = "app_launch_time";
    public static final String bubble_show_time = "bubble_show_time";
    public static final String bubble_eta_show_time = "bubble_eta_show_time";
    public static final String add_productid_time = "add_productid_time";
    public static final String productid = "productid";
    public static final String locationpoi_response_code = "locationpoi_response_code";
    public static final String bubble_eta_show_content = "bubble_eta_show_content";
    public static final String map_vendor = "map_vendor";
    public static final String mapview_adjust_count = "mapview_adjust_count";
    public static final String mapview_adjust_end_time = "mapview_adjust_end_time";
    public static final String pin_result_lat2 = "pin_result_lat2";
    public static final String pin_result_lng2 = "pin_result_lng2";
    public static final String loc_first_err_code = "loc_first_err_code";
    public static final String loc_first_show_lng = "loc_first_show_lng";
    public static final String loc_first_show_lat = "loc_first_show_lat";
    public static final String internal_map_initialized_time = "internal_map_initialized_time";
    public static final String pin_response_lng = "pin_response_lng";
    public static final String pin_response_lat = "pin_response_lat";
    public static final String pin_response_state = "pin_response_state";
    public static final String annotation_update_lng = "annotation_update_lng";
    public static final String annotation_update_lat = "annotation_update_lat";
    public static final String pin_request_lng = "pin_request_lng";
    public static final String pin_request_lat = "pin_request_lat";
    public static final String pin_result_lat1 = "pin_result_lat1";
    public static final String pin_result_lng1 = "pin_result_lng1";
    public static final String pin_result_lat3 = "pin_result_lat3";
    public static final String pin_result_lng3 = "pin_result_lng3";
    public static final String app_launch_type = "app_launch_type";
    public static final String VALUE_LAUNCH_TYPE_COLD = "cold";
    public static final String VALUE_LAUNCH_TYPE_HOT = "hot";
}
