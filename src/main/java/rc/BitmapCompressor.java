/*
 * Turns raw image bytes into PNG bytes. compressImage decodes the input, scales it to fixed
 * dimensions and hands the result to toPngBytes, which recycles it after encoding.
 */
package rc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class BitmapCompressor {

    public static final int HEIGHT = 400;
    public static final int WIDTH = 500;


    /**
     * Returns null for null, empty or undecodable input; otherwise the output is always a 500x400 PNG, even if
     * the aspect ratio changes.
     */
    public static byte[] compressImage(byte[] sourceData) {
        if (sourceData == null || sourceData.length == 0) {
            return null;
        }
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(sourceData, 0, sourceData.length);
        if (sourceBitmap == null) {
            return null;
        }

        Bitmap destBitmap = Bitmap.createScaledBitmap(sourceBitmap, WIDTH, HEIGHT, true);
        // createScaledBitmap can return the source itself when no scaling is needed; recycling in
        // that case would destroy the bitmap still to be encoded.
        if (destBitmap != sourceBitmap) {
            sourceBitmap.recycle();
        }
        return toPngBytes(destBitmap, true);
    }

    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // When isRecycle is true the bitmap is unusable after this call.
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] destData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destData;
    }
}
