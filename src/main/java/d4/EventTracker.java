/*
 * Sends statistics events to Omega when the remote TrackToggle allows it. It also gives a
 * percentage sampling check.
 */
package d4;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;
import java.util.Random;

/**
 * 埋点工具类
 */
public class EventTracker {

    public static final Random random = new Random();

    /**
     * 统计事件，开关关闭时不上报
     */
    public static void trackEvent(String name, Map params) {
        if(TrackToggle.isOn()) {
            // A null map uses the Omega overload that takes only the event name.
            if(params == null) {
                Omega.trackEvent(name);
            } else {
                Omega.trackEvent(name, params);
            }
        }
    }

    /**
     * 采样，命中返回true
     */
    public static boolean sample(int sample) {
        // Values of 100 or more always hit, and 0 or less never hit, with no random draw. In
        // between, nextInt(100) yields 0..99, so sample 30 hits on 30 of the 100 values.
        if(sample >= 100) {
            return true;
        } else if(sample <= 0) {
            return false;
        } else {
            //如果是采样50，那么随机100个数，小于50时认为命中
            int r = random.nextInt(100);
            return r < sample;
        }
    }
}
