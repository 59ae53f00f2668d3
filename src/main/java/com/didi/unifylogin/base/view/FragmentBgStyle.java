package com.didi.unifylogin.base.view;

/**
 * Background style of a login page: the phone-entry band, or the taller one-key band.
 */
public enum FragmentBgStyle {
    LOGIN_STYLE,
    ONE_KEY_LOGIN_STYLE,
    NONE,
    /** Plain page: no background band. */
    DEFAULT_STYLE
}
