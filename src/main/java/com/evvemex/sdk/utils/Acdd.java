/*
 * Declares four static native methods and nothing else. Each takes a long list of values and
 * returns a String. a1, b2 and c3 also take an A11, a Bi and a SafeConfigBean, while d4 takes only
 * strings, primitives and primitive arrays. As with any JNI method, calling one before its native
 * library is loaded throws UnsatisfiedLinkError.
 */
package com.evvemex.sdk.utils;

import android.graphics.Point;

import com.evvemex.csg.lv5.sdk.safe.SafeConfigBean;

import java.util.List;

public class Acdd {
    /**
     * Apart from the three shared config objects, the arguments are image size and timing values,
     * blur and light thresholds, mask and IMEI data, and a list of card-face Points.
     */
    public static native String a1(boolean armGetGrayByMix, int willProcessImages, int[] result, List<Integer> scaleRatios, int odBlurThreshold, float motionBlurThreshold, String[] phoneImeis, int defaultMaskId, List<String> maskList, String akc, String asc, int lightComplement, String imageEffect, int imageWidth, int imageHeight, long timestamp, String imageUrl, int lightStandard, int depositeRatio, A11 captureParams, Bi captureConfig, SafeConfigBean safeConfig, int cardFacePositionScale, boolean phoneCheck, int standardPhoneBrightness, List<Point> cardFacePointList, float cardHorCompensate, int cardBorderLightThreshold, int cardBorderGrayThreshold, float valLightRatio, float avgLightRatio, String livenessFare, String idcardback, int pickFrameType);

    /**
     * The Java side passes a biz token, a scene code, a long value and a package name, along with
     * the shared config objects.
     */
    public static native String b2(boolean isWeb, String mVerifyBizToken, String appSceneCode, long extraParams, String packageName, A11 captureParams, Bi captureConfig, SafeConfigBean safeConfig);

    /**
     * This is the only declared method that takes a WhiteBalanceDeltaParams.
     */
    public static native String c3(boolean isCustomBrowser, WhiteBalanceDeltaParams livenessParams, A11 captureParams, Bi captureConfig, SafeConfigBean currentConfig);

    /**
     * Many arguments here share a type, such as the adjacent ints and booleans, so a swapped
     * argument still compiles.
     */
    public static native String d4(String phoneBand, String phoneModel, String dataEdit_mainboard, String odIgnoreGap, String appVersion, int autoTransType, String disAccelerate, String focusOutDetection, String autoOpenLightThreshold, boolean regionFocus, boolean allowDeleteManually, String firmwareVersion, boolean isSdcardMounted, String lightDetect, int pickFrameStart, int pickFrameMiddle, int pickFrameEnd, boolean overTime, boolean cameraCapture, boolean watchDog, int[] blur, int[] movement, int keyFrameIgnore, int millis, int maxDif, int standardMaxThreshold, int I420ImageType, int needDetectPixelGap, int cutHeight, int cutWidth, int scaleWidth, boolean isLegal, boolean noSig, boolean video, boolean resident, boolean investigate, int standardId, int newNeedEliminate, boolean onThread, boolean black, boolean otgPhoneInvoked, String usbDeviceInfo, String productID);
}
