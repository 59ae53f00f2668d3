package event;

import android.graphics.Bitmap;

/**
 * A new icon for the order's start marker.
 */
public class StartMarkerEvent {
    private final Bitmap bitmap;

    public StartMarkerEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
