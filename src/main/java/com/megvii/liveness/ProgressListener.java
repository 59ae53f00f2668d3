/*
 * Callback that receives a single integer progress value.
 */
package com.megvii.liveness;

public interface ProgressListener {
    void onProgress(int progress);
}
