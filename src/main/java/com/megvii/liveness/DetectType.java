/*
 * Three detect type constants, RECT, LMK and ACTION, whose ordinals follow that order.
 */
package com.megvii.liveness;

public enum DetectType {
    RECT,
    LMK,
    ACTION
}
