package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;

/**
 * Adds nothing to LimitSpeedBitmapLoader except a separate type and log tag.
 */
public class CameraDistanceBubbleBitmapLoader extends LimitSpeedBitmapLoader {
    public static final String TAG = "CameraDistanceBubbleBitmapLoader";

    public CameraDistanceBubbleBitmapLoader(Context context) {
        super(context);
    }
}
