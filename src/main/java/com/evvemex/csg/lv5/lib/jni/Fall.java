/*
 * Declares native entry points that are all static and synchronized, so calls from any thread run
 * one at a time under the lock on the Fall class object.
 */
package com.evvemex.csg.lv5.lib.jni;

import com.evvemex.csg.lv5.sdk.kas.encoder.TimeStampInfo;

public class Fall {
   public static synchronized native void B1(int intValue1, int intValue2, long longValue, byte[] data);

   public static synchronized native int B2(int intValue, TimeStampInfo timeStampInfo, byte[] data);

   public static synchronized native long B3(int intValue);

   public static synchronized native void B4(int intValue);

   public static synchronized native byte[] B5(int intValue1, int intValue2);

   public static synchronized native int B6();
}
