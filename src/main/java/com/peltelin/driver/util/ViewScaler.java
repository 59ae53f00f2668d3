/*
 * Adapts view layouts designed for a 1080 by 1800 canvas to the actual screen by multiplying
 * layout sizes, paddings, margins and text sizes with ratios computed once when the class loads.
 * The static initializer reads the application's display metrics and window manager and stores
 * width, height and font ratios, density and rotation in public static fields that the scaling
 * helpers read. Tree walkers recurse through ViewGroups, scaling each node and switching to
 * uniform font-ratio scaling at views tagged as strict. The remaining helpers set or read
 * paddings, margins and layout sizes, convert between dp, sp and px, and query screen and status
 * bar metrics.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * Scales views, paddings, margins and text sizes relative to a 1080x1800 design.
 */
public final class ViewScaler {
    public static final String TAG = "hundredthirteenvuvfnbqfh";
    /**
     * Display rotation captured by initRotation; it is not refreshed by itself when the device
     * turns, whereas isLandscape reads the live configuration.
     */
    public static int rotation;
    /**
     * Cache for getStatusBarHeight; zero means not yet resolved, so a lookup that yields zero is
     * retried on every call.
     */
    public static int statusBarHeight;
    /**
     * Copied from display metrics by initDensity; keeps 1.0 only if the metrics are unavailable.
     */
    public static float density = 1.0f;

    public static final int DESIGN_LONG = 1800;
    public static final int DESIGN_SHORT = 1080;
    /**
     * Added before truncating to int so positive conversions round to the nearest pixel.
     */
    public static final float HALF = 0.5f;
    /**
     * Screen-to-design ratios set by initScreenSize; if the screen size reads as zero they stay at
     * zero, which collapses most scaled values to zero.
     */
    public static float heightScale;
    public static float widthScale;
    /**
     * Ratio for text and strict-mode views; equals heightScale or widthScale depending on the
     * screen's aspect ratio.
     */
    public static float fontScale;
    public static final String STRICT_MODE_TAG = "strict_mode";

    static {
        // Runs when the class is first used, so the application instance must already exist, since
        // each init reads its resources or services.
        initScreenSize();
        initDensity();
        initRotation();
    }

    /**
     * Replaces only the bottom padding in raw pixels, keeping the other three sides; a null view
     * returns false.
     */
    public static boolean setPaddingBottom(View view, int padding) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        return true;
    }

    public static boolean setPaddingLeft(View view, int padding) {
        if (view == null) {
            return false;
        }
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    public static boolean setPaddingRight(View view, int padding) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
        return true;
    }

    public static boolean setPaddingTop(View view, int padding) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    public static boolean setDesignedSize(View target, int width, int height) {
        // Both ids are dimension resources converted to pixels and multiplied by widthScale; e.g.
        // a 100px width at widthScale 1.2 becomes 120.
        float originalWidth = HHDriverApplication.getInstance().getResources().getDimension(width);
        float originalHeight = HHDriverApplication.getInstance().getResources().getDimension(height);
        // The target's own layout params are used; only a target without params falls back to the
        // parent's params. The parent must then exist, or the cast and call throw. The edited
        // params are then set on the target.
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (widthScale * originalWidth);
        layoutParams.height = (int) (widthScale * originalHeight);
        target.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setDesignedTextSize(TextView textView, int size) {
        if (textView == null) {
            return false;
        }
        // e.g. a 42px dimension at widthScale 1.2 gives a 50.4px text size.
        float originalSize = HHDriverApplication.getInstance().getResources().getDimension(size);
        // The dimension resource is already converted to pixels by getDimension, then scaled by
        // width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * widthScale);
        return true;
    }

    /**
     * Sets the raw pixel height without scaling, using the same parent fallback as
     * setDesignedSize; target must be non-null.
     */
    public static boolean setHeight(View target, int height) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.height = height;
        target.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Raw pixel width and height, no scaling; same fallback and null rules as setHeight.
     */
    public static boolean setSize(View target, int width, int height) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        target.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Reads the current display metrics on each call, so the value follows rotation, while the
     * stored scales change only when initScreenSize runs again.
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    /**
     * Only the direct children go to scaleViewByFontScale, which recurses below them; the target
     * itself is left unscaled, and a non-group view returns true with no change.
     */
    public static boolean scaleChildrenByFontScale(View target) {
        if (target == null) {
            return false;
        }
        if (!(target instanceof ViewGroup)) {
            return true;
        }
        ViewGroup vg = (ViewGroup) target;
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = vg.getChildAt(i);
            scaleViewByFontScale(child);
        }
        return true;
    }

    /**
     * Returns the layout param value, which may be MATCH_PARENT or WRAP_CONTENT rather than a
     * measured width; missing params give 0.
     */
    public static int getWidth(View target) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }
        return layoutParams.width;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * Scales only the padding, by the design width and height ratios.
     */
    public static boolean scaleViewTreeByDesignHeight(View view) {
        return scalePadding(view, widthScale, heightScale);
    }

    public static String getScreenSizeString() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static boolean scaleTextSize(TextView textView) {
        if (textView == null) {
            return false;
        }
        // The current pixel size is multiplied directly. Repeated calls compound the scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * fontScale);
        return true;
    }

    /**
     * Top edge, in screen coordinates, of the window's visible display frame; the activity must
     * have a window with a decor view.
     */
    public static int getVisibleTop(Activity act) {
        Rect rect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public static boolean setPaddingAll(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return false;
        }
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static void initDensity() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
    }

    /**
     * Returns the rotation cached by initRotation, not a fresh reading.
     */
    public static int getRotation2() {
        return rotation;
    }

    /**
     * The hit rectangle is in the parent's coordinates, so the event coordinates must be expressed
     * in that same space; the event must be non-null.
     */
    public static boolean hitTest(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        Rect posRect = new Rect();
        // The touch point becomes a zero-area rectangle and Rect.intersects compares strictly, so
        // for a hit rect spanning 0 to 100, x = 50 hits but x = 0 or x = 100 does not.
        posRect.left = posRect.right = (int) event.getX();
        posRect.top = posRect.bottom = (int) event.getY();
        return rect.intersects(posRect.left, posRect.top, posRect.right, posRect.bottom);
    }

    /**
     * Only the layout size uses the given ratios; padding and margins always use widthScale and
     * heightScale, and text uses fontScale. Each call multiplies current values, so scaling the
     * same view twice compounds.
     */
    public static boolean scaleViewBy(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        scaleLayoutSize(view, widthRatio, heightRatio);
        scaleViewTreeByDesignHeight(view);
        scaleMarginsByDesign(view);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            scaleTextSize(textView);
        }
        return true;
    }

    /**
     * e.g. a 40px dimension with factor 1.5 gives 60.0; the result is not rounded.
     */
    public static float getScaledDimension(int dimensionResId, float scaleFactor) {
        return getDimensionValue(dimensionResId) * scaleFactor;
    }

    /**
     * Null params pass the cast and fail the null check; params that are not MarginLayoutParams
     * make the cast throw, which becomes false. The view itself must be non-null.
     */
    public static boolean setMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (lp == null) {
            return false;
        }
        lp.topMargin = top;
        view.setLayoutParams(lp);
        return true;
    }

    public static float getScaledHeight(int dimensionResId) {
        return getScaledDimension(dimensionResId, heightScale);
    }

    /**
     * Uses widthScale on both axes for the layout size; padding, margins and text follow
     * scaleViewBy's fixed scales.
     */
    public static boolean scaleViewUniform(View view) {
        return scaleViewBy(view, widthScale, widthScale);
    }

    public static boolean scaleViewTree(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        // Views tagged "strict_mode" are scaled uniformly by the font scale, including their subtree.
        if (isStrictMode(view)) {
            // From a strict view down, the whole subtree goes through scaleViewTreeStrict, which
            // also applies the given ratios to padding and margins and does not check tags again.
            return scaleViewTreeStrict(view, fontScale, fontScale);
        }
        // Non-strict nodes are scaled before their children, depth first, and every child gets the
        // same ratios.
        scaleViewBy(view, widthRatio, heightRatio);
        if (!(view instanceof ViewGroup)) {
            return true;
        }
        ViewGroup vg = (ViewGroup) view;
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = vg.getChildAt(i);
            scaleViewTree(child, widthRatio, heightRatio);
        }
        return true;
    }

    public static void initScreenSize() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        // Zero metrics leave all three scales as they were.
        if (width == 0 || height == 0) {
            return;
        }
        // The longer screen side maps to DESIGN_LONG, the shorter one to DESIGN_SHORT.
        int baseWidth = DESIGN_SHORT;
        int baseHeight = DESIGN_SHORT;
        if (width <= height) {
            baseHeight = DESIGN_LONG;
        } else {
            baseWidth = DESIGN_LONG;
        }
        // For a 1080x2160 portrait screen the bases are 1080 and 1800, giving widthScale 1.0 and
        // heightScale 1.2; in landscape 2160x1080 the bases swap, giving 1.2 and 1.0.
        widthScale = width / (float) baseWidth;
        heightScale = height / (float) baseHeight;
        fontScale = heightScale;
        // Tall screens (aspect ratio of 5:3 or more) scale fonts by width instead.
        if ((height / (float) width) >= 1.6666666f) {
            // Example: 1080x2160 has ratio 2.0, so fontScale becomes widthScale 1.0; 1200x1920 has
            // ratio 1.6 and keeps heightScale. Landscape screens have a ratio below 1 and keep
            // heightScale.
            fontScale = widthScale;
        }
    }

    /**
     * Truncates toward zero; e.g. size 31 at fontScale 1.2 is 37.2, returned as 37.
     */
    public static int scaleFontSize(int size) {
        return (int) (size * fontScale);
    }

    /**
     * Sets all four margins in raw pixels, with the same cast and null rules as setMarginTop.
     */
    public static boolean setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (lp == null) {
            return false;
        }
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
        return true;
    }

    public static boolean scaleViewTreeByDesign(View view) {
        return scaleViewTree(view, widthScale, heightScale);
    }

    /**
     * Applies fontScale on both axes to the whole tree; strict views inside still switch to
     * scaleViewTreeStrict with fontScale.
     */
    public static boolean scaleViewByFontScale(View view) {
        return scaleViewTree(view, fontScale, fontScale);
    }

    /**
     * scaledDensity includes the user's font size preference, so it can differ from density; 1.0
     * is returned when no metrics exist.
     */
    public static float getScaledDensity() {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return 1.0f;
        }
        return dm.scaledDensity;
    }

    /**
     * Truncates each scaled margin, e.g. a 25px left margin at ratio 1.1 becomes 27; unsuitable or
     * missing params return without change.
     */
    public static void scaleMargins(View view, float widthRatio, float heightRatio) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return;
        }
        if (lp == null) {
            return;
        }
        int left = (int) (lp.leftMargin * widthRatio);
        int top = (int) (lp.topMargin * heightRatio);
        int right = (int) (lp.rightMargin * widthRatio);
        int bottom = (int) (lp.bottomMargin * heightRatio);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    public static float getScaledFontSize(int dimensionResId) {
        return getScaledDimension(dimensionResId, fontScale);
    }

    /**
     * Any tag whose string form equals "strict_mode" matches, whatever its type; the view must be
     * non-null.
     */
    public static boolean isStrictMode(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return false;
        }
        String tagString = String.valueOf(tag);
        return STRICT_MODE_TAG.equals(tagString);
    }

    public static boolean setMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (lp == null) {
            return false;
        }
        lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * Reads the default display via the window service; called from the static initializer, so
     * rotation reflects class-load time unless this runs again.
     */
    public static void initRotation() {
        Context context = HHDriverApplication.getInstance();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        rotation = display.getRotation();
    }

    public static boolean setMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (lp == null) {
            return false;
        }
        lp.rightMargin = right;
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * Truncates toward zero: 28px at density 2.75 is 10.18, returned as 10.
     */
    public static int pxToDp(float pxValue) {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        return (int) (pxValue / dm.density);
    }

    public static boolean scaleTreeByHeightRatio(View view) {
        return scaleViewTree(view, heightScale, heightScale);
    }

    public static float getFontScale() {
        return fontScale;
    }

    public static int dpToPx(float dpValue) {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        // e.g. 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * dm.density + HALF);
    }

    public static boolean scaleViewByDesign(View view) {
        return scaleViewBy(view, widthScale, heightScale);
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when absent, leaving the result 0.
        int resourceId = HHDriverApplication.getInstance().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = HHDriverApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean isLandscape() {
        return HHDriverApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float getScaledHeightDimension(int dimensionResId) {
        // Multiplies by widthScale, giving the same value as getWidthScaledDimension.
        return HHDriverApplication.getInstance().getResources().getDimension(dimensionResId) * widthScale;
    }

    /**
     * Unlike scaleViewBy, the given ratios apply to size, padding and margins alike; text still
     * scales by fontScale.
     */
    public static boolean scaleViewAll(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        scaleLayoutSize(view, widthRatio, heightRatio);
        scalePadding(view, widthRatio, heightRatio);
        scaleMargins(view, widthRatio, heightRatio);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            scaleTextSize(textView);
        }
        return true;
    }

    public static void scaleMarginsByDesign(View view) {
        scaleMargins(view, widthScale, heightScale);
    }

    /**
     * Example: a 100px dimension at heightScale 1.2 gives 120px; a null target returns false
     * before any lookup.
     */
    public static boolean setDesignedHeight(View target, int height) {
        if (target == null) {
            return false;
        }
        float originalHeight = HHDriverApplication.getInstance().getResources().getDimension(height);
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.height = (int) (heightScale * originalHeight);
        target.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean scaleViewByWidthAndFontScale(View view) {
        // Layout width uses widthScale and layout height uses fontScale; padding, margins and text
        // follow scaleViewBy.
        return scaleViewBy(view, widthScale, fontScale);
    }

    public static boolean setMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams lp;
        try {
            lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (lp == null) {
            return false;
        }
        lp.leftMargin = left;
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * Truncates each side; e.g. a 16px top padding at ratio 1.2 becomes 19.
     */
    public static boolean scalePadding(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        int left = (int) (view.getPaddingLeft() * widthRatio);
        int top = (int) (view.getPaddingTop() * heightRatio);
        int right = (int) (view.getPaddingRight() * widthRatio);
        int bottom = (int) (view.getPaddingBottom() * heightRatio);
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static float getHeightScaledPixels(int resId) {
        Resources res = HHDriverApplication.getInstance().getResources();
        return res.getDimension(resId) * heightScale;
    }

    public static float getDimensionValue(int resId) {
        Resources res = HHDriverApplication.getInstance().getResources();
        return res.getDimension(resId);
    }

    /**
     * Applies scaleViewAll to every node with the same ratios, parent before children, with no tag
     * checks.
     */
    public static boolean scaleViewTreeStrict(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        scaleViewAll(view, widthRatio, heightRatio);
        if (!(view instanceof ViewGroup)) {
            return true;
        }
        ViewGroup vg = (ViewGroup) view;
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = vg.getChildAt(i);
            scaleViewTreeStrict(child, widthRatio, heightRatio);
        }
        return true;
    }

    /**
     * Like getWidth, returns the raw layout param height, possibly a MATCH_PARENT or WRAP_CONTENT
     * constant.
     */
    public static int getHeight(View target) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }
        return layoutParams.height;
    }

    public static float getWidthScaledDimension(int dimensionResId) {
        return getScaledDimension(dimensionResId, widthScale);
    }

    public static boolean scaleLayoutSize(View view, float widthRatio, float heightRatio) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int width = layoutParams.width;
            int height = layoutParams.height;
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left untouched.
            if (width != -1 && width != -2) {
                int newWidth = (int) (width * widthRatio);
                // Results of 0 or 1 keep the old value, so a 3px width at ratio 0.5 gives 1 and
                // stays 3, and a zero size stays zero.
                if (newWidth > 1) {
                    layoutParams.width = newWidth;
                }
            }
            if (height != -1 && height != -2) {
                int newHeight = (int) (height * heightRatio);
                if (newHeight > 1) {
                    layoutParams.height = newHeight;
                }
            }
            // Params are set back even when neither side changed.
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * Raw pixel width with the same parent fallback as setHeight; target must be non-null.
     */
    public static boolean setWidth(View target, int width) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        target.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setDesignedWidth(View target, int width) {
        // Width-only variant of setDesignedSize: dimension in pixels times widthScale, same parent
        // fallback.
        float originalWidth = HHDriverApplication.getInstance().getResources().getDimension(width);
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            View parentView = (View) target.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (widthScale * originalWidth);
        target.setLayoutParams(layoutParams);
        return true;
    }

    public static int spToPx(float spValue) {
        DisplayMetrics dm = HHDriverApplication.getInstance().getResources().getDisplayMetrics();
        // sp uses scaledDensity, so the user's font setting changes the result; e.g. 14sp at
        // scaledDensity 3.0 gives 42.
        return (int) (spValue * dm.scaledDensity + HALF);
    }
}
