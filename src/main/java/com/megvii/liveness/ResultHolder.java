/*
 * Mutable holder through which result listeners receive the liveness result.
 */
package com.megvii.liveness;

public class ResultHolder {
    public LivenessResult result;
}
