/*
 * Caches bitmaps decoded from the app's assets, keyed by asset path. On a miss, LruCache calls
 * create, which opens and decodes the asset, and each entry is weighed in kilobytes against the
 * budget.
 */
package n8;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述:assets图片缓存
 */
public final class BitmapCache extends LruCache<String, Bitmap> {

    public final AssetManager assetManager;

    public BitmapCache(Context ctx) {
        // The budget is maxMemory/1034/64 in sizeOf's units: a 256 MiB heap gives 268435456/1034 =
        // 259608, then /64 = 4056.
        super((int) (Runtime.getRuntime().maxMemory() / 1034L / 64L));
        assetManager = ctx.getAssets();
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Integer division rounds down, so a bitmap under 1024 bytes weighs 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public final Bitmap loadBitmap(String fileName) {
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null means the asset could not be opened, and LruCache then caches nothing for the key.
        return null;
    }

    @Override
    public Bitmap create(String key) {
        return loadBitmap(key);
    }
}
