/*
 * Decodes images from app files, assets, resources, content URIs, byte arrays and Base64 into
 * Bitmaps. Most file, asset, resource and URI decode paths first run a bounds-only pass to pick an
 * integer inSampleSize from a long-side target (MAX_SIZE by default). processBitmap then applies
 * center-crop, center-inside scaling and corner rounding, either inline or on a background thread,
 * with the result sent to a BitmapCallback on the main thread. Other static helpers compose,
 * rotate, reflect, encode to PNG or JPEG, write to files, URIs or MediaStore, and swap bitmaps
 * kept in ImageView tags. The class holds no mutable state, and every recycle flag routes to
 * recycleBitmap.
 */
package com.didi.sdk.tools.utils;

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
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.FloatRange;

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

public final class ImageUtil {

    public static final String TAG = "ImageUtil";
    /**
     * OPAQUE_BLACK and BLACK hold the same ARGB value; BLACK is the shadow-layer color in
     * addShadow.
     */
    public static final int OPAQUE_BLACK = 0xFF000000;
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    /**
     * Black at alpha 0x40 (about 25% opacity), used as the start color of the reflection fade in
     * addShadow.
     */
    public static final int GRADIENT_ALPHA = 0x40000000;
    public static final int DEFAULT_QUALITY = 90;
    /**
     * Passed to every compress call here except saveJpegToFile, which takes its own quality; for
     * PNG output it has no effect, since PNG is lossless.
     */
    public static final int COMPRESS_QUALITY = 100;
    /**
     * Length of the pause in decodeDrawable between two garbage-collection requests after an
     * OutOfMemoryError.
     */
    public static final int DELAY_MS = 1000;
    /**
     * Default target for the longer image side. For example, a 4000 px side gives inSampleSize
     * 4000 / 1280 = 3.
     */
    public static final int MAX_SIZE = 1280;
    
    /**
     * Fill for the rounded mask in roundCorners; under SRC_IN only its full alpha matters, so its
     * RGB never shows.
     */
    public static final int SHADOW_COLOR = 0xff424242;

    /**
     * Receives the result of processBitmapAsync on the main thread; the bitmap is null when
     * processing fails.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Opens the name through openFileInput, so it must be a bare file name in the app's private
     * files directory. Decodes it through decodeImageSafe at the MAX_SIZE target and closes the
     * stream in finally. A null context, an empty name or an I/O failure gives null.
     */
    public static Bitmap decodeBitmapInternal(Context context, String path) {
        FileInputStream fis = null;
        if (context == null || TextUtil.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            fis = context.openFileInput(path);
            bitmap = decodeImageSafe(fis);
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

        return bitmap;
    }

    /**
     * Asset counterpart of decodeBitmapInternal, with the same MAX_SIZE downsampling and stream
     * closing; failures print a stack trace and give null.
     */
    public static Bitmap decodeAsset(Context context, String assetName) {
        InputStream in = null;
        if (context == null || TextUtil.isEmpty(assetName)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            in = context.getAssets().open(assetName);
            bitmap = decodeImageSafe(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static Bitmap decodeImageSafe(InputStream is) {
        if (is == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            is = new BufferedInputStream(is);
            is.mark(Integer.MAX_VALUE);
            BitmapFactory.Options options = decodeOptionsForStream(is, MAX_SIZE);
            is.reset();

            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        } catch (IOException e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * The bounds-only decode reads the stream but allocates no pixels. inSampleSize is then the
     * long side divided by targetSize in integer math, so 3000x2000 at 1280 gives 2. Images
     * smaller than the target give 0 and decode at full size. The stream is left past the bounds
     * pass, so callers must rewind it, as decodeImageSafe does.
     */
    public static BitmapFactory.Options decodeOptionsForStream(InputStream is, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        int maxWidth = options.outWidth;
        int maxHeight = options.outHeight;
        int maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
        options.inSampleSize = maxSize / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static BitmapFactory.Options decodeOptionsForFile(String filePath, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int maxWidth = options.outWidth;
        int maxHeight = options.outHeight;
        int maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
        // Unlike the stream and resource variants, a targetSize below 1 falls back to MAX_SIZE
        // here instead of being divided by directly.
        options.inSampleSize = maxSize / (targetSize < 1 ? MAX_SIZE : targetSize);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Rejects empty paths and anything that is not an existing regular file. The file is then read
     * twice: once for bounds in decodeOptionsForFile and once for pixels.
     */
    public static Bitmap decodeFile(String path, int targetSize) {
        if (TextUtil.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = null;
        BufferedInputStream in = null;
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        BitmapFactory.Options options = decodeOptionsForFile(path, targetSize);
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (java.lang.OutOfMemoryError error) {
            // On OutOfMemoryError this requests a collection and returns null.
            System.gc();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, MAX_SIZE);
    }

    public static Bitmap decodeFilesDir(Context context, String fileName) {
        return decodeFilesDir(context, fileName, MAX_SIZE);
    }

    public static Bitmap decodeFilesDir(Context context, String fileName, int targetSize) {
        if (context == null || TextUtil.isEmpty(fileName)) {
            return null;
        }

        // The path is built by hand and then checked with File, so unlike decodeBitmapInternal the
        // name may include subdirectories.
        String path = context.getFilesDir() + File.separator + fileName;

        return decodeFile(path, targetSize);
    }

    public static Bitmap decodeAndProcess(String imagePath, int targetWidth, int targetHeight,
            int radius, boolean isCenterCrop, boolean isCenterInside) {
        // The larger target side is the sampling target, so the floor division keeps the decoded
        // long side at or above it. For example, 3000 px at target 1280 samples by 2, giving 1500
        // before processBitmap trims it.
        Bitmap bitmap = decodeFile(imagePath, Math.max(targetWidth, targetHeight));
        if(bitmap == null){
            return null;
        }
        
        bitmap = processBitmapAlways(bitmap, targetWidth, targetHeight, radius, isCenterCrop,
                isCenterInside);

        return bitmap;
    }

    public static Bitmap decodeFilesDirAndProcess(String fileName, Context context, int targetWidth,
            int targetHeight, int radius, boolean isCenterCrop, boolean isCenterInside) {
        Bitmap bitmap = decodeFilesDir(context, fileName, Math.max(targetWidth, targetHeight));
        // No null check is needed here, because processBitmap returns null for a null source.
        bitmap = processBitmapAlways(bitmap, targetWidth, targetHeight, radius, isCenterCrop,
                isCenterInside);

        return bitmap;
    }

    public static Bitmap processBitmap(Bitmap srcBitmap, int targetWidth,
            int targetHeight, int radius, boolean isCenterCrop, boolean isCenterInside,
            boolean isRecycleSrc) {
        if (srcBitmap == null) {
            return null;
        }

        // When no flag is set and radius is 0, the source itself is returned unchanged.
        Bitmap bitmap = srcBitmap;
        // && binds tighter than ||, so this branch runs when both crop flags are set, or when
        // radius > 0 and either target side is positive. It scales to cover the target and crops
        // to exactly that size, so the rounded mask matches. For example, radius 8 with target
        // 100x100 and no flags still goes through centerCropBitmap.
        if (isCenterCrop && isCenterInside || radius > 0
                && (targetWidth > 0 || targetHeight > 0)) {
            bitmap = centerCropBitmap(srcBitmap, targetWidth, targetHeight, isRecycleSrc);
        } else if (isCenterInside) {
            bitmap = scaleBitmap(srcBitmap, targetWidth, targetHeight,
                    ImageView.ScaleType.CENTER_INSIDE, isRecycleSrc);
        } else if (isCenterCrop) {
            // A plain crop without scaling takes only the middle targetWidth x targetHeight
            // region.
            bitmap = cropCenter(srcBitmap, targetWidth, targetHeight, isRecycleSrc);
        }

        if (radius > 0) {
            // Rounding draws into a new targetWidth x targetHeight bitmap; roundCorners returns
            // its input unchanged when either side is 0.
            bitmap = roundCorners(bitmap, targetWidth, targetHeight, radius, isRecycleSrc);
        }

        return bitmap;
    }

    public static Bitmap processBitmapAlways(final Bitmap srcBitmap, final int targetWidth,
            final int targetHeight, int radius, boolean isCenterCrop,
            boolean isCenterInside) {
        return processBitmap(srcBitmap, targetWidth, targetHeight, radius,
                isCenterCrop, isCenterInside, true);
    }

    public static void processBitmapAsync(final Bitmap srcBitmap, final int targetWidth,
            final int targetHeight, final int radius, final boolean isCenterCrop,
            final boolean isCenterInside, final BitmapCallback callback) {

        // The work runs on Schedulers' background runner. processBitmapInBackground then posts the
        // result back to the main thread.
        Schedulers.runInBackground(new Runnable() {

            @Override
            public void run() {
                processBitmapInBackground(srcBitmap, targetWidth, targetHeight,
                        radius, isCenterCrop, isCenterInside, callback);
            }
        });
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight,
            boolean isRecycleSrc) {
        // scaleBitmap with CENTER_CROP makes the bitmap cover the target, and cropCenter trims the
        // overflow. For example, 400x200 into 100x100 scales by 0.5 to 200x100, then crops from x
        // = 50.
        Bitmap scaledBmp = scaleBitmap(bitmap, targetWidth, targetHeight,
                ImageView.ScaleType.CENTER_CROP, isRecycleSrc);
        // The scaled intermediate belongs to this method, so it is always marked for recycling,
        // whatever isRecycleSrc says.
        return cropCenter(scaledBmp, targetWidth, targetHeight, true);
    }

    public static Bitmap scaleBitmap(Bitmap src, float dstWidth, float dstHeight,
            ImageView.ScaleType scaleType, boolean isRecycleSrc) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        Bitmap dst = null;
        float srcRatio = src.getWidth() / (float) src.getHeight();
        float dstRatio = dstWidth / dstHeight;
        float scale = 0;

        // One uniform factor keeps the aspect ratio. CENTER_CROP takes the side that makes the
        // result cover the target; every other scale type takes the side that makes it fit inside.
        // For example, 400x200 fitted into 100x100 has ratio 2 > 1, so scale = 100 / 400 = 0.25,
        // giving 100x50.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            scale = srcRatio > dstRatio ? dstHeight / src.getHeight()
                    : dstWidth / src.getWidth();
        } else {
            scale = srcRatio < dstRatio ? dstHeight / src.getHeight()
                    : dstWidth / src.getWidth();
        }

        // A factor of exactly 1 returns the same instance; callers compare src != dst before
        // recycling.
        if (scale == 1) {
            return src;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        try {
            // Filtered scaling. An IllegalArgumentException or OutOfMemoryError leaves dst null,
            // so the method returns null.
            dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        }

        if (isRecycleSrc && src != dst) {

            recycleBitmap(src);
        }

        return dst;
    }

    public static Bitmap cropCenter(Bitmap src, int targetWidth, int targetHeight,
            boolean isRecycleSrc) {
        if (src == null) {
            return null;
        }

        // Offsets are half the excess on each axis, clamped to 0 when the source is not larger; a
        // 200 px width cropped to 100 starts at x = 50. The target size is used as the crop size
        // unchanged, so the source must be at least that large on both axes.
        int marginW = Math.max(0, src.getWidth() - targetWidth);
        int marginH = Math.max(0, src.getHeight() - targetHeight);
        int cropWidth = marginW / 2;
        int cropHeight = marginH / 2;
        Bitmap dst = null;
        try {
            dst = Bitmap.createBitmap(src, cropWidth, cropHeight, targetWidth, targetHeight);
        } catch (OutOfMemoryError e) {
        }

        if (isRecycleSrc && src != dst) {
            recycleBitmap(src);
        }

        return dst;
    }

    /**
     * Scales the footer to the base width and draws it over the base. Both bitmaps and offsetRatio
     * must be non-null. Example: base 1000x800 and footer 500x100 give scale 2, a 200 px footer
     * and a top of 600.
     */
    public static Bitmap appendBitmapAtBottom(Bitmap baseBitmap, Bitmap footerBitmap,
            @FloatRange(from = -1.0, to = 1.0) Float offsetRatio) {
        float scale = baseBitmap.getWidth() == footerBitmap.getWidth() ? 1.0f
                : baseBitmap.getWidth() * 1.0f / footerBitmap.getWidth();
        // Adding 0.5f before the int cast rounds to the nearest pixel instead of truncating.
        int footerHeight = (int) (footerBitmap.getHeight() * scale + 0.5f);
        int resultHeight = baseBitmap.getHeight();
        int footerTop = baseBitmap.getHeight() - footerHeight;
        // The clamp is needed because the @FloatRange annotation is not enforced at runtime.
        float offset = Math.min(1.0f, Math.max(-1.0f, offsetRatio.floatValue()));
        // With the example sizes, -0.5 moves the footer top to 300 and -1 to 0. 0.5 adds 100 px,
        // so the top is 700 and the result is 900 high. 0 leaves the footer flush with the bottom.
        if (offset < 0.0f) {
            // negative offsets move the footer up towards the top edge
            footerTop = (int) (footerTop * (offset + 1.0f) + 0.5f);
        } else if (offset > 0.0f) {
            // positive offsets push the footer down and grow the result
            int extraHeight = (int) (footerHeight * offset + 0.5f);
            footerTop += extraHeight;
            resultHeight += extraHeight;
        }

        // The base is drawn first so the footer covers it. With a positive offset, the rows added
        // below the base start transparent.
        Bitmap result = Bitmap.createBitmap(baseBitmap.getWidth(), resultHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(footerBitmap, null,
                new Rect(0, footerTop, baseBitmap.getWidth(), footerHeight + footerTop), null);
        return result;
    }

    /**
     * Encodes to PNG in memory; a null bitmap gives null.
     */
    public static byte[] compressToPng(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, out);
        byte[] bytes = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String saveJpeg(Bitmap bitmap, File file, int quality, boolean isRecycleSrc) {
        // file must be non-null, since its absolute path is read before any check.
        return saveJpegToFile(bitmap, file.getAbsolutePath(), quality, isRecycleSrc);
    }

    /**
     * Returns path when the write succeeds and null on any failure. The bitmap is passed to
     * recycleBitmap only after a successful write.
     */
    public static String saveJpegToFile(Bitmap bitmap, String path, int quality,
            boolean isRecycleSrc) {
        if (bitmap == null) {
            return null;
        }

        FileOutputStream out = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path);
            // Deleting first lets createNewFile report true for a path that already held a file. A
            // false result means the file could not be created, and null is returned.
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                out.close();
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
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isRecycleSrc) {
            recycleBitmap(bitmap);
        }
        return path;
    }

    public static Bitmap createBitmapSafe(Bitmap source, int x, int y, int width, int height,
            Matrix matrix, boolean filter) {
        if (source == null) {
            return null;
        }

        // falls back to the source bitmap when the copy cannot be created
        try {
            // The filter flag asks for bilinear filtering when the matrix scales or rotates.
            source = Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        }
        return source;
    }

    public static Uri insertImage(ContentResolver resolver, String title, Location location,
            int orientation, byte[] jpegData, String path) {
        // Builds a MediaStore row for a JPEG that already exists at path. The capacity of 9
        // matches the keys put when a location is given.
        ContentValues values = new ContentValues(9);
        values.put("title", title);
        values.put("_display_name", title + ".jpg");
        // The capture time recorded is the moment of insertion, not a value read from the image
        // data.
        values.put("datetaken", Long.valueOf(new Date().getTime()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(orientation));
        values.put("_data", path);
        // jpegData is read only for its length, so it must be non-null.
        values.put("_size", Integer.valueOf(jpegData.length));
        if (location != null) {
            values.put("latitude", Double.valueOf(location.getLatitude()));
            values.put("longitude", Double.valueOf(location.getLongitude()));
        }
        // Returns the Uri of the new row, as given by the resolver.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Bitmap createEmptyBitmap(int width, int height, Bitmap.Config config) {
        Bitmap result = null;
        // Non-positive sizes and OutOfMemoryError both leave the result null.
        if (width > 0 && height > 0) {
            try {
                result = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e) {
            }
        }

        return result;
    }

    /**
     * The rounded rectangle is filled opaque, then SRC_IN draws the bitmap only where the mask has
     * alpha, which leaves the corners transparent. The bitmap is copied 1:1 into the top-left
     * rectangle without scaling, so it should already be width x height, as processBitmap
     * arranges. Returns the input when rounding does not apply and null when allocation fails.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int width, int height, int radius,
            boolean isBitmapRecycle) {
        if (width == 0 || height == 0 || radius <= 0 || bitmap == null) {
            return bitmap;
        }

        Bitmap workingBitmap = null;
        try {
            workingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
        }
        if (workingBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(workingBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        float common_corner_radius = radius;

        paint.setAntiAlias(true);

        // Clearing to fully transparent keeps the corners outside the round rect clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(SHADOW_COLOR);
        canvas.drawRoundRect(rectF, common_corner_radius, common_corner_radius, paint);
        // The transfer mode is set after the mask is drawn and before the bitmap; set earlier, it
        // would apply to the mask itself.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (isBitmapRecycle) {
            recycleBitmap(bitmap);
        }

        return workingBitmap;
    }

    /**
     * The body is empty, so every recycle flag and call in this class leaves bitmaps to the
     * garbage collector.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // No-op.
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        // Copies with the same config and mutability; a null or recycled input gives null.
        return bitmap != null && !bitmap.isRecycled() ? bitmap.copy(bitmap.getConfig(),
                bitmap.isMutable()) : null;
    }

    /**
     * Full-resolution decode with no sampling and no error catching; null or empty arrays give
     * null.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(bytes, 0, bytes.length);
        return BitmapFactory.decodeStream(bais);
    }

    /**
     * Decodes data as an encoded image such as JPEG bytes, at full size. Only the array is read,
     * and it must be non-null.
     */
    public static Bitmap decodeCameraData(byte[] data, Camera.Size size) {
        if (data.length == 0) {
            return null;
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
    }

    public static Bitmap decodeResource(Context context, int resId) {
        if (context == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // Two-pass resource decode at the MAX_SIZE target; an OutOfMemoryError leaves the
            // bitmap null.
            final BitmapFactory.Options options = decodeOptionsForResource(context
                    .getResources(), resId, MAX_SIZE);

             bitmap = BitmapFactory.decodeResource(context.getResources(), resId,
                    options);
        } catch (OutOfMemoryError error) {
        }


        return bitmap;
    }

    /**
     * Bounds-only decode of the resource, then the same integer long-side division as
     * decodeOptionsForStream; targetSize must be positive.
     */
    public static BitmapFactory.Options decodeOptionsForResource(Resources res, int resId,
            int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int maxWidth = options.outWidth;
        int maxHeight = options.outHeight;
        int maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
        options.inSampleSize = maxSize / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * BitmapDrawable decodes the file at path without sampling. On OutOfMemoryError this requests
     * a collection, sleeps DELAY_MS on the calling thread, requests another and returns null
     * without retrying.
     */
    public static BitmapDrawable decodeDrawable(Resources res, String path) {
        if (TextUtil.isEmpty(path)) {
            return null;
        }
        BitmapDrawable sdtDrawable = null;

        try {
            sdtDrawable = new BitmapDrawable(res, path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            SystemClock.sleep(DELAY_MS);
            System.gc();
        }

        return sdtDrawable;
    }

    public static void setTaggedImage(ImageView imageView, int keyId, Bitmap bitmap,
            Bitmap defaultBmp) {
        if (imageView == null) {
            return;
        }

        // The tag under keyId tracks the bitmap set last and must hold a Bitmap or null; anything
        // else throws ClassCastException here.
        Bitmap deprecated = (Bitmap) imageView.getTag(keyId);
        if (deprecated != bitmap) {
            recycleBitmap(deprecated);
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(defaultBmp);
        }
        // A null bitmap shows defaultBmp but stores null in the tag, so defaultBmp is never handed
        // to recycleBitmap later.
        imageView.setTag(keyId, bitmap);
    }

    /**
     * Same tag bookkeeping as setTaggedImage, but falls back to a resource id. Returns the
     * replaced bitmap's hashCode, or 0 when nothing was replaced or the view is null.
     */
    public static int replaceTaggedBitmap(ImageView imageView, int keyId, Bitmap bitmap, int defRes) {
        int id = 0;
        if (imageView == null) {
            return 0;
        }

        Bitmap deprecatedBitmap = (Bitmap) imageView.getTag(keyId);
        if (deprecatedBitmap != null && deprecatedBitmap != bitmap) {
            id = deprecatedBitmap.hashCode();
            recycleBitmap(deprecatedBitmap);
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defRes);
        }
        imageView.setTag(keyId, bitmap);

        return id;
    }

    /**
     * Copies every pixel as a packed ARGB int in row-major order with a stride of width; a 100x50
     * bitmap gives 5000 entries. Any failure prints a trace and returns null.
     */
    public static int[] getPixels(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;
        int[] pixels = null;
        try {
            pixels = new int[size];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixels;
    }

    /**
     * Writes a full row-major ARGB array back into the same bitmap and returns it. The length must
     * equal width x height exactly. Empty arrays, size mismatches and failures such as an
     * immutable bitmap give null.
     */
    public static Bitmap setPixels(Bitmap bitmap, int[] pixels) {
        if (bitmap == null || pixels == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            if (pixels.length != width * height) {
                return null;
            }
            if (pixels.length > 0) {
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveBitmapToUri(Context context, Bitmap bitmap, Uri uri) {
        // The uri is resolved to a file path through FileUtil, and a quality-100 JPEG is written
        // there.
        String path = FileUtil.getPathFromUri(context, uri);
        saveJpegToPath(bitmap, path);
    }

    public static void saveJpegToPath(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // The createNewFile result is ignored; FileOutputStream truncates an existing file
            // anyway. Errors are printed, not reported.
            file.createNewFile();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.ContentStreams.closeQuietly(out);
        }
    }

    /**
     * Full-size decode, since default options mean no sampling. The stream is closed even if
     * decoding throws.
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream in = FileUtil.ContentStreams.openInputStream(context, uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            FileUtil.ContentStreams.closeQuietly(in);
        }
    }

    public static BitmapFactory.Options decodeOptionsForUri(Context context, Uri uri,
            int targetSize) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A separate descriptor is opened only for this bounds pass. targetSize must be positive
        // for the division below.
        FileDescriptor fd = openFileDescriptor(context, uri);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);

        int maxWidth = options.outWidth;
        int maxHeight = options.outHeight;
        int maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;

        options.inSampleSize = maxSize / targetSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Returns the raw descriptor while its ParcelFileDescriptor wrapper stays open for the caller.
     * The wrapper is closed only when no descriptor was obtained. A missing file prints a trace
     * and gives null.
     */
    public static FileDescriptor openFileDescriptor(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        FileDescriptor result = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
            result = parcelFileDescriptor.getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null && result == null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static Bitmap decodeBase64(String base64Image) {
        String imgString = base64Image;
        byte[] bitmapArray;
        Bitmap bitmap = null;
        try {
            // The text before the first comma must start with "data:image" and end with "base64",
            // as in "data:image/png;base64,...". The text after that comma is then decoded. Any
            // other prefix sets imgString to null, giving no bitmap.
            if (base64Image.contains(",")) {
                String[] strings = base64Image.split(",");
                if(strings[0].startsWith("data:image") && strings[0].endsWith("base64"))
                    imgString = strings[1];
                else
                    imgString = null;
            }
            if(!TextUtils.isEmpty(imgString)) {
            bitmapArray= Base64.decode(imgString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);}
        } catch (Exception e) {
            // malformed input yields no bitmap
        }
        return bitmap;
    }

    /**
     * Only OutOfMemoryError is caught; the caller owns the stream and opts.
     */
    public static Bitmap decodeStreamSafe(InputStream in, Rect outPadding, BitmapFactory.Options opts) {
        if (in == null) {
            return null;
        }

        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(in, outPadding, opts);
        } catch (OutOfMemoryError e) {
            result = null;
        }
        return result;
    }

    public static Bitmap decodeUriSampled(Context context, Uri uri, int sampleSize) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The caller picks the sample size directly; 4 gives a quarter of each side.
        options.inSampleSize = sampleSize;
        InputStream in = FileUtil.ContentStreams.openInputStream(context, uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            FileUtil.ContentStreams.closeQuietly(in);
        }
    }

    /**
     * Rounds the bitmap at its own size, so nothing is scaled or cropped. A null bitmap or
     * non-positive radius returns the input.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, boolean isBitmapRecycle) {
        boolean isRoundNeeded = radius > 0 && bitmap != null;
        return isRoundNeeded ? roundCorners(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                radius, isBitmapRecycle) : bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, int fallbackScaleDivisor) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rotated;
        try {
            // Rotates about the origin, and createBitmap sizes the new bitmap to the rotated
            // bounds.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            // retry with a reduced size
            float scale = 1.0f / fallbackScaleDivisor;
            matrix.postScale(scale, scale);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return rotated;
    }

    public static Bitmap rotateBitmap3D(Bitmap bitmap, int degreesX, int degreesY, int degreesZ) {
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // graphics.Camera turns the X, Y and Z rotations into a 2D projection matrix. save and
        // restore keep those rotations from changing the camera's state after getMatrix.
        android.graphics.Camera camera = new android.graphics.Camera();
        camera.save();
        camera.rotateX(degreesX);
        camera.rotateY(degreesY);
        camera.rotateZ(degreesZ);
        camera.getMatrix(matrix);
        camera.restore();
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String generateImageFileName() {
        Calendar calendar = Calendar.getInstance();
        // Year, Calendar.MONTH, day, hour, minute and second are concatenated as plain numbers
        // with no padding.
        return "IMG_" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DAY_OF_MONTH) + "_" + calendar.get(Calendar.HOUR_OF_DAY)
                + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND) + ".jpg";
    }

    public static void writePngToUri(Uri clippedUri, Bitmap resultBitmap) {
        // Encodes to PNG in memory and hands the bytes to FileUtil to write to the uri.
        FileUtil.Writers.writeBytesToUri(clippedUri,
                toPngBytes(resultBitmap));
    }

    /**
     * Unlike compressToPng there is no null check, so bitmap must be non-null.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, out);
        final byte[] bytes = out.toByteArray();
        return bytes;
    }

    public static void processBitmapInBackground(Bitmap srcBitmap, int targetWidth,
            int targetHeight, int radius, boolean isCenterCrop, boolean isCenterInside,
            BitmapCallback bitmapCallback) {
        // Processing runs on the calling thread with the source marked for recycling. The result,
        // possibly null, is then posted to the main thread.
        Bitmap bitmap = processBitmap(srcBitmap, targetWidth,
                targetHeight, radius, isCenterCrop, isCenterInside, true);

        Schedulers.runOnMainThread(new BitmapResult(bitmapCallback, bitmap));
    }

    /**
     * Carries the result and callback across threads; run calls the callback directly, so the
     * callback must be non-null.
     */
    private static class BitmapResult implements Runnable {
        Bitmap bitmap;

        BitmapCallback bitmapCallback;

        public BitmapResult(BitmapCallback bitmapCallback, Bitmap bitmap) {
            this.bitmap = bitmap;
            this.bitmapCallback = bitmapCallback;
        }

        @Override
        public void run() {
            bitmapCallback.onBitmap(bitmap);
        }
    }

    /**
     * Draws a blurred black shadow around the source and a mirrored, fading copy of its bottom
     * part below it. Example: a 100x200 source with shadowSize 10 and shadowHeightPercent 0.25
     * gives 120x270. The int passed as dstCornerSize is the gradient's end color.
     */
    public static Bitmap addShadow(Bitmap srcBitmap, float shadowHeightPercent, int shadowSize, int dstCornerSize) {
        if (0.0f == shadowHeightPercent && shadowSize == 0) {
            return srcBitmap;
        }
        Bitmap inputbitmap = srcBitmap;
        int resultWidth = inputbitmap.getWidth() + (shadowSize * 2);
        int resultHeight = (shadowSize * 2) + (int) (inputbitmap.getHeight() * (1 + shadowHeightPercent));

        Bitmap bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setShadowLayer(shadowSize, 0, 0, BLACK);
        // The rect spans both the image and the reflection, so the shadow layer, with blur radius
        // shadowSize and no offset, surrounds both.
        mCanvas.drawRect(shadowSize, shadowSize, shadowSize + inputbitmap.getWidth(), resultHeight - shadowSize, paint);

        mCanvas.drawBitmap(inputbitmap, shadowSize, shadowSize, null);

        Matrix matrix = new Matrix();
        // The matrix flips vertically about y = 0, so destination y values are given negated. In
        // the example, the bottom 50 rows go to -260..-210, which lands at 210..260, directly
        // under the image drawn at 10..210.
        matrix.preScale(1, -1);

        mCanvas.setMatrix(matrix);
        int pasteHeight = Math.round(inputbitmap.getHeight() * shadowHeightPercent);
        mCanvas.drawBitmap(inputbitmap, new Rect(0, inputbitmap.getHeight() - pasteHeight, inputbitmap.getWidth(), inputbitmap.getHeight()), new Rect(shadowSize, -pasteHeight - shadowSize - inputbitmap.getHeight(), shadowSize + inputbitmap.getWidth(), -shadowSize - inputbitmap.getHeight()), null);

        // The matrix is reset to identity so the gradient rect below uses normal coordinates.
        mCanvas.setMatrix(new Matrix());
        // The gradient runs from the source height to the bottom, starting at GRADIENT_ALPHA.
        // DARKEN keeps the darker value per channel, fading the reflection.
        Shader shader = new LinearGradient(0, inputbitmap.getHeight(), 0, resultHeight, GRADIENT_ALPHA, dstCornerSize, Shader.TileMode.CLAMP);
        Paint paintt = new Paint();
        paintt.setShader(shader);
        paintt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        // The rect covers exactly the reflection area, 210..260 in the example.
        mCanvas.drawRect(shadowSize, shadowSize + (float) inputbitmap.getHeight(), shadowSize + inputbitmap.getWidth(), shadowSize + inputbitmap.getHeight() * (1 + shadowHeightPercent), paintt);
        return bitmap;
    }

    // Returns the part between the last (possibly URL-encoded) slash and the last separator.
    public static String extractFileName(String uri, String separator, String hostShortUrlPrefix) {
        // Empty input is returned as is, and a URI starting with a non-empty hostShortUrlPrefix is
        // returned whole.
        if (TextUtil.isEmpty(uri)) {
            return uri;
        }
        if (!TextUtil.isEmpty(hostShortUrlPrefix) && uri.startsWith(hostShortUrlPrefix)) {
            return uri;
        }
        int separatorIndex = uri.lastIndexOf(separator);
        if (separatorIndex < 0) {
            // Without the separator, the end index falls back to the last character's position.
            separatorIndex = uri.length() - 1;
        }
        // The start is just past the latest plain slash, "%2F" or "%252F", so encoded paths also
        // yield a name. For example, "a%2Fb%2Fphoto.jpg?x" with separator "?" gives "photo.jpg".
        int fileNameIndex = Math.max(Math.max(uri.lastIndexOf("/") + 1, uri.contains("%2F") ? uri.lastIndexOf("%2F") + 3 : 0), uri.contains("%252F") ? uri.lastIndexOf("%252F") + 5 : 0);

        // Gives null when the separator sits at or before the name start, such as a separator
        // inside a directory part.
        if (fileNameIndex >= separatorIndex) {
            return null;
        }

        return uri.substring(fileNameIndex, separatorIndex);
    }

    public static Bitmap decodeUriScaled(Context context, Uri uri, int targetSize) {
        if (context == null || uri == null) {
            return null;
        }
        // One descriptor is used for the pixels, while decodeOptionsForUri opens another for
        // bounds. If either the descriptor or the options are missing, the result is null.
        FileDescriptor fd = openFileDescriptor(context, uri);
        BitmapFactory.Options options = decodeOptionsForUri(context, uri, targetSize);
        if (fd != null && options != null) {
            Bitmap resizedBitmap = null;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (bitmap != null) {
                // Scales down to options.outWidth x outHeight when the decoded bitmap exceeds
                // them, and keeps the decoded bitmap if scaling returns null.
                if (bitmap.getWidth() > options.outWidth || bitmap.getHeight() > options.outHeight) {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, options.outWidth, options.outHeight, true);
                    if(resizedBitmap != null && resizedBitmap != bitmap) {
                        recycleBitmap(bitmap);
                    }

                    if (resizedBitmap != null) {
                        bitmap = resizedBitmap;
                    }
                }
            }
            return bitmap;
        }

        return null;
    }

    public static String extractFileName(String uri, String separator) {
        // Same as the three-argument form with no short-URL prefix, so every non-empty URI is
        // parsed.
        return extractFileName(uri, separator, null);
    }

}
