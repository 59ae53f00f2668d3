package com.megvii.liveness;

/**
 * 标记接口
 */
public interface BackCallbackMarker {
}
