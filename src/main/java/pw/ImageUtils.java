package pw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

import yuv.YuvConverter;

/**
 * 图像处理工具：图像裁剪与编码。
 */
public class ImageUtils {

    public static final int RT_CROP_WIDTH = 112;
    public static final int RT_CROP_HEIGHT = 112;

    /**
     * 将 YUV 图按人脸框中心裁剪为 112×112 区域，并输出 PNG 字节。
     *
     * @param yuv         YUV 数据
     * @param width       原始宽度
     * @param height      原始高度
     * @param left        人脸框左
     * @param top         人脸框上
     * @param right       人脸框右
     * @param bottom      人脸框下
     * @param faceAngle   传给 YUV->RGBA 转换的参数
     * @param isFrontCamera 传给 YUV->RGBA 转换的参数
     * @return 裁剪后的 PNG 字节；失败返回 null
     */
    public static byte[] cropAndEncodePng(byte[] yuv, int width, int height,
                                   float left, float top, float right, float bottom,
                                   int faceAngle, boolean isFrontCamera) {
        if (yuv == null || yuv.length == 0) {
            return null;
        }
        // The buffer is sized from the input width and height, four bytes per pixel. The converter
        // writes its result into it, so its length must match what the converter produces.
        byte[] rgba = new byte[width * height * 4];
        YuvConverter.getInstance().convertYuvToRgba(yuv, width, height, rgba, faceAngle, isFrontCamera);

        // 转换后的图像宽高互换
        Bitmap fullBitmap = rgbaToBitmap(height, width, rgba);
        if (fullBitmap == null) {
            return null;
        }

        float boxWidth = right - left;
        float boxHeight = bottom - top;
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        float cropX = 0;
        float cropY = 0;

        // A box at least 112 on both sides takes a centered crop with no clamping. A negative or
        // overflowing origin is left for the later checks to catch, or for createBitmap to reject.
        if (boxWidth >= RT_CROP_WIDTH && boxHeight >= RT_CROP_HEIGHT) {
            cropX = centerX - RT_CROP_WIDTH / 2f;
            cropY = centerY - RT_CROP_HEIGHT / 2f;
        }
        // A narrow box is clamped into [0, width - 112]. For example, with width 480 and centerX
        // 450, 450 - 56 = 394 and 394 + 112 = 506 > 480, so cropX becomes 368. The bound uses the
        // bitmap's own width, since the bitmap has its width and height swapped.
        if (boxWidth < RT_CROP_WIDTH) {
            cropX = Math.max(0, centerX - RT_CROP_WIDTH / 2f);
            if (cropX + RT_CROP_WIDTH > fullBitmap.getWidth()) {
                cropX = fullBitmap.getWidth() - RT_CROP_WIDTH;
            }
        }
        if (boxHeight < RT_CROP_HEIGHT) {
            cropY = Math.max(0, centerY - RT_CROP_HEIGHT / 2f);
            if (cropY + RT_CROP_HEIGHT > fullBitmap.getHeight()) {
                cropY = fullBitmap.getHeight() - RT_CROP_HEIGHT;
            }
        }

        // The casts truncate the fractional origin. createBitmap throws if the 112×112 window
        // leaves the bitmap, and nothing here catches that.
        Bitmap crop = Bitmap.createBitmap(fullBitmap, (int) cropX, (int) cropY, RT_CROP_WIDTH, RT_CROP_HEIGHT);
        // After createBitmap has made the crop, the full frame is no longer needed.
        fullBitmap.recycle();

        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            crop.compress(Bitmap.CompressFormat.PNG, 100, stream);
            crop.recycle();
            byte[] result = stream.toByteArray();
            stream.close();
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The stream is closed a second time here, so that it is also closed when compress or
            // toByteArray throws. A ByteArrayOutputStream allows repeated close.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * 缩放 Bitmap 到目标尺寸，然后回收原始 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap original, int targetWidth, int targetHeight) {
        int w = original.getWidth();
        int h = original.getHeight();
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept. For example,
        // 100×50 scaled to 112×112 gives factors 1.12 and 2.24.
        matrix.postScale((float) targetWidth / w, (float) targetHeight / h);
        Bitmap scaled = Bitmap.createBitmap(original, 0, 0, w, h, matrix, false);
        // The caller's bitmap is recycled, so it must not be used after this call.
        original.recycle();
        return scaled;
    }

    /**
     * 使用 BitmapRegionDecoder 从图片字节中居中裁剪指定区域
     *
     * @param jpegData 原始图片字节数据
     * @param targetW  裁剪目标宽度
     * @param targetH  裁剪目标高度
     * @return 居中裁剪的目标尺寸 Bitmap，失败返回 null
     */
    public static Bitmap decodeCenterRegion(byte[] jpegData, int targetW, int targetH) {
        if (jpegData == null || jpegData.length == 0) return null;
        BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
        boundsOpts.inJustDecodeBounds = true;
        // Only the bounds are read here. On undecodable data outWidth and outHeight are left at
        // -1.
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, boundsOpts);

        int origW = boundsOpts.outWidth;
        int origH = boundsOpts.outHeight;

        // The crop window is centered and clamped to the image. If the image is smaller than the
        // target, the whole image is taken.
        int cropX = Math.max(0, (origW - targetW) / 2);
        int cropY = Math.max(0, (origH - targetH) / 2);
        int cropW = Math.min(targetW, origW - cropX);
        int cropH = Math.min(targetH, origH - cropY);
        // The options object is reused. The region is never larger than the target, so it is
        // decoded at full resolution.
        boundsOpts.inJustDecodeBounds = false;
        try {
            BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(jpegData, 0, jpegData.length, false);
            Bitmap region = regionDecoder.decodeRegion(
                    new Rect(cropX, cropY, cropX + cropW, cropY + cropH), boundsOpts);
            regionDecoder.recycle();
            // A region decoded smaller than the target, because the source is small, is stretched
            // to exactly targetW×targetH.
            if (region.getWidth() < targetW || region.getHeight() < targetH) {
                region = scaleBitmap(region, targetW, targetH);
            }
            return region;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap rgbaToBitmap(int width, int height, byte[] rgba) {
        // The pixel count comes from the array, not from width×height. setPixels needs at least
        // width×height colors.
        int pixelCount = rgba.length / 4;
        int[] colors = new int[pixelCount];
        int idx = 0;
        for (int i = 0; i < pixelCount; i++) {
            int r = rgba[idx] & 0xFF;
            int g = rgba[idx + 1] & 0xFF;
            int b = rgba[idx + 2] & 0xFF;
            int a = rgba[idx + 3] & 0xFF;
            idx += 4;
            // The RGBA bytes are packed into ARGB ints, which is the layout Bitmap.setPixels
            // expects.
            colors[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 居中裁剪（必要时放大）并编码为指定格式
     *
     * @param data            原始图片字节
     * @param targetWidth     目标宽度
     * @param targetHeight    目标高度
     * @param format          输出格式
     * @param quality         压缩质量
     * @return 处理后的图片字节
     */
    public static byte[] resizeAndEncode(byte[] data, int targetWidth, int targetHeight,
                                  Bitmap.CompressFormat format, int quality) {
        if (data == null || data.length == 0) return null;
        try {
            Bitmap scaled = decodeCenterRegion(data, targetWidth, targetHeight);
            if (scaled == null) return null;
            ByteArrayOutputStream oos = new ByteArrayOutputStream();
            scaled.compress(format, quality, oos);
            byte[] result = oos.toByteArray();
            scaled.recycle();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
