package h3;

import android.content.res.Resources;

/** The screen's scale (density): bubble picture sizes in pixels are divided by it. */
public final class ScreenScale {

    private ScreenScale() {
    }

    public static float getScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
