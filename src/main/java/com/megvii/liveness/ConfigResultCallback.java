package com.megvii.liveness;

/**
 * The receiver of a config a host answered (LivenessManager.ConfigResultReceiver).
 */
public interface ConfigResultCallback {
}
