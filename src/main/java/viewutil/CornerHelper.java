package viewutil;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Gives a view a drawable background clipped to rounded corners. */
public final class CornerHelper {

    private CornerHelper() {
    }

    /**
     * Sets {@code drawableRes} as the background and clips the view to rounded corners: a pill
     * (half the height) when {@code fullRound}, else {@code radiusDp}.
     */
    public static void setCornerBackground(final View view, int drawableRes, final boolean fullRound, final int radiusDp) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(drawableRes);
        final float density = view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float radius = fullRound ? v.getHeight() / 2f : radiusDp * density;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * As above, with a left-to-right gradient from {@code startColor} to {@code endColor} ("#RRGGBB")
     * in place of the drawable; the drawable stays when a color does not parse.
     */
    public static void setCornerBackground(final View view, int drawableRes, final boolean fullRound, final int radiusDp,
                                           String startColor, String endColor) {
        setCornerBackground(view, drawableRes, fullRound, radiusDp);
        if (view == null) {
            return;
        }
        try {
            int[] colors = {android.graphics.Color.parseColor(startColor), android.graphics.Color.parseColor(endColor)};
            view.setBackground(new android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, colors));
        } catch (IllegalArgumentException | NullPointerException e) {
            // the drawable set above stays
        }
    }
}
