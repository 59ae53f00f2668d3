package pt;

import com.didi.sdk.push.manager.DPushType;

/**
 * The push channels whose messages the message center reads as external (plain JSON) messages:
 * the message gateway and the phone makers' push services.
 */
public final class PushTypes {
    private PushTypes() {
    }

    public static boolean isSupported(String pushType) {
        if (pushType == null) {
            return false;
        }
        for (DPushType type : new DPushType[]{DPushType.MSGGATE_PUSH, DPushType.GEITUI_PUSH,
                DPushType.HUAWEI_PUSH, DPushType.XIAOMI_PUSH, DPushType.OPPO_PUSH, DPushType.VIVO_PUSH}) {
            if (type.getName().equals(pushType)) {
                return true;
            }
        }
        return false;
    }
}
