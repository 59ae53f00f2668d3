/*
 * The interface has a single default method, so implementers override it only when they hold a
 * config.
 */
package com.megvii.liveness;

/**
 * 检测配置的提供方 (LoadingActivity.extraConfig)；不持有检测配置的提供方返回 null。
 */
public interface ConfigProvider {
    default LivenessResultInfo getDetectConfig() {
        return null;
    }
}
