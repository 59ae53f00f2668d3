/*
 * Static pass-throughs from a Context to its Resources: each method calls context.getResources()
 * and forwards one resource id, plus any format arguments, to the matching Resources getter. No
 * state is kept and nothing is cached, so each call reads the resources of the given Context's
 * current configuration. A null Context fails with NullPointerException, and an id that does not
 * exist fails inside the platform call, typically with Resources.NotFoundException.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ResourceHelper {
    /**
     * The format string is passed as the only format argument, so the resource text needs one
     * placeholder, such as %1$s, to show it.
     */
    public static String getFormattedString(Context context, int resId, String format) {
        return context.getResources().getString(resId, format);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static Configuration getConfiguration2(Context context) {
        return context.getResources().getConfiguration();
    }

    /**
     * Returns the dimension converted to whole pixels, unlike getDimension, which returns the
     * unrounded float; it behaves the same as getPixelSizeFromDimen.
     */
    public static int getDimensionPixelSizeFromDimen(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getResources().getColorStateList(resId);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static XmlResourceParser getXml2(Context context, int resId) {
        return context.getResources().getXml(resId);
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int[] getIntArray(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }

    public static String[] getStringArray2(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getInteger2(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    /**
     * The two ints are passed as the first and second format arguments, in that order.
     */
    public static String getFormattedStringWithIntArgs(Context context, int resId, int mrgs1, int mrgs2) {
        return context.getResources().getString(resId, mrgs1, mrgs2);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getPixelSizeFromDimen(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

}
