/*
 * Turns loosely formatted color strings into ARGB ints and builds filled, stroked or gradient
 * drawables from them. Each string-taking method goes through parseColorOrDefault, which relies on
 * parseColorOrNull and extractHexColor. When no usable hex color is found, it falls back to one of
 * the three default constants. The int-taking builders can be called directly when a color is
 * already resolved.
 */
package ag;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import f00.DimenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {

    /**
     * Fallback orange used when a theme color string cannot be parsed; the two gradient defaults
     * play the same role for each end of the gradient.
     */
    public static final int DEFAULT_THEME_COLOR = 0xFFFF7E33;
    public static final int DEFAULT_GRADIENT_START_COLOR = 0xFFFF5303;
    public static final int DEFAULT_GRADIENT_END_COLOR = 0xFFFF9143;

    @ColorInt
    public static int parseThemeColor(String input) {
        return parseColorOrDefault(input, DEFAULT_THEME_COLOR);
    }

    public static Drawable createOvalDrawableFromString(String inputColor) {
        int color = parseColorOrDefault(inputColor, DEFAULT_THEME_COLOR);
        return createOvalDrawable(color);
    }

    public static Drawable createRectDrawable(String inputColor) {
        int color = parseColorOrDefault(inputColor, DEFAULT_THEME_COLOR);
        RectShape rectShape = new RectShape();
        ShapeDrawable dp = new ShapeDrawable(rectShape);
        dp.getPaint().setColor(color);
        dp.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{dp});
        // setLayerInset takes pixels, so the fill sits 2 px in from each edge of the drawable
        // bounds; createOvalDrawable uses 5 px instead.
        layerDrawable.setLayerInset(0, 2, 2, 2, 2);
        return layerDrawable;
    }

    public static Drawable createOvalDrawable(@ColorInt int color) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable dp = new ShapeDrawable(ovalShape);
        dp.getPaint().setColor(color);
        dp.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{dp});
        layerDrawable.setLayerInset(0, 5, 5, 5, 5);
        return layerDrawable;
    }

    public static Drawable createGradientDrawableFromStrings(String startStr, String endStr) {
        int startColor = parseColorOrDefault(startStr, DEFAULT_GRADIENT_START_COLOR);
        int endColor = parseColorOrDefault(endStr, DEFAULT_GRADIENT_END_COLOR);
        return createGradientDrawable(startColor, endColor);
    }

    public static Drawable createStrokedRoundRectFromString(String inputColor) {
        int color = parseColorOrDefault(inputColor, DEFAULT_THEME_COLOR);
        return createStrokedRoundRect(color);
    }

    public static Drawable createStrokedRoundRect(@ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(7.0F));
        // Only a 1 dp stroke and a 7 dp corner radius are set here, both passed through
        // DimenUtils.dpToPx; no fill color is given.
        gradientDrawable.setStroke(DimenUtils.dpToPx(1.0F), color);
        return gradientDrawable;
    }

    /**
     * 将起止两个@ColorInt合并为一个从左到右的渐变Drawable
     */
    public static Drawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(7.0F));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * 解析颜色，提取#开头的6位颜色值，如果存在透明通道，只保留6位颜色值
     * 比如 #FFBB99FF 提取为 #BB99FF
     * 默认设置透明通道为 FF, 最终颜色为 0xFFBB99FF
     */
    @ColorInt
    public static int parseColorOrDefault(String input, @ColorInt int defaultColor) {
        Integer colorInt = parseColorOrNull(input);
        return colorInt != null ? colorInt : defaultColor;
    }

    /**
     * Returns null instead of throwing: a null, empty or unmatched input yields null from
     * extractHexColor, and any exception from Color.parseColor is swallowed.
     */
    @Nullable
    public static Integer parseColorOrNull(String input) {
        try {
            String argbHexStr = extractHexColor(input);
            if (argbHexStr != null) {
                return Color.parseColor(argbHexStr);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String extractHexColor(String input) {
        if (TextUtils.isEmpty(input)) return null;
        // Matches # followed by 6 to 8 hex digits; the match is greedy, so in "#123456789" it
        // takes "#12345678".
        String pattern = "#[a-fA-F0-9]{6,8}";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        // Spaces are removed first, so "# FF BB 99 FF" becomes "#FFBB99FF" and still matches; tabs
        // and other whitespace are kept.
        input = input.replaceAll(" ", "");
        Matcher m = p.matcher(input);
        // Only the first match is used, and a match of length 8 (seven hex digits) falls through
        // to null.
        if (m.find()) {
            String findColor = m.group();
            if (findColor.length() == 7) {
                return findColor;
            } else if (findColor.length() == 9) {
                // Keeps the last six digits, so "#12345678" becomes "#345678", which
                // Color.parseColor then reads with alpha FF.
                return '#' + findColor.substring(findColor.length() - 6);
            }
        }
        return null;
    }
}
