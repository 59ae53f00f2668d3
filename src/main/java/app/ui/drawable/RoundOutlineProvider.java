package app.ui.drawable;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** The outline of a view as a rectangle with rounded corners of the given radius in pixels. */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
