/*
 * Three expansion states, declared Normal, HALF_EXPAND, then FULL_EXPAND.
 */
package com.megvii.liveness;

public enum ExpandMode {

    Normal,

    HALF_EXPAND,

    FULL_EXPAND;
}
