package d8;

import android.graphics.drawable.Drawable;

/**
 * A picture for the enlarged intersection view (an intersection or a navigation-end picture),
 * stretched to the view; an empty one clears the view.
 */
public class ImageInfo {
    public final Drawable drawable;

    public ImageInfo(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isEmpty() {
        return drawable == null;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
