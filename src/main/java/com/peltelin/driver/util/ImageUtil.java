/*
 * Decodes, samples, transforms, saves and displays Android bitmaps, and builds QR code bitmaps
 * with ZXing. The loaders for resources, assets, internal files, paths, streams and content URIs
 * first read only the image bounds, pick an inSampleSize from the longer side, and then decode the
 * pixels. processBitmap is the shared pipeline: it chooses center-crop, fit-scale or plain crop,
 * then optionally rounds the corners, and ProcessThread runs it on a worker thread. Many helpers
 * take a recycle flag and hand replaced intermediates to recycleBitmap, so a caller passing true
 * gives up the input bitmap. Many failures, including OutOfMemoryError, end in a null or unchanged
 * result rather than an exception.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.didichuxing.foundation.io.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import w80.AppContext;

/**
 * Holds only static helpers plus ProcessThread and ProcessCallback; every field is a final
 * constant, so calls share no mutable state.
 */
public final class ImageUtil {

    public static final String tag = "ImageUtil";
    public static final int black = 0xff000000;
    public static final int blackAlt = 0xff000000;
    /**
     * Opaque white, paired with black as the only two pixel colors generateQrBitmap writes.
     */
    public static final int whitePixel = 0xffffffff;
    public static final int maxQuality = 100;
    public static final int defaultQuality = 90;
    /**
     * Default bound for the longer side when sampling a decode; getFileSampleOptions also falls
     * back to it for a maxSize below 1.
     */
    public static final int defaultMaxSize = 1280;
    public static final int delayMillis = 1000;
    /**
     * Fill for the rounded mask in roundRectBitmap; with SRC_IN only its opaque alpha matters, so
     * its RGB never appears in the output.
     */
    public static final int cornerColor = 0xff424242;
    /**
     * Start color of the reflection fade gradient in addReflection, a translucent black.
     */
    public static final int shadowFadeColor = 0x40000000;

    /**
     * Resolves the drawable through the application context from AppContext, so no activity theme
     * is applied to it.
     */
    public static Drawable getDrawableById(int id) {
        return AppContext.getContext().getResources().getDrawable(id);
    }

    /**
     * Rotates about the origin; createBitmap sizes the result to the rotated bounds, so 90 degrees
     * on a 400x300 bitmap gives 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees, int maxSize) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap rotated;
        try {
            rotated = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        } catch (OutOfMemoryError oome) {
            // When the full-size rotation runs out of memory, the retry adds a uniform scale of
            // 1/maxSize after the rotation, so maxSize 2 halves both sides; a second
            // OutOfMemoryError reaches the caller.
            float scale = 1.0f / maxSize;
            matrix.postScale(scale, scale);
            rotated = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        }
        return rotated;
    }

    public static Bitmap rotate3D(Bitmap src, int rotateX, int rotateY, int rotateZ) {
        if (src == null) {
            return null;
        }
        // The graphics Camera turns rotations in degrees about the three axes into one 2D
        // perspective matrix; a null src returns null before any allocation.
        Matrix matrix = new Matrix();
        android.graphics.Camera camera = new android.graphics.Camera();
        camera.save();
        camera.rotateX(rotateX);
        camera.rotateY(rotateY);
        camera.rotateZ(rotateZ);
        // The matrix must be read before restore, because restore drops the rotations applied
        // since save.
        camera.getMatrix(matrix);
        camera.restore();
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static String generateImageFileName() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND; they are joined without zero padding, and MONTH counts from 0.
        return "IMG_" + calendar.get(1) + calendar.get(2) + calendar.get(5) + "_" + calendar.get(11) + calendar.get(12) + calendar.get(13) + ".jpg";
    }

    /**
     * Writes JPEG at quality 100, creating the file if missing; IOExceptions are only printed, so
     * the caller gets no sign of whether the write succeeded.
     */
    public static void writeJpegFile(Bitmap rawImage, String localPath) {
        FileOutputStream out = null;
        try {
            File file = new File(localPath);
            file.createNewFile();
            out = new FileOutputStream(file);
            rawImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs with a null stream when opening failed, and still closes the stream after a
            // failed compress.
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Expects encoded image bytes such as JPEG or PNG, not raw pixels; null or empty input returns
     * null without calling the decoder.
     */
    public static Bitmap decodeBytesSafe(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes, 0, bytes.length));
        }
        return null;
    }

    public static Bitmap decodeCameraFrame(byte[] frameBytes, Camera.Size size) {
        // frameBytes must already hold an encoded image and must be non-null; an empty array
        // returns null.
        if (frameBytes.length != 0) {
            return BitmapFactory.decodeStream(new ByteArrayInputStream(frameBytes));
        }
        return null;
    }

    public static void processAsync(Bitmap inputBitmap, int width, int height, int cornerRadius, boolean needCrop, boolean needScale, ProcessCallback callback) {
        // Each call starts a new thread; the callback then runs on that worker thread, so any view
        // update it makes must be posted to the main thread.
        new ProcessThread(inputBitmap, width, height, cornerRadius, needCrop, needScale, callback).start();
    }

    /**
     * Captures every argument at construction and runs processBitmap once with recycle true, so
     * the input bitmap is given up to the pipeline.
     */
    public static class ProcessThread extends Thread {
        private final boolean mIsCrop;
        private final boolean mIsScale;
        private final Bitmap mRawBitmap;
        private final int mRealHeight;
        private final ProcessCallback mRealListener;
        private final int mRealRadius;
        private final int mRealWidth;

        public ProcessThread(Bitmap inputBitmap, int width, int height, int cornerRadius, boolean needCrop, boolean needScale, ProcessCallback callback) {
            this.mRawBitmap = inputBitmap;
            this.mRealWidth = width;
            this.mRealHeight = height;
            this.mRealRadius = cornerRadius;
            this.mIsCrop = needCrop;
            this.mIsScale = needScale;
            this.mRealListener = callback;
        }

        @Override
        public void run() {
            Bitmap result = processBitmap(this.mRawBitmap, this.mRealWidth, this.mRealHeight, this.mRealRadius, this.mIsCrop, this.mIsScale, true);
            // The listener may be null, and the result is null when the input is null or an
            // allocation fails along the way.
            if (this.mRealListener != null) {
                this.mRealListener.onProcessed(result);
            }
        }
    }

    /**
     * Receives the processed bitmap, or null, on the ProcessThread worker thread.
     */
    public interface ProcessCallback {
        void onProcessed(Bitmap bitmap);
    }

    /**
     * Picks one uniform scale from the aspect ratios: CENTER_CROP covers the target, and every
     * other scale type fits inside it. A null or recycled bitmap returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight, ImageView.ScaleType scaleType, boolean recycle) {
        float scale;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // A bitmap relatively wider than the target matches heights so the width overflows:
            // 400x200 into 100x100 gives 2 > 1, scale = 100/200 = 0.5, result 200x100.
            if (bitmapWidth / bitmapHeight > targetWidth / targetHeight) {
                scale = targetHeight / bitmapHeight;
            } else {
                scale = targetWidth / bitmapWidth;
            }
        } else if (bitmapWidth / bitmapHeight < targetWidth / targetHeight) {
            scale = targetHeight / bitmapHeight;
        } else {
            scale = targetWidth / bitmapWidth;
        }
        // A scale of exactly 1 returns the same instance and skips the recycle step, so callers
        // must not assume they got a new bitmap.
        if (scale == 1.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap scaled;
        try {
            scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            // On failure the result is null, and the source is still handed to recycleBitmap when
            // recycle is true, since null differs from it.
            scaled = null;
        }
        // The identity check keeps the returned bitmap from being handed to recycleBitmap when
        // createBitmap gave back its source.
        if (recycle && bitmap != scaled) {
            recycleBitmap(bitmap);
        }
        return scaled;
    }

    /**
     * On IllegalArgumentException, such as a region outside the bitmap, or OutOfMemoryError, the
     * source comes back unchanged, so callers can spot failure only by comparing identity.
     */
    public static Bitmap createSubBitmap(Bitmap bitmap, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        try {
            return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, filter);
        } catch (IllegalArgumentException e) {
            return bitmap;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Catches only OutOfMemoryError and leaves the stream open for the caller to close.
     */
    public static Bitmap decodeStreamSafe(InputStream in, Rect outPadding, BitmapFactory.Options opts) {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, outPadding, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns ARGB ints in row-major order with stride width, so a 10x20 bitmap yields 200 entries
     * at index y*10 + x.
     */
    public static int[] getPixelsSafe(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = null;
        try {
            pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return pixels;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return pixels;
        } catch (Exception e) {
            e.printStackTrace();
            return pixels;
        }
    }

    /**
     * Writes pixels into the given bitmap in place and returns that same bitmap, or null on any
     * mismatch or failure.
     */
    public static Bitmap setPixelsSafe(Bitmap bitmap, int[] pixels) {
        Bitmap retBmp = null;
        if (!(bitmap == null || pixels == null)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            try {
                // The array length must equal width*height exactly; a 10x20 bitmap needs 200 ints.
                if (pixels.length != width * height) {
                    return null;
                }
                if (pixels.length > 0) {
                    // An immutable bitmap makes setPixels throw IllegalStateException, which is
                    // caught below and ends in null.
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    retBmp = bitmap;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retBmp;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The copy keeps the source's config and mutability; a recycled bitmap returns null.
        return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    }

    /**
     * Draws the image with a drop shadow and, below it, a mirrored strip of its bottom part that
     * fades toward color; reflectionGap is the strip height as a fraction of the image height.
     */
    public static Bitmap addReflection(Bitmap originalImage, float reflectionGap, int shadowDepth, int color) {
        if (0.0f == reflectionGap && shadowDepth == 0) {
            return originalImage;
        }
        int originalWidth = originalImage.getWidth();
        int depthHeight = shadowDepth * 2;
        // For a 100x80 image, gap 0.5 and depth 4: width 100 + 8 = 108, height 8 + (int)(80 * 1.5)
        // = 128.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(originalWidth + depthHeight, depthHeight + (int) (((float) originalImage.getHeight()) * (reflectionGap + 1.0f)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        Paint shadowPaint = new Paint();
        // The shadow layer blurs by shadowDepth around a filled rect spanning the image and its
        // reflection, drawn before the image so it sits behind.
        shadowPaint.setShadowLayer((float) shadowDepth, 0.0f, 0.0f, black);
        canvas.drawRect((float) shadowDepth, (float) shadowDepth, (float) (originalImage.getWidth() + shadowDepth), (float) (bitmapWithReflection.getHeight() - shadowDepth), shadowPaint);
        canvas.drawBitmap(originalImage, (float) shadowDepth, (float) shadowDepth, (Paint) null);
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        // setMatrix replaces the canvas matrix with a vertical flip, so the destination rect below
        // is written in negated y.
        canvas.setMatrix(matrix);
        int reflectHeight = Math.round(((float) originalImage.getHeight()) * reflectionGap);
        // With the numbers above, reflectHeight = round(80 * 0.5) = 40: rows 40 to 80 of the
        // source land at y -124 to -84, which the flip maps to 84 to 124, mirrored directly under
        // the image drawn at 4 to 84.
        canvas.drawBitmap(originalImage, new Rect(0, originalImage.getHeight() - reflectHeight, originalImage.getWidth(), originalImage.getHeight()), new Rect(shadowDepth, ((-reflectHeight) - shadowDepth) - originalImage.getHeight(), originalImage.getWidth() + shadowDepth, (-shadowDepth) - originalImage.getHeight()), (Paint) null);
        // Restores identity so the gradient rect uses normal coordinates.
        canvas.setMatrix(new Matrix());
        Paint revertPaint = new Paint();
        // The gradient runs from y = image height, 80 in the example, to the output bottom at 128,
        // from shadowFadeColor to color.
        revertPaint.setShader(new LinearGradient(0.0f, (float) originalImage.getHeight(), 0.0f, (float) bitmapWithReflection.getHeight(), shadowFadeColor, color, Shader.TileMode.CLAMP));
        revertPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        // In the example this rect spans y 84 to 124, the same span as the reflection; DARKEN
        // blends the gradient into it.
        canvas.drawRect((float) shadowDepth, (float) (originalImage.getHeight() + shadowDepth), (float) (shadowDepth + originalImage.getWidth()), ((float) shadowDepth) + (((float) originalImage.getHeight()) * (reflectionGap + 1.0f)), revertPaint);
        return bitmapWithReflection;
    }

    public static void setImageBitmapOrDefault(ImageView imgIv, int verifyCode, Bitmap mapyImage, Bitmap defImage) {
        if (imgIv != null) {
            // The tag under verifyCode holds the last bitmap set by these helpers;
            // View.setTag(int, Object) requires the key to be an application resource id.
            Bitmap tmpImage = (Bitmap) imgIv.getTag(verifyCode);
            // A previous tag that differs, including null, is handed to recycleBitmap.
            if (tmpImage != mapyImage) {
                recycleBitmap(tmpImage);
            }
            if (mapyImage != null) {
                defImage = mapyImage;
            }
            imgIv.setImageBitmap(defImage);
            // The tag stores mapyImage, even when null, never defImage, so this method never later
            // hands the default to recycleBitmap.
            imgIv.setTag(verifyCode, mapyImage);
        }
    }

    /**
     * Returns the hash code of the previously tagged bitmap if it was released, otherwise 0.
     */
    public static int setImageBitmapWithRecycle(ImageView imgIv, int verifyCode, Bitmap mapyImage, int resId) {
        int recycledHash = 0;
        if (imgIv != null) {
            Bitmap tmpImage = (Bitmap) imgIv.getTag(verifyCode);
            // Only a non-null previous bitmap that differs from the new one counts as released and
            // sets the returned hash.
            if (tmpImage != null && tmpImage != mapyImage) {
                recycledHash = tmpImage.hashCode();
                recycleBitmap(tmpImage);
            }
            // A null image shows the resource and leaves a null tag, so the next call has nothing
            // to release.
            if (mapyImage == null) {
                imgIv.setImageResource(resId);
            } else {
                imgIv.setImageBitmap(mapyImage);
            }
            imgIv.setTag(verifyCode, mapyImage);
        }
        return recycledHash;
    }

    public static Bitmap cropCenter(Bitmap originalBitmap, int viewWidth, int viewHeight, boolean midBmpRecycle) {
        Bitmap croppedBitmap;
        if (originalBitmap == null) {
            return null;
        }
        int cutX = originalBitmap.getWidth() - viewWidth;
        int cutY = originalBitmap.getHeight() - viewHeight;
        // Offsets take half the excess on each axis: 200x100 into 100x100 gives cutX 100 and
        // offset 50, cutY 0 and offset 0, so the crop is (50, 0, 100, 100). A side smaller than
        // the view gets offset 0, and createBitmap then throws IllegalArgumentException, which is
        // not caught here.
        int cutX2 = cutX > 0 ? cutX / 2 : 0;
        int cutY2 = cutY > 0 ? cutY / 2 : 0;
        try {
            croppedBitmap = Bitmap.createBitmap(originalBitmap, cutX2, cutY2, viewWidth, viewHeight);
        } catch (OutOfMemoryError e) {
            croppedBitmap = null;
        }
        // Skips recycleBitmap when createBitmap returned its source, as it can for a full-size
        // immutable crop.
        if (midBmpRecycle && originalBitmap != croppedBitmap) {
            recycleBitmap(originalBitmap);
        }
        return croppedBitmap;
    }

    /**
     * Scales so both sides cover the view, then trims the overflow evenly: 400x200 for 100x100
     * becomes 200x100 and then crops from x 50. recycle governs only the raw input; the scaled
     * intermediate is always handed over, and a null from scaling gives null.
     */
    public static Bitmap centerCropBitmap(Bitmap rawBitmap, int viewWidth, int viewHeight, boolean recycle) {
        Bitmap scaled = scaleBitmap(rawBitmap, (float) viewWidth, (float) viewHeight, ImageView.ScaleType.CENTER_CROP, recycle);
        return cropCenter(scaled, viewWidth, viewHeight, true);
    }

    public static Bitmap roundRectBitmap(Bitmap bitmap, int viewWidth, int viewHeight, int roundPx, boolean midBmpRecycle) {
        Bitmap output;
        // Zero view size, a radius of 0 or less, or a null bitmap return the input unchanged.
        if (viewWidth == 0 || viewHeight == 0 || roundPx <= 0 || bitmap == null) {
            return bitmap;
        }
        try {
            output = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            output = null;
        }
        if (output == null) {
            return null;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, viewWidth, viewHeight);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to transparent so the corners outside the rounded rect stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(cornerColor);
        canvas.drawRoundRect(rectF, (float) roundPx, (float) roundPx, paint);
        // SRC_IN keeps the bitmap only where the mask is opaque; using rect as both source and
        // destination takes the top-left viewWidth x viewHeight region unscaled, so the input
        // should already be view-sized, as processBitmap arranges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The input is handed over only after drawing; when allocation fails the method returns
        // null above and keeps the input.
        if (midBmpRecycle) {
            recycleBitmap(bitmap);
        }
        return output;
    }

    public static Bitmap roundCorners(Bitmap originalBitmap, int roundPx, boolean midBmpRecycle) {
        if (roundPx <= 0 || originalBitmap == null) {
            return originalBitmap;
        }
        // Uses the bitmap's own size, so the whole image is rounded without scaling.
        return roundRectBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), roundPx, midBmpRecycle);
    }

    public static Bitmap roundAndScale(Bitmap bitmap, int viewWidth, int viewHeight, int roundPx, boolean needCrop, boolean needScale) {
        // Always passes recycle true, so the input is given up to processBitmap.
        return processBitmap(bitmap, viewWidth, viewHeight, roundPx, needCrop, needScale, true);
    }

    public static Bitmap loadResourceBitmap(Context context, int resId) {
        if (context == null) {
            return null;
        }
        try {
            // Decodes the resource twice, once for bounds and once for pixels, bounding the longer
            // side by sampling against 1280; OutOfMemoryError gives null.
            return BitmapFactory.decodeResource(context.getResources(), resId, getResourceSampleOptions(context.getResources(), resId, defaultMaxSize));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        Bitmap sourceBitmap = null;
        if (context == null || StringUtil.isEmpty(assetPath)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            // decodeStreamSampled wraps this stream in a buffer but leaves closing to this method,
            // which closes the original in finally.
            sourceBitmap = decodeStreamSampled(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sourceBitmap;
    }

    public static Bitmap loadInternalBitmap(Context context, String fileName) {
        // Reads from the app's internal files directory, sampling against 1280.
        return loadInternalBitmapScaled(context, fileName, defaultMaxSize);
    }

    public static Bitmap loadInternalFileBitmap(Context context, String fileName) {
        Bitmap sourceBitmap = null;
        if (context == null || StringUtil.isEmpty(fileName)) {
            return null;
        }
        FileInputStream fis = null;
        try {
            // openFileInput takes a bare file name within the app's internal storage, and it
            // rejects names that contain a path separator.
            fis = context.openFileInput(fileName);
            sourceBitmap = decodeStreamSampled(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sourceBitmap;
    }

    public static Bitmap loadInternalBitmapScaled(Context context, String fileName, int targetSize) {
        if (context == null || StringUtil.isEmpty(fileName)) {
            return null;
        }
        // A targetSize below 1 falls back to 1280 inside getFileSampleOptions.
        return decodeFileSampled(context.getFilesDir() + File.separator + fileName, targetSize);
    }

    public static Bitmap loadInternalBitmapProcessed(String fileName, Context context, int viewWidth, int viewHeight, int roundPx, boolean needCrop, boolean needScale) {
        // Samples against the larger view side: a 4000x3000 file for a 200x100 view gets
        // inSampleSize 4000 / 200 = 20, which the decoder rounds down to 16, about 250 pixels
        // wide; roundAndScale then processes it with recycle true.
        return roundAndScale(loadInternalBitmapScaled(context, fileName, Math.max(viewWidth, viewHeight)), viewWidth, viewHeight, roundPx, needCrop, needScale);
    }

    public static String saveBitmapToFile(Bitmap rawBitmap, File file, int quality, boolean recycle) {
        return saveBitmapToPath(rawBitmap, file.getAbsolutePath(), quality, recycle);
    }

    /**
     * Writes JPEG at the given quality, 0 to 100, and returns path on success or null on failure.
     */
    public static String saveBitmapToPath(Bitmap rawBitmap, String path, int quality, boolean recycle) {
        if (rawBitmap == null) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            File dirPath = new File(path);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            File savePath = new File(path);
            // Any existing entry at path is deleted first; if createNewFile then reports false,
            // nothing is written and the bitmap is not handed to recycleBitmap.
            if (savePath.exists()) {
                savePath.delete();
            }
            if (savePath.createNewFile()) {
                fos = new FileOutputStream(savePath);
                rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // After success this closes the stream a second time, which FileOutputStream treats as
            // a no-op.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only once the file is written; recycling follows the write.
        if (recycle) {
            recycleBitmap(rawBitmap);
        }
        return path;
    }

    /**
     * Reads only the bounds and sets inSampleSize to the longer side divided by outSize: 3000x2000
     * with 1280 gives 2. The decoder rounds to a power of two, so 4000/1280 = 3 decodes at 1/2; a
     * quotient of 0 decodes at full size, and outSize 0 throws ArithmeticException.
     */
    public static BitmapFactory.Options getResourceSampleOptions(Resources resources, int resId, int outSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width < height) {
            width = height;
        }
        opts.inSampleSize = width / outSize;
        // Cleared before returning so the same options then decode pixels.
        opts.inJustDecodeBounds = false;
        return opts;
    }

    /**
     * Same sampling rule for a file path, except a maxSize below 1 uses 1280: maxSize 0 on a
     * 2560-pixel image gives 2.
     */
    public static BitmapFactory.Options getFileSampleOptions(String filePath, int maxSize) {
        int targetSize = defaultMaxSize;
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, sampleOptions);
        int width = sampleOptions.outWidth;
        int height = sampleOptions.outHeight;
        if (width < height) {
            width = height;
        }
        if (maxSize >= 1) {
            targetSize = maxSize;
        }
        sampleOptions.inSampleSize = width / targetSize;
        sampleOptions.inJustDecodeBounds = false;
        return sampleOptions;
    }

    /**
     * The bounds pass consumes bytes from in, so the caller must rewind before decoding, as
     * decodeStreamSampled does with mark and reset; maxSize 0 throws ArithmeticException.
     */
    public static BitmapFactory.Options getStreamSampleOptions(InputStream in, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, (Rect) null, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width < height) {
            width = height;
        }
        opts.inSampleSize = width / maxSize;
        opts.inJustDecodeBounds = false;
        return opts;
    }

    public static BitmapFactory.Options getUriSampleOptions(Context context, Uri uri, int maxSize) {
        BitmapFactory.Options decodeOptions = null;
        if (!(context == null || uri == null)) {
            decodeOptions = new BitmapFactory.Options();
            // Opens its own descriptor for the bounds pass; a null context or uri returns null
            // options instead.
            FileDescriptor fd = getUriFileDescriptor(context, uri);
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, (Rect) null, decodeOptions);
            int width = decodeOptions.outWidth;
            int height = decodeOptions.outHeight;
            if (width < height) {
                width = height;
            }
            decodeOptions.inSampleSize = width / maxSize;
            decodeOptions.inJustDecodeBounds = false;
        }
        return decodeOptions;
    }

    /**
     * Reads bounds by path, then decodes through a buffered stream; an empty path, a missing file
     * or a directory gives null, and OutOfMemoryError triggers a GC request and gives null.
     */
    public static Bitmap decodeFileSampled(String filePath, int maxSize) {
        BufferedInputStream fileInputStream = null;
        Bitmap resultBitmap = null;
        if (StringUtil.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            BitmapFactory.Options sopts = getFileSampleOptions(filePath, maxSize);
            try {
                fileInputStream = new BufferedInputStream(new FileInputStream(filePath));
                resultBitmap = BitmapFactory.decodeStream(fileInputStream, (Rect) null, sopts);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return resultBitmap;
        } else {
            return null;
        }
    }

    public static Bitmap decodeFileDefault(String filePath) {
        // Bounds the longer side by sampling against 1280.
        return decodeFileSampled(filePath, defaultMaxSize);
    }

    public static Bitmap decodeFileScaled(String filePath, int viewWidth, int viewHeight, int roundPx, boolean needCrop, boolean needScale) {
        // Samples against the larger view side, then hands the decoded bitmap to roundAndScale,
        // which gives it up as an intermediate.
        Bitmap rawBmp = decodeFileSampled(filePath, Math.max(viewWidth, viewHeight));
        if (rawBmp == null) {
            return null;
        }
        return roundAndScale(rawBmp, viewWidth, viewHeight, roundPx, needCrop, needScale);
    }

    public static Bitmap decodeStreamSampled(InputStream in) {
        if (in == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            in = new BufferedInputStream(in);
            // The mark limit of Integer.MAX_VALUE lets reset succeed however many bytes the bounds
            // pass read.
            in.mark(Integer.MAX_VALUE);
            BitmapFactory.Options opts = getStreamSampleOptions(in, defaultMaxSize);
            // An IOException from reset, or an OutOfMemoryError while decoding, ends in null; the
            // buffered wrapper is left unclosed, and closing the original stream stays with the
            // caller.
            in.reset();
            bitmap = BitmapFactory.decodeStream(in, (Rect) null, opts);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (IOException e) {
            return bitmap;
        }
        return bitmap;
    }

    public static Bitmap decodeUriScaled(Context context, Uri uri, int maxSize) {
        if (context == null || uri == null) {
            return null;
        }
        // Opens one descriptor here for the pixels, while getUriSampleOptions opens a second one
        // for the bounds; if either is missing, the result is null.
        FileDescriptor fd = getUriFileDescriptor(context, uri);
        BitmapFactory.Options sopts = getUriSampleOptions(context, uri, maxSize);
        if (fd == null || sopts == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, (Rect) null, sopts);
        if (bitmap != null) {
            // When the decoded bitmap exceeds the size recorded in sopts, it is rescaled to that
            // size and the larger one is handed to recycleBitmap.
            if ((bitmap.getWidth() > sopts.outWidth) || bitmap.getHeight() > sopts.outHeight) {
                Bitmap newBmp = Bitmap.createScaledBitmap(bitmap, sopts.outWidth, sopts.outHeight, true);
                if (!(newBmp == null || newBmp == bitmap)) {
                    recycleBitmap(bitmap);
                }
                if (newBmp != null) {
                    bitmap = newBmp;
                }
            }
        }
        return bitmap;
    }

    public static Bitmap decodeUriSampled(Uri uri, int maxSize) {
        BitmapFactory.Options sopts = new BitmapFactory.Options();
        // maxSize is used directly as the inSampleSize, so 4 decodes a quarter of each side; the
        // stream is closed in finally even when decoding throws.
        sopts.inSampleSize = maxSize;
        InputStream in = FileUtil.openUriInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, (Rect) null, sopts);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static Bitmap decodeUriUnsampled(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = FileUtil.openUriInputStream(uri);
        try {
            // Default options decode at full resolution, with no sampling.
            return BitmapFactory.decodeStream(is, (Rect) null, options);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        // Non-positive dimensions or OutOfMemoryError return null instead of throwing.
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored; closing a ByteArrayOutputStream has
        // no effect, so the catch never changes the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] byteArray = bos.toByteArray();
        try {
            bos.close();
            return byteArray;
        } catch (IOException e) {
            e.printStackTrace();
            return byteArray;
        }
    }

    public static BitmapDrawable loadDrawableFromPath(Resources res, String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        BitmapDrawable dw = null;
        try {
            // The constructor decodes the file at the density of res; on OutOfMemoryError this
            // requests GC, sleeps 1000 ms on the calling thread, requests GC again and returns
            // null.
            dw = new BitmapDrawable(res, path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            SystemClock.sleep(1000);
            System.gc();
        }
        return dw;
    }

    public static Bitmap processBitmap(Bitmap rawImage, int viewWidth, int viewHeight, int roundPx, boolean needCrop, boolean needScale, boolean recycle) {
        Bitmap NewBmp;
        if (rawImage == null) {
            return null;
        }
        // This branch runs for crop plus scale, or for any rounding with a view size: roundPx 8,
        // view 100x100 and both flags false still center-crops to 100x100 before rounding.
        if ((needCrop && needScale) || (roundPx > 0 && (viewWidth > 0 || viewHeight > 0))) {
            NewBmp = centerCropBitmap(rawImage, viewWidth, viewHeight, recycle);
        } else if (needScale) {
            // Fits inside the view with CENTER_INSIDE, so one side can end up smaller; it is
            // reached with roundPx > 0 only when both view sizes are 0, and then roundRectBitmap
            // returns its input unchanged.
            NewBmp = scaleBitmap(rawImage, (float) viewWidth, (float) viewHeight, ImageView.ScaleType.CENTER_INSIDE, recycle);
        } else if (needCrop) {
            NewBmp = cropCenter(rawImage, viewWidth, viewHeight, recycle);
        } else {
            NewBmp = rawImage;
        }
        if (roundPx > 0) {
            // Rounds at view size, so the bitmap from the branches above must be at least
            // viewWidth x viewHeight.
            return roundRectBitmap(NewBmp, viewWidth, viewHeight, roundPx, recycle);
        }
        return NewBmp;
    }

    public static void saveBitmapToUri(Bitmap bitmap, Uri uri) {
        // Resolves the URI to a file path through FileUtil and writes JPEG at quality 100.
        writeJpegFile(bitmap, FileUtil.getFilePathFromUri(uri));
    }

    public static Uri insertImageRecord(ContentResolver resolver, String name, Location location, int orientation, byte[] jpegData, String picFullPath) {
        // The capacity of 9 fits the seven fixed columns plus latitude and longitude.
        ContentValues values = new ContentValues(9);
        values.put("title", name);
        values.put("_display_name", name + ".jpg");
        Date tempDate = new Date();
        // datetaken is the time of this call in milliseconds, not when the image was captured.
        values.put("datetaken", Long.valueOf(tempDate.getTime()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(orientation));
        values.put("_data", picFullPath);
        // jpegData supplies only its length for _size; the image itself must already be written at
        // picFullPath.
        values.put("_size", Integer.valueOf(jpegData.length));
        if (location != null) {
            values.put("latitude", Double.valueOf(location.getLatitude()));
            values.put("longitude", Double.valueOf(location.getLongitude()));
        }
        // Inserts into external image storage and returns the new row's URI from the resolver.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static FileDescriptor getUriFileDescriptor(Context context, Uri uri) {
        FileDescriptor fd = null;
        if (!(context == null || uri == null)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                // Opens read-only; on success the ParcelFileDescriptor is left open so the
                // returned FileDescriptor stays valid, and it is closed only when no descriptor
                // came out. A FileNotFoundException gives null.
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                fd = parcelFileDescriptor.getFileDescriptor();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (parcelFileDescriptor != null && fd == null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return fd;
        }
        return null;
    }

    /**
     * Returns the text between the last slash, plain or encoded, and the last endFlag:
     * "a/b/photo.jpg" with ".jpg" gives "photo". Input that starts with a non-empty startFlag
     * comes back whole.
     */
    public static String extractUrlSegmentIgnoring(String statusUrl, String endFlag, String startFlag) {
        if (StringUtil.isEmpty(statusUrl)) {
            return statusUrl;
        }
        if (!StringUtil.isEmpty(startFlag) && statusUrl.startsWith(startFlag)) {
            return statusUrl;
        }
        int endIndex = statusUrl.lastIndexOf(endFlag);
        if (endIndex < 0) {
            // Without a match the end falls on the last character, which is then dropped: "a/bc"
            // with ".png" gives "b".
            endIndex = statusUrl.length() - 1;
        }
        // Start after the last slash, whether plain, URL-encoded or double-encoded.
        int stIndex = Math.max(Math.max(statusUrl.lastIndexOf("/") + 1, statusUrl.contains("%2F") ? statusUrl.lastIndexOf("%2F") + 3 : 0), statusUrl.contains("%252F") ? statusUrl.lastIndexOf("%252F") + 5 : 0);
        // Returns null when the start does not come before the end, such as an endFlag found
        // before the last slash.
        if (stIndex >= endIndex) {
            return null;
        }
        return statusUrl.substring(stIndex, endIndex);
    }

    public static String extractUrlSegment(String statusUrl, String endFlag) {
        return extractUrlSegmentIgnoring(statusUrl, endFlag, (String) null);
    }

    public static BitMatrix cropMatrix(BitMatrix matrix) {
        // ZXing's getEnclosingRectangle gives left, top, width and height of the set bits; copying
        // them to a matrix whose origin sits at that corner removes the quiet-zone margin.
        int[] enclosingRectangle = matrix.getEnclosingRectangle();
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        BitMatrix newMatrix = new BitMatrix(width, height);
        newMatrix.clear();
        int i = 0;
        while (i < width) {
            int j = 0;
            while (j < height) {
                if (matrix.get(left + i, top + j)) {
                    newMatrix.set(i, j);
                }
                j++;
            }
            i++;
        }
        return newMatrix;
    }

    public static Bitmap generateQrBitmap(String content, int size) throws WriterException {
        // size is the requested side, but cropping removes the white margin, so the bitmap comes
        // out smaller than size.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        BitMatrix cropped = cropMatrix(matrix);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (cropped.get(x, y)) {
                    // Pixels are row-major at index y*width + x, black for set modules and white
                    // otherwise.
                    pixels[(y * width) + x] = black;
                } else {
                    pixels[(y * width) + x] = whitePixel;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static void writeBitmapPngToUri(Uri uri, Bitmap bitmap) {
        // Compresses to PNG in memory, then FileUtil writes the bytes to the URI.
        FileUtil.writeBytesToUri(uri, compressToPngBytes(bitmap));
    }

    /**
     * Unlike bitmapToPngBytes there is no null check, so a null bitmap throws
     * NullPointerException.
     */
    public static byte[] compressToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
