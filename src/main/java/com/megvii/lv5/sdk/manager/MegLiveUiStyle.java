/*
 * Lists the detection UI frame styles, each carrying an integer code returned by getCode.
 */
package com.megvii.lv5.sdk.manager;

/**
 * 动作活体检测UI样式
 *
 */
public enum MegLiveUiStyle {

    HEXAGON(0),
    CIRCLE(1);

    public final int mCode;

    private MegLiveUiStyle(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
