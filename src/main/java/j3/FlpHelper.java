/*
 * Passes the useFlp flag to the location manager only when NavConfig.isFlpEnabled() is true and a
 * context is given; otherwise the call does nothing.
 */
package j3;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class FlpHelper {

    public static void setUseFlp(boolean useFlp, Context context) {
        if (NavConfig.isFlpEnabled() && context != null) {
            HWLog.log("hw", "flp use " + useFlp);
            DIDILocationManager.getInstance(context).setUseFlp(useFlp);
        }
    }
}
