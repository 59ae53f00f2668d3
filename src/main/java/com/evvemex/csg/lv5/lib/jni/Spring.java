/*
 * Declares static native entry points that take byte arrays and strings and return byte arrays,
 * except C7 and C8, which return boolean; none is synchronized, so Java puts no lock around
 * concurrent calls.
 */
package com.evvemex.csg.lv5.lib.jni;

public class Spring {
   public static native byte[] C1(boolean flag, byte[] data);

   public static native byte[] C3(boolean flag, String text, byte[] data);

   public static native byte[] C4(boolean flag, String text, byte[] data);

   public static native byte[] C6(boolean flag, String text1, String text2, String text3);

   public static native boolean C7(byte[] data, int intValue1, int intValue2, int intValue3, int intValue4);

   public static native boolean C8(byte[] data, int intValue1, int intValue2, int intValue3, int intValue4);
}
