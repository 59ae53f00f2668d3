package com.megvii.liveness;

/**
 * Asks the host for the liveness config under a key (LivenessManager.initialize on the loading
 * page); the answer goes to the callback.
 */
public interface ConfigRequester {
    void requestConfig(String key, ConfigResultCallback callback);
}
