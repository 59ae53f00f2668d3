/*
 * Callback interface that hands the caller the resulting liveness ticket string.
 */
package com.megvii.liveness;

public interface FinishCallback {
    /**
     * 活体检测完成回调
     */
    void onFinish(String livenessTicket);
}
