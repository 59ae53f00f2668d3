/*
 * Declares static native entry points without synchronization; each takes strings or one int and
 * returns a string, int or long.
 */
package com.evvemex.csg.lv5.lib.jni;

public class Winter {
   public static native String A1(String text1, String text2);

   public static native int A2(String text);

   public static native long A3(String text);

   public static native int A4(String text);

   public static native int A5(int intValue);
}
