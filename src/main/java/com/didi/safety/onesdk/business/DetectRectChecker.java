package com.didi.safety.onesdk.business;

/**
 * Tells whether the detected card's rectangle lies right in the camera frame.
 */
public interface DetectRectChecker {
    boolean checkDetectRect(int imageWidth, int imageHeight, float rectLeft, float rectTop, float rectRight,
            float rectBottom);
}
