package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * The location SDK's fixed values and the packing of what it uploads.
 */
public final class Const {

    /**
     * The shortest time between two network-location requests: a cached answer younger than this
     * (counting the loop's next interval) is reused.
     */
    public static final long minQpsIntervalMillis = 8000L;

    private Const() {
    }

    /** The data gzipped; null when it cannot be. */
    public static byte[] gzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * The upload's body: with encrypt false (as every upload of the SDK asks) the data goes as it
     * is; the SDK holds no key to encrypt with, so it sends nothing when asked to encrypt.
     */
    public static byte[] encrypt(byte[] data, boolean encrypt) {
        return encrypt ? null : data;
    }

    /** A device the SDK's remote switches apply to: one with a GPS receiver. */
    public static boolean isSupportedDevice(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }
}
