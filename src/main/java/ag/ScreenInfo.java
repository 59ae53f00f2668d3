package ag;

import android.content.Context;

/**
 * The size class of the screen: its smallest width in dp (600 and more is tablet-sized).
 */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    public static int getDpi(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
