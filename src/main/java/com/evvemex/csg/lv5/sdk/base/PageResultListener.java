/*
 * Bundles an activity with a result code, two strings, a byte array and a map in final fields that
 * are set once in the constructor, for use as a ResultHandler.Listener.
 */
package com.evvemex.csg.lv5.sdk.base;

import com.megvii.liveness.ResultHandler;

import java.util.HashMap;

public class PageResultListener implements ResultHandler.Listener {
   public final int code;
   public final byte[] data;
   public final String first;
   public final String second;
   public final HashMap extras;
   public final DetectBaseActivity outerActivity;

   /**
    * Stores the array and map references as passed, so later changes the caller makes to them show
    * through these fields.
    */
   public PageResultListener(DetectBaseActivity activity, int code, String first, String second, byte[] data, HashMap extras) {
      this.outerActivity = activity;
      this.code = code;
      this.first = first;
      this.second = second;
      this.data = data;
      this.extras = extras;
   }
}
