/*
 * Stand-in for the OneSdk detector's result of one frame (a bean of the native engine outside the
 * tree). The engine stand-in (AlphaOnesdkNative) finds nothing in a frame, so no member is read.
 */
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
}
