package imaging;

import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;

/**
 * Readies a camera bubble picture for the map: the pictures are drawn for a 3x (xxhdpi) screen
 * and are brought to this screen's size.
 */
public final class BubbleBitmapProcessor {

    private BubbleBitmapProcessor() {
    }

    public static Bitmap process(Bitmap bitmap) {
        return BitmapUtil.adaptFromXXhResource(bitmap);
    }
}
