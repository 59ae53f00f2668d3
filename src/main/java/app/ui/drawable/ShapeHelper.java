/*
 * Builds recolored, rounded or stroked copies of gradient drawable resources, and rounds a view's
 * corners by clipping it to an outline. The three loaders share one flow: read the resource, and
 * if it is a GradientDrawable, take a private mutable copy, apply only the settings that have a
 * usable value, and return the copy. Any other drawable is returned unchanged. A null context, a
 * zero id or a failure while loading gives null. Outline rounding goes through an instance that
 * holds the target view.
 */
package app.ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.didi.sdk.tools.utils.ImageOptions;
import com.didi.sdk.tools.utils.TextUtil;

public class ShapeHelper {

    /**
     * Any string that Color.parseColor rejects yields 0, and so does an empty one. Since
     * "#00000000" also parses to 0, callers that treat 0 as "no color" cannot ask for fully
     * transparent black.
     */
    public static int parseColorOrZero(String str) {
        int color = 0;
        if (!TextUtil.isEmpty(str)) {
            try {
                color = Color.parseColor(str);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * The config supplies each setting, and zero or null means that setting is left as the
     * resource defines it. A null config, or a drawable with no constant state, throws inside the
     * try. The exception is caught before drawable is assigned, so the result is null.
     */
    public static Drawable loadGradientDrawableWithConfig(Context context, int drawableId, GradientConfig callback) {
        Resources resources;
        Drawable drawable = null;
        if (context == null) {
            return null;
        }
        resources = context.getResources();
        if (drawableId != 0) {
            try {
                Drawable resourceDrawable = resources.getDrawable(drawableId);
                if (resourceDrawable instanceof GradientDrawable) {
                    // Copy the shared drawable state so changes do not affect other users of the resource
                    GradientDrawable gradientDrawable =
                            (GradientDrawable) resourceDrawable.getConstantState().newDrawable().mutate();

                    // Both ends must be non-zero. A single color is ignored, so the resource keeps
                    // its own gradient colors.
                    if (callback.getStartColor() != 0
                            && callback.getEndColor() != 0) {
                        gradientDrawable.setColors(new int[] {callback.getStartColor(), callback.getEndColor()}
                        );
                    }

                    // Only a positive radius is applied, after being passed through
                    // ImageOptions.dip2px. Zero or a negative value keeps the resource's corners.
                    if (callback.getCornerRadius() > 0) {
                        gradientDrawable
                                .setCornerRadius(ImageOptions.dip2px(callback.getCornerRadius()));
                    }

                    // Width and color must both be non-zero for a stroke to be set. A negative
                    // width still passes this check.
                    if (callback.getStrokeWidth() != 0
                            && callback.getStrokeColor() != 0) {
                        gradientDrawable.setStroke(ImageOptions.dip2px(callback.getStrokeWidth()),
                                callback.getStrokeColor());
                    }

                    if (callback.getOrientation() != null) {
                        gradientDrawable.setOrientation(callback.getOrientation());
                    }
                    return gradientDrawable;
                }
                // A drawable that is not a GradientDrawable is returned without mutate(), so it
                // still shares state with other users of the resource.
                drawable = resourceDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Same flow as the config variant, but the colors come as strings parsed by parseColorOrZero.
     * No stroke or orientation is applied. For example, "#FF0000" and "bad" give 0xFFFF0000 and 0,
     * so the colors are left unchanged.
     */
    public static Drawable loadGradientDrawable(Context context, int drawableId, int cornerRadius,
            String startColor, String endColor) {
        Resources resources;
        Drawable drawable = null;
        if (context == null) {
            return null;
        }
        resources = context.getResources();
        if (drawableId != 0) {
            try {
                Drawable resourceDrawable = resources.getDrawable(drawableId);
                if (resourceDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable =
                            (GradientDrawable) resourceDrawable.getConstantState().newDrawable().mutate();

                    if (parseColorOrZero(startColor) != 0 && parseColorOrZero(endColor) != 0) {
                        gradientDrawable
                                .setColors(new int[] {parseColorOrZero(startColor),
                                        parseColorOrZero(endColor)});
                    }
                    if (cornerRadius > 0) {
                        gradientDrawable.setCornerRadius(ImageOptions.dip2px(cornerRadius));
                    }
                    return gradientDrawable;
                }
                drawable = resourceDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Same flow again, but it takes ready color ints, where 0 means unset.
     */
    public static Drawable loadGradientDrawableByColor(Context context, int drawableId, int cornerRadius,
            int startColor, int endColor) {
        Resources resources;
        Drawable drawable = null;
        if (context == null) {
            return null;
        }
        resources = context.getResources();
        if (drawableId != 0) {
            try {
                Drawable resourceDrawable = resources.getDrawable(drawableId);
                if (resourceDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable =
                            (GradientDrawable) resourceDrawable.getConstantState().newDrawable().mutate();

                    if (startColor != 0 && endColor != 0) {
                        gradientDrawable
                                .setColors(new int[] {startColor, endColor});
                    }
                    if (cornerRadius > 0) {
                        gradientDrawable.setCornerRadius(ImageOptions.dip2px(cornerRadius));
                    }
                    return gradientDrawable;
                }
                drawable = resourceDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Makes a throwaway helper for a one-off call. The view must not be null, because applyOutline
     * dereferences it.
     */
    public static void applyRoundOutline(View view, float round) {
        ShapeHelper shapeHelper = new ShapeHelper(view);
        shapeHelper.applyOutline(round);
    }

    public final View view;

    public ShapeHelper(View view) {
        this.view = view;
    }

    public void applyOutline(float round) {
        // Clipping must be enabled, or the outline provider only affects the shadow and the
        // content is drawn unclipped.
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundOutlineProvider(round));
    }
}
