package com.didi.map.setting.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the map settings views. A value of {@link #KEEP} leaves that size or margin as it is.
 */
public final class PixelUtil {

    public static final int KEEP = -3;

    private PixelUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the left and top margins of {@code view}, in pixels when {@code px}, else in dp. */
    public static void setViewMargin(View view, boolean px, int left, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        if (left != KEEP) {
            margins.leftMargin = px ? left : dp2px(view.getContext(), left);
        }
        if (top != KEEP) {
            margins.topMargin = px ? top : dp2px(view.getContext(), top);
        }
        view.setLayoutParams(margins);
    }

    /** Sets the width and height, then the left and top margins, of {@code view}. */
    public static void setViewParams(View view, boolean px, int width, int height, int left, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width != KEEP) {
            params.width = px || width < 0 ? width : dp2px(view.getContext(), width);
        }
        if (height != KEEP) {
            params.height = px || height < 0 ? height : dp2px(view.getContext(), height);
        }
        view.setLayoutParams(params);
        setViewMargin(view, px, left, top);
    }
}
