/*
 * The four vertical detection modes that can be selected.
 */
package com.megvii.liveness;

public enum VerticalDetectMode {
    DETECT_VERITICAL_NONE,
    DETECT_VERITICAL_KEEP,
    DETECT_VERITICAL_FRONT,
    DETECT_VERITICAL_DISABLE;
}
