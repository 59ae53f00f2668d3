package rf;

import java.util.UUID;

import tf.OneSdkManager;

/**
 * The device's OneSdk id: made once and kept on the device, so the runs of one device are tied
 * together in tracking; waking it makes sure it exists.
 */
public class OneIdLoader {

    private static final String KEY = "device_one_id";

    public String wakeOneId() {
        String oneId = (String) OneSdkManager.getSharedPreferences().get(KEY, "");
        if (oneId == null || oneId.isEmpty()) {
            oneId = UUID.randomUUID().toString();
            OneSdkManager.getSharedPreferences().put(KEY, oneId).apply();
        }
        return oneId;
    }
}
