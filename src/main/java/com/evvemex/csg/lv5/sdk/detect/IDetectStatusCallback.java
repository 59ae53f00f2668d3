/*
 * Declares a single callback method that receives a LivenessDetectResult with a byte array; the
 * interface extends Serializable.
 */
package com.evvemex.csg.lv5.sdk.detect;

import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;

import java.io.Serializable;

public interface IDetectStatusCallback extends Serializable {
   void onDetectResult(LivenessDetectResult result, byte[] data);
}
