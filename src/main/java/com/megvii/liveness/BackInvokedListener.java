/*
 * Callback whose onBack runs when the back proxy receives onBackInvoked.
 */
package com.megvii.liveness;

/**
 * 返回事件回调
 */
public interface BackInvokedListener {
    void onBack();
}
