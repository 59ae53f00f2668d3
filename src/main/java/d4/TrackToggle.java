/*
 * Gates event reporting on a remote Apollo toggle.
 */
package d4;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

public class TrackToggle {

    /**
     * The toggle is fetched once, when the class loads. Each isOn call then asks this same object.
     */
    public static IToggle toggle = Apollo.getToggle("bt_track_event_sample");
    public static HashMap<String, Long> sampleTimes = new HashMap<String, Long>();

    /**
     * 埋点数据统计开启
     *
     * @return true-开启 false-关闭
     */
    public static boolean isOn() {
        return toggle.allow();
    }
}
