package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the map SDK's asset loader (com.didi.map.common.MapAssets): a picture from the app's
 * assets, or null when there is none (the SDK's own picture pack is not shipped).
 */
public final class MapAssets {
    private MapAssets() {
    }

    public static Bitmap bitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
