package com.didi.sdk.business.core.hotmap.util;

import android.graphics.Color;

/**
 * 颜色操作的实用程序
 */
public final class ColorUtils {

    /**
     * Alpha input in [0,1] is scaled by this value.
     */
    public static final int MAX_ALPHA = 255;

    /**
     * 返回给定颜色的指定透明度的颜色值
     *
     * @param colorRes 颜色字符串
     * @param alpha    对应的透明度 ,范围 [0,1]
     * @return 带有透明度的颜色值
     */
    public static int withAlpha(String colorRes, float alpha) {
        int color = Color.parseColor(colorRes);
        return withAlpha(color, alpha);
    }

    /**
     * 返回给定颜色的指定透明度的颜色值
     *
     * @param color 颜色
     * @param alpha 对应的透明度 ,范围 [0,1]
     * @return 带有透明度的颜色值
     */
    public static int withAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The cast truncates, so 0.5 gives 127, not 128; results outside 0..255 are clamped.
        int alphaTmp = (int) (MAX_ALPHA * alpha);
        if (alphaTmp < 0) {
            alphaTmp = 0;
        } else if (alphaTmp > MAX_ALPHA) {
            alphaTmp = MAX_ALPHA;
        }
        return Color.argb(alphaTmp, red, green, blue);
    }

}
