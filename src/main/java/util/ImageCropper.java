package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns a camera preview frame (NV21) into the upright picture of a capture step. */
public final class ImageCropper {
    private ImageCropper() {
    }

    /** A frame the camera turned by rotation degrees: turned back upright. */
    public static Bitmap cropRotated(byte[] data, int width, int height, boolean vertical, int rotation) {
        return turn(decode(data, width, height), rotation);
    }

    /** A frame as the sensor gave it: a portrait card's frame is turned a quarter to stand upright. */
    public static Bitmap cropPlain(byte[] data, int width, int height, boolean vertical, int rotation) {
        return turn(decode(data, width, height), vertical && width > height ? 90 : 0);
    }

    /** The frame's picture: its brightness (the Y plane of NV21), in grey. */
    public static Bitmap decode(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < data.length; i++) {
            int y = data[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap turn(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
