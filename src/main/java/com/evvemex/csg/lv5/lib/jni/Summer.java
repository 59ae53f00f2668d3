/*
 * Declares the instance native methods of one shared object, which is created lazily. Most methods
 * take a long handle as their first argument, so a handle obtained earlier on the same object is
 * passed into each later call. Every handle-taking method except D41 is synchronized, so on one
 * Summer object those calls run one at a time under that object's monitor. D42, D43, D44 and D51
 * take no handle and are not synchronized, so they never wait on that monitor.
 */
package com.evvemex.csg.lv5.lib.jni;

import android.graphics.Point;

import com.evvemex.csg.lv5.sdk.detect.IDetectStatusCallback;
import com.evvemex.csg.lv5.sdk.entity.BriefResult;
import com.evvemex.csg.lv5.sdk.entity.FinalCollect;

import java.util.List;

/**
 * The methods are not static, so callers need a Summer object, such as the one getInstance
 * returns, and the synchronized ones lock on that object rather than on the class.
 */
public class Summer {
   // Returns a native handle that the other methods take as their first argument
   public synchronized native long D1(int intValue1, double doubleValue1, double doubleValue2, int intValue2, boolean flag1, int intValue3, int intValue4, int[] values, boolean flag2, String text1, String text2, int intValue5, long longValue1, long longValue2, long longValue3, long longValue4, float floatValue1, String text3, float floatValue2, float floatValue3, String text4, int intValue6, boolean flag3, boolean flag4, int intValue7, float floatValue4, int intValue8, int intValue9, boolean flag5, int intValue10, double doubleValue3, int intValue11, int intValue12, String text5, int intValue13, int intValue14);

   public synchronized native void D2(long handle);

   public synchronized native boolean D3(long handle, byte[] data1, byte[] data2, byte[] data3, boolean flag1, boolean flag2);

   public synchronized native void D4(long handle);

   public synchronized native void D5(long handle);

   public synchronized native void D6(long handle);

   public synchronized native void D7(long handle, int[] values);

   public synchronized native void D8(long handle, byte[] data, int intValue1, int intValue2, int intValue3, boolean flag1, float floatValue, boolean flag2, boolean flag3);

   /**
    * After the handle come 26 float, two int and two boolean arguments. Java matches them only by
    * position, so two swapped float values still compile, and any edit to a call has to be checked
    * argument by argument.
    */
   public synchronized native void D9(long handle, float floatValue1, float floatValue2, float floatValue3, float floatValue4, float floatValue5, float floatValue6, float floatValue7, float floatValue8, float floatValue9, float floatValue10, float floatValue11, float floatValue12, float floatValue13, float floatValue14, float floatValue15, float floatValue16, float floatValue17, float floatValue18, float floatValue19, int intValue1, int intValue2, boolean flag1, float floatValue20, boolean flag2, float floatValue21, float floatValue22, float floatValue23, float floatValue24, float floatValue25, float floatValue26);

   public synchronized native void D10(long handle, boolean flag);

   /**
    * Sixteen boolean arguments follow the int, and they are matched only by position, so
    * reordering two of them compiles without any warning.
    */
   public synchronized native void D11(long handle, int intValue, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13, boolean flag14, boolean flag15, boolean flag16);

   public synchronized native int D12(long handle);

   public synchronized native int D13(long handle);

   public synchronized native int D14(long handle);

   public synchronized native int D15(long handle);

   public synchronized native float D16(long handle);

   public synchronized native float D17(long handle);

   public synchronized native int D18(long handle);

   public synchronized native int D19(long handle);

   public synchronized native byte[] D20(long handle, boolean flag1, String text1, boolean flag2, boolean flag3, String text2, String text3, String text4, String text5, String text6, String text7, byte[] data1, byte[] data2, byte[] data3, int intValue1, int intValue2, byte[] data4, int[] values);

   public synchronized native byte[] D21(long handle);

   public synchronized native byte[] D22(long handle);

   public synchronized native void D23(long handle, int intValue, int[] values);

   public synchronized native void D24(long handle, boolean flag);

   public synchronized native void D25(long handle, int intValue);

   public synchronized native void D26(long handle, boolean flag);

   public synchronized native int D27(long handle);

   public synchronized native void D28(long handle, byte[] data, int intValue1, int intValue2, int intValue3, int intValue4);

   public synchronized native String D29(long handle);

   public synchronized native String D30(long handle);

   public synchronized native boolean D31(long handle);

   public synchronized native int[] D33(long handle);

   public synchronized native String D34(long handle);

   public synchronized native byte[] D35(long handle);

   /**
    * Returns an array of byte arrays; Java lets each inner array have its own length or be null,
    * so each element has to be checked on its own.
    */
   public synchronized native byte[][] D36(long handle);

   /**
    * The last argument is an IDetectStatusCallback, whose single method takes a
    * LivenessDetectResult and a byte array.
    */
   public synchronized native void D37(long handle, long longValue, int intValue1, boolean flag, int intValue2, int intValue3, int intValue4, int intValue5, IDetectStatusCallback callback);

   public synchronized native void D38(long handle, float floatValue);

   public synchronized native void D39(long handle, boolean flag);

   public synchronized native List<Point> D40(long handle);

   /**
    * Unlike the other handle methods this one is not synchronized, so a call to it neither waits
    * for nor blocks a synchronized call running on the same object.
    */
   public native BriefResult D41(long handle, byte[] data, int intValue1, int intValue2);

   public native int D42(boolean flag1, boolean flag2, float floatValue1, float floatValue2, float floatValue3, float floatValue4, boolean flag3, float floatValue5, int intValue1, int intValue2);

   public native void D43();

   public native FinalCollect D44();

   public synchronized native String D45(long handle);

   public synchronized native void D46(long handle, int intValue);

   public synchronized native boolean D47(long handle);

   public synchronized native float[] D48(long handle);

   public synchronized native byte[] D49(long handle);

   public synchronized native void D50(long handle, int[] values);

   public native byte[] D51(byte[] data, int intValue1, int intValue2, int intValue3);

   /**
    * Creates the Summer object on the first call, while instance is null, and returns that same
    * object afterwards; callers that go through here therefore share one monitor for the
    * synchronized methods.
    */
   public static Summer getInstance() {
      if (instance == null) {
         instance = new Summer();
      }

      return instance;
   }

   /**
    * Stays null until the first getInstance call; because the field is public, whatever is
    * assigned here is what later getInstance calls return, and a null makes the next call build a
    * new object.
    */
   public static Summer instance;
}
