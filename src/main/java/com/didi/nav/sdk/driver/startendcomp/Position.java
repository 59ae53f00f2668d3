package com.didi.nav.sdk.driver.startendcomp;

/**
 * The corner of its marker that a start or end bubble sits on.
 */
public enum Position {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
