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
}
