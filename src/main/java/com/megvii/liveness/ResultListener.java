/*
 * A callback that receives one Result2, an empty interface nested inside it.
 */
package com.megvii.liveness;

public interface ResultListener {

    void onResult(Result2 result);

    public interface Result2 {
    }
}
