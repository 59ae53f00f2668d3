/*
 * Android bitmap and JPEG helpers plus a cache folder name. Raw RGBA bytes flow through
 * rgbaToBitmap into encodeRgbaToJpeg. convertYuvToJpeg first fills an RGBA buffer through the yuv
 * converter and then takes that path. recompressJpeg decodes already-encoded image bytes and
 * re-encodes them at quality 75. cacheFile and getCacheDir both point at the same named folder
 * under the app cache.
 */
package ag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片
 **/
public class ImageCodec {

    public static final String CACHE_DIR_NAME = "difacedata";

    /**
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode; the compress call
     * then throws, and the method returns null.
     */
    public static byte[] recompressJpeg(byte[] yuvData) {
        ByteArrayOutputStream baos = null;
        try {
            Bitmap bitmapOrg = BitmapFactory.decodeByteArray(yuvData, 0, yuvData.length);
            baos = new ByteArrayOutputStream();
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            bitmapOrg.recycle();

            yuvData = baos.toByteArray();
            return yuvData;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable e) {
                }
            }
        }
        return null;
    }

    public final static File cacheFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        // Creates the folder if needed and returns null when it is not writable, unlike
        // getCacheDir, which creates nothing.
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        dir.mkdirs();
        if (dir.canWrite()) {
            return new File(dir, name);
        } else {
            return null;
        }
    }

    public static byte[] encodeRgbaToJpeg(int width, int height, byte[] rgba) {
        ByteArrayOutputStream out = null;
        try {
            Bitmap bitmap = rgbaToBitmap(width, height, rgba);
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            bitmap.recycle();
            byte[] data = out.toByteArray();
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                }
            }
        }
        return null;
    }

    public static byte[] convertYuvToJpeg(byte[] data, int width, int height, int wh) {
        if (data == null) {
            return null;
        }
        // Four bytes per pixel, so 640×480 needs 1,228,800 bytes.
        byte[] rgba = new byte[width * height * 4];
        // Height is passed before width here.
        yuv.YuvConverter.getInstance().convertYuvToRgba(data, height, width, rgba, wh, false);
        return encodeRgbaToJpeg(width, height, rgba);
    }

    public static Bitmap rgbaToBitmap(int width, int height, byte[] rgb) {
        // Any trailing bytes beyond a multiple of 4 are ignored, and the array must hold at least
        // width×height pixels for setPixels.
        int count = rgb.length / 4;
        int[] colors = new int[count];
        for (int i = 0, j = 0; i < count; i++) {
            int r = rgb[j++] & 0xff;
            int g = rgb[j++] & 0xff;
            int b = rgb[j++] & 0xff;
            int a = rgb[j++] & 0xff;
            // Packs the RGBA bytes into Android's ARGB int, so r=0x12, g=0x34, b=0x56 and a=0xff
            // give 0xff123456.
            colors[i] = a << 24 | r << 16 | g << 8 | b;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static File getCacheDir(Context context) {
        if (context != null) {
            return new File(context.getCacheDir(), CACHE_DIR_NAME);
        }
        return null;
    }
}
