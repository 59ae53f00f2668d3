/*
 * Reads the app's resources through the context that AppContextProvider returns, looked up on each
 * call rather than kept in a field. Color strings go through Color.parseColor after trimming. An
 * empty or unparsable string falls back to transparent or to a color resource. Most dimension
 * methods resolve to getDimension or getDimensionPixelSize under other names. The gradient
 * builders change the GradientDrawable passed in and return that same object, so a caller can set
 * it as a background straight away.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppContextProvider;

import java.util.List;

/**
 * The app's resources read through its context (colors, dimensions, strings, layouts), color
 * strings parsed with a fallback, dp converted at the display density, and gradient backgrounds.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * Fetched again on every call, so each read uses whatever context the provider holds at that
     * moment.
     */
    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /** The parsed color string ("#RRGGBB", "#AARRGGBB", names), or transparent when it doesn't parse. */
    public static int getColor(@Nullable String color) {
        // For example, " #FF0000" trims to a color, while null, "" or "oops" all give
        // Color.TRANSPARENT (0).
        return parse(color, Color.TRANSPARENT);
    }

    /** The parsed color string, or the color resource when it is empty or doesn't parse. */
    public static int getColor(@Nullable String color, @ColorRes int defaultColorRes) {
        // Same steps as parse, but the fallback is a color resource read through getColor(int),
        // not a ready color value.
        if (TextUtils.isEmpty(color)) {
            return getColor(defaultColorRes);
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return getColor(defaultColorRes);
        }
    }

    /**
     * Shared by getColor(String), which passes Color.TRANSPARENT as the fallback.
     */
    private static int parse(@Nullable String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static String getString(@StringRes int stringRes) {
        return resources().getString(stringRes);
    }

    public static float getDimension(@DimenRes int dimenRes) {
        return resources().getDimension(dimenRes);
    }

    public static float getDimen(@DimenRes int dimenRes) {
        return getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPixelSize(@DimenRes int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPx(@DimenRes int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int dimenPx(@DimenRes int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static float dp2pxFloat(float dp) {
        // The result scales with the display density; at density 2.0, 12.5dp gives 25.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(float dp) {
        // Rounds to the nearest pixel; at density 1.5, 10.3dp is 15.45f and becomes 15.
        return Math.round(dp2pxFloat(dp));
    }

    public static View inflate(@LayoutRes int layoutRes, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent's context keeps that parent's theme; with no parent, the app
        // context is used and the view is returned unattached.
        Context context = parent != null ? parent.getContext() : context();
        return LayoutInflater.from(context).inflate(layoutRes, parent, attachToParent);
    }

    /** A two-color gradient (a solid fill when both colors are the same) in the given direction. */
    public static GradientDrawable setGradient(GradientDrawable drawable, int startColor, int endColor,
                                               GradientDrawable.Orientation orientation) {
        // Equal colors give a solid fill through setColor instead of a two-stop gradient.
        if (startColor == endColor) {
            drawable.setColor(startColor);
        } else {
            drawable.setColors(new int[]{startColor, endColor});
        }
        // Applied in both branches, but it only changes how a gradient is drawn.
        drawable.setOrientation(orientation);
        return drawable;
    }

    /** {@link #setGradient} with the four corner radii, clockwise from top-left. */
    public static GradientDrawable buildGradient(GradientDrawable drawable, int startColor, int endColor,
                                                 GradientDrawable.Orientation orientation, float topLeft,
                                                 float topRight, float bottomRight, float bottomLeft) {
        setGradient(drawable, startColor, endColor, orientation);
        // setCornerRadii takes eight values, an x and a y radius for each corner, so each radius
        // is given twice to make circular corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /**
     * A gradient through the color strings in order (unparsable ones are skipped; one color gives a
     * solid fill, none leaves the drawable's color), with the four corner radii.
     */
    public static GradientDrawable buildGradientDrawable(GradientDrawable drawable, @Nullable List<String> colors,
                                                         GradientDrawable.Orientation orientation, float topLeft,
                                                         float topRight, float bottomRight, float bottomLeft) {
        // Sized for every entry as an upper bound; n counts only the colors that parsed.
        int[] parsed = new int[colors == null ? 0 : colors.size()];
        int n = 0;
        if (colors != null) {
            for (String color : colors) {
                if (TextUtils.isEmpty(color)) {
                    continue;
                }
                try {
                    int value = Color.parseColor(color.trim());
                    // Only reached after a successful parse, so a bad entry leaves n unchanged.
                    // For example, ["#FFFFFF", "bad", "#000000"] ends with n = 2.
                    parsed[n++] = value;
                } catch (IllegalArgumentException e) {
                    // skipped
                }
            }
        }
        // With n == 0, the drawable's existing fill is left untouched.
        if (n == 1) {
            drawable.setColor(parsed[0]);
        } else if (n > 1) {
            int[] used = new int[n];
            // Copies only the first n slots, so the unused zeros at the end never become
            // transparent gradient stops.
            System.arraycopy(parsed, 0, used, 0, n);
            drawable.setColors(used);
        }
        drawable.setOrientation(orientation);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
