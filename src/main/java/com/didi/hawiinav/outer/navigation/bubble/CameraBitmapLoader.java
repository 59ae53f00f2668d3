/*
 * Produces the bitmap for one overlay rect of a bubble, either from a single asset or from two
 * assets merged into one. Assets are loaded through MapAssets and kept in the base loader's cache
 * via getCacheBitmap and putCacheBitmap. Each result is run through BitmapTransformer once, before
 * it is cached. The single-image branch caches only its processed result, under the asset name
 * plus "#processed". The two-image branch caches each raw part under its own name and the merged
 * result under the two names joined.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.common.MapAssets;

import imaging.BitmapTransformer;

public class CameraBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "CameraBitmapLoader";

    public CameraBitmapLoader(Context context) {
        super(context);
    }

    @Override
    public Bitmap loadBitmap(Bubble data, int index) {
        Bubble.OverlayRect overlayRect = data.getOverlayRect(index);
        Bitmap bitmap;

        if (overlayRect == null) {
            return null;
        }
        // Assumes every overlay rect handled here carries CameraBitmapOpt; any other type
        // fails this cast.
        CameraBitmapOpt resourcePaths = ((CameraBitmapOpt) overlayRect.resourcePaths);
        // A style of 1 takes the single-image path; any other style value is treated as a main
        // image plus a sub image.
        if (resourcePaths.getStyle() == 1) {
            // Single image
            String remoteName = resourcePaths.getFileName(0);
            // The suffix keeps the processed bitmap apart from a raw bitmap that the two-image
            // branch may cache under the bare asset name.
            bitmap = getCacheBitmap(remoteName + "#processed");
            if (bitmap == null) {
                bitmap = MapAssets.bitmap(context, remoteName);
                if (bitmap != null) {
                    // Only the single image is processed here, before caching, so the cache holds
                    // the processed form under a key separate from the raw asset name.
                    bitmap = BitmapTransformer.transform(bitmap);
                }
                putCacheBitmap(remoteName + "#processed", bitmap);
            }
        }
        else {
            // Main image combined with a sub image
            String mainImageRemoteName = resourcePaths.getFileName(0);
            String subImageRemoteName = resourcePaths.getFileName(1);

            Bitmap mainImage = getCacheBitmap(mainImageRemoteName);
            if (mainImage == null) {
                mainImage = MapAssets.bitmap(context, mainImageRemoteName);
                putCacheBitmap(mainImageRemoteName, mainImage);
            }

            Bitmap subImage = getCacheBitmap(subImageRemoteName);
            if (subImage == null) {
                subImage = MapAssets.bitmap(context, subImageRemoteName);
                putCacheBitmap(subImageRemoteName, subImage);
            }

            // The key is the plain concatenation of both names, e.g. "a.png" and "b.png" give
            // "a.pngb.png".
            String cacheRemoteName = mainImageRemoteName + subImageRemoteName;
            bitmap = getCacheBitmap(cacheRemoteName);
            if (bitmap == null) {
                // The parts stay raw in the cache; only the merged bitmap is transformed, so a
                // part can be reused in other pairs.
                bitmap = BitmapUtil.combineBitmap(mainImage, subImage);
                if (bitmap != null) {
                    bitmap = BitmapTransformer.transform(bitmap);
                }

                putCacheBitmap(cacheRemoteName, bitmap);
            }
        }

        // Null here means the overlay rect had no bitmap that could be loaded or built.
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    public String toString() {
        return TAG;
    }

}
