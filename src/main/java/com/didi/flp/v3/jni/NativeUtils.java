/*
 * Static entry points that pass work between other code and the app's Java services. They send log
 * lines to the log helper, turn an event id and a parameter map into a tracked event, read a
 * feature toggle and its experiment parameters into a plain object, and hand each fused DLocation
 * to one registered listener. The listener slot is the only shared state used here, and
 * setFuseLocNativeListener must fill it before notifyFuseLocFromNative forwards anything. @Keep on
 * the class and its members stops code shrinking from removing or renaming them, so they stay
 * reachable by name.
 */
package com.didi.flp.v3.jni;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.flp.utils.FlpLogUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.EmptyExperiment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Keep
public class NativeUtils {

    @Keep
    public static class ApolloToggleNative {
        @Keep
        public boolean allow;

        @Keep
        public Map<String, String> params = new HashMap<>();

        /**
         * Copies the toggle's allow flag first. Unless the experiment is the empty one, it then
         * copies the experiment's parameters into params, turning each value into text with
         * String.valueOf, so a null value becomes "null". It reads the field mParamMap by
         * reflection and calls getAllParam() only if that read fails. err collects the reason from
         * each failed attempt.
         */
        public ApolloToggleNative(String feature) {
            StringBuilder err = new StringBuilder();
            boolean reflectFailed = false;
            IToggle toggle = Apollo.getToggle(feature);
            IExperiment experiment = toggle.getExperiment();
            this.allow = toggle.allow();
            if (!(experiment instanceof EmptyExperiment)) {
                try {
                    // getField finds only public fields, so a non-public mParamMap throws here and
                    // sends control to the getter path below.
                    Field field = experiment.getClass().getField("mParamMap");
                    field.setAccessible(true);
                    Object object = field.get(experiment);
                    if (object instanceof Map) {
                        Map<Object, Object> map = (Map<Object, Object>) object;
                        if (map != null) {
                            Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<Object, Object> next = it.next();
                                ((Map) this.params).put(next.getKey(), String.valueOf(next.getValue()));
                            }
                        }
                    } else {
                        reflectFailed = true;
                        err.append("Experiment.mParamMap not instanceof Map; ");
                    }
                } catch (Exception e) {
                    reflectFailed = true;
                    err.append(e.getMessage() + ";");
                }
                // fall back to the getter when the field could not be read
                if (reflectFailed) {
                    // Reset so the report below fires only when the getter path fails as well.
                    // Entries copied before a failure stay in params, and a later put with the
                    // same key overwrites them.
                    reflectFailed = false;
                    try {
                        Method method = experiment.getClass().getMethod("getAllParam");
                        method.setAccessible(true);
                        Object object = method.invoke(experiment);
                        if (object instanceof Map) {
                            Map<Object, Object> map = (Map<Object, Object>) object;
                            if (map != null) {
                                Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry<Object, Object> next = it.next();
                                    ((Map) this.params).put(next.getKey(), String.valueOf(next.getValue()));
                                }
                            }
                        } else {
                            reflectFailed = true;
                            err.append("Experiment.getAllParam() return object not instanceof Map; ");
                        }
                    } catch (Exception e) {
                        reflectFailed = true;
                        err.append(e.getMessage() + ";");
                    }
                }
                // Still true only when both attempts failed. The reason then joins both messages
                // in order, for example an exception text plus ";" followed by the getter's
                // not-a-Map note.
                if (reflectFailed) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("reason", err.toString());
                    Omega.trackEvent("tech_locsdk_get_apollo_exception", params);
                    FlpLogUtils.log("[ERROR] : get apollo exception : " + err.toString());
                }
            }
        }
    }

    @Keep
    public interface FuseLocListener4Native {
        @Keep
        void onFuseLocChanged(DLocation fuseLoc);
    }

    public static double lat;
    public static double lng;
    @Keep
    private static FuseLocListener4Native mFuseLocListener4Native;

    @Keep
    public static ApolloToggleNative apolloNative(String feature) {
        return new ApolloToggleNative(feature);
    }

    @Keep
    public static void forceLogNative(String log) {
        LogHelper.INSTANCE.forceLog(log);

        // Every line is force-logged, and a line carrying any of these tags is also copied to the
        // location-data log.
        if (log.contains("[GNSS_SPP_POS]") ||
                log.contains("[GNSS_SPP_VEL]") ||
                log.contains("[IMU_FILTERED]") ||
                log.contains("[MMLOC]") ||
                log.contains("[VDR_LOC]")) {
            FlpLogUtils.logLocationData(log);
        }
        log.contains("gnssResult_");
    }

    @Keep
    public static void logNative(String log) {
        LogHelper.INSTANCE.log(log);
    }

    @Keep
    public static void notifyFuseLocFromNative(DLocation fuseLoc) {
        LogHelper.INSTANCE.forceLog("notifyFuseLocFromNative fuseLoc:" + fuseLoc.toString());
        // Only one listener is held, and without one the location is logged but not passed on.
        // Both timestamps on the passed object are overwritten just before hand-off, so the
        // listener sees the time it arrived here.
        if (mFuseLocListener4Native != null) {
            fuseLoc.setElapsedRealtimeMs(SystemClock.elapsedRealtime());
            fuseLoc.setLocalTime(System.currentTimeMillis());
            mFuseLocListener4Native.onFuseLocChanged(fuseLoc);
        }
    }

    @Keep
    public static void omegaNative(String eventId, Map<String, String> params) {
        // A null or empty id sends nothing. A null or empty params map still sends the event, just
        // with no attributes.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Event event = new Event(eventId);
        if (params != null && params.size() > 0) {
            event.putAllAttrs((Map) params);
        }
        Omega.trackEvent(event);
    }

    @Keep
    public static void setFuseLocNativeListener(FuseLocListener4Native listener) {
        // Replaces any earlier listener, and passing null stops forwarding.
        mFuseLocListener4Native = listener;
    }

}
