package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * What ShapeHelper.loadGradientDrawableWithConfig sets on a shape drawable: the two ends of its
 * fill (0: unset), its corner radius in dp, its stroke width in dp and colour (0: unset), and the
 * gradient's orientation (null: unset).
 */
public interface GradientConfig {

    int getStartColor();

    int getEndColor();

    int getCornerRadius();

    int getStrokeWidth();

    int getStrokeColor();

    GradientDrawable.Orientation getOrientation();
}
