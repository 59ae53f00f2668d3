package d8;

import android.graphics.drawable.Drawable;

/**
 * A rendered bitmap for the enlarged intersection view, cropped to fill it.
 */
public class BitmapInfo {
    public final Drawable drawable;

    public BitmapInfo(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
