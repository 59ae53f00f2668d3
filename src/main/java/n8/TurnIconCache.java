package n8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The turn arrows of guidance, read from the app's assets by path and kept (the last 32 used).
 */
public class TurnIconCache {
    private final Context context;
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public TurnIconCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The picture at the asset path, or null when there is none. */
    public Bitmap get(String assetPath) {
        Bitmap bitmap = cache.get(assetPath);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            cache.put(assetPath, bitmap);
        }
        return bitmap;
    }
}
