/*
 * Combines a static switch with the safeDataEnabled setting from the liveness config, and declares
 * a native routine that turns a data string and a salt into a SafeConfigBean.
 */
package com.evvemex.csg.lv5.sdk.safe;

import com.megvii.liveness.FaceDetectConfig;
import com.megvii.lv5.AgreementPrefs;
import com.megvii.liveness.LivenessManager;

import java.util.concurrent.Executor;

public class NativeSafeDataUtil {

    public static boolean enabled;

    public static boolean isSafeDataEnabled() {
        Executor executor = LivenessManager.EXECUTOR;
        LivenessManager instance = LivenessManager.Holder.instance;
        FaceDetectConfig config = AgreementPrefs.getLivenessConfig(instance.context);
        // Both flags must be true, and the config lookup through the manager's context runs even
        // when enabled is false.
        return enabled && config.safeDataEnabled;
    }

    public static native SafeConfigBean decodeNative(String data, String salt, boolean b);

}
