/*
 * Loads an image from a content Uri and fits it to a maximum side and a maximum JPEG byte size.
 * processImage drives the flow. loadAndResizeImage decodes with a power-of-two sample size and
 * then scales precisely. isBitmapSizeAcceptable measures the result as JPEG. Only when that
 * measurement is too large does compressImage search for a lower quality and decode the bytes
 * back. Each step appends to the shared log, and compressImage records the chosen quality in
 * compressedQuality.
 */
package ag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;

/**
 * 图片尺寸大小调整
 */
public class ImageResizer {
    public Context context;
    public double maxSizeMb; // 最大大小（MB）
    public double maxDimension; // 最大边长（像素）
    /**
     * Stays at 100 unless compressImage runs and settles on a nonzero quality.
     */
    public int compressedQuality; // 压缩后的质量
    /**
     * Used only by isBitmapSizeAcceptable to measure size.
     */
    public int jpegQuality = 100; // 初始质量
    /**
     * Grows with every call and is never cleared, so reusing one instance accumulates the trace of
     * all runs.
     */
    public StringBuilder log = new StringBuilder();

    /**
     * @param dimension  最大边长（像素）
     * @param maxSizeMb  最大大小（MB）
     */
    public ImageResizer(Context context, double dimension, double maxSizeMb) {
        this.context = context;
        this.maxSizeMb = maxSizeMb;
        this.maxDimension = dimension;
        this.compressedQuality = 100;
        log.append("ImageResizer:").append(maxSizeMb).append("_").append(maxDimension).append("_").append(compressedQuality);
    }

    public String getLog() {
        return log.toString();
    }

    /**
     * 根据最大尺寸加载并调整图片
     */
    public final Bitmap loadAndResizeImage(Uri uri, Context context) {
        log.append(",loadAndResizeImage:").append(context);
        Bitmap bitmap = null;
        Bitmap scaledImage = null;
        ParcelFileDescriptor pfd = null;
        BitmapFactory.Options opts = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r"); // 读方式打开文件
            log.append(",openFile:").append(pfd);
            if (pfd != null) {
                FileDescriptor imgDec = pfd.getFileDescriptor();
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true; // 只分析图片大小，不解码
                // The first pass fills only outWidth and outHeight, giving the sample size without
                // allocating pixels.
                BitmapFactory.decodeFileDescriptor(imgDec, null, opts); // 尺寸信息储存于opts
                log.append(",decodeSize:").append(opts.outWidth).append("*").append(opts.outHeight);
                if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                    return null;
                }
                // For a 3000×2000 image with maxDimension 1000, this gives 2, so the decode is
                // about 1500×1000.
                opts.inSampleSize = calculateInSampleSize(opts, maxDimension); // 计算采样率
                opts.inJustDecodeBounds = false;
                scaledImage = BitmapFactory.decodeFileDescriptor(imgDec, null, opts); // 解码图片
                log.append(",decodeBitmap:").append(opts.inSampleSize).append("_").append(scaledImage.getWidth()).append("*").append(scaledImage.getHeight());
                if (scaledImage.getWidth() <= 0 || scaledImage.getHeight() <= 0) {
                    return null;
                }
                // 二次采样到最大尺寸
                if (scaledImage.getWidth() > maxDimension || scaledImage.getHeight() > maxDimension) {
                    // For the 1500×1000 example, ratio = 1000/1500 ≈ 0.667, giving 1000×667, and
                    // the longer side lands exactly on the limit.
                    float ratio = (float) maxDimension / Math.max(scaledImage.getWidth(), scaledImage.getHeight()); // 缩放比例，w和h之间选最大边
                    int newWidth = Math.round(scaledImage.getWidth() * ratio); // 缩放后宽度
                    int newHeight = Math.round(scaledImage.getHeight() * ratio);
                    log.append(",createScaledBitmap:").append(newWidth).append("*").append(newHeight).append("_").append(scaledImage);
                    if (newHeight <= 0 || newWidth <= 0) {
                        return null;
                    }
                    bitmap = Bitmap.createScaledBitmap(scaledImage, newWidth, newHeight, true);
                } else {
                    log.append(",createBitmap:").append(scaledImage);
                    // Bitmap.createBitmap can return its source object itself, which is why the
                    // cleanup below compares references before recycling.
                    bitmap = Bitmap.createBitmap(scaledImage);
                }
                log.append(",compressFinish:").append(bitmap);
                return bitmap;
            }

        } catch (Throwable e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        } finally {
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 释放不再返回的中间位图
            if (scaledImage != null && scaledImage != bitmap && !scaledImage.isRecycled()) {
                scaledImage.recycle();
            }
        }
        return null;
    }

    /**
     * 压缩位图
     */
    public Bitmap compressImage(Bitmap bitmap, double maxSizeMb) {
        // Binary search on JPEG quality over six rounds, with difference as the lower bound and
        // temp as the upper bound. It stops early once the output falls between 90% and 100% of
        // the limit. For a 1 MB limit: quality 50 gives 2 MB, so the upper bound drops to 50;
        // quality 25 gives 0.5 MB, so the lower bound rises to 25; the next try is 37.
        ByteArrayOutputStream out = null;
        log.append(",compressImage:").append(maxSizeMb).append("_").append(bitmap);
        int temp, difference;
        temp = 100;
        difference = 0;
        int quality = 50;
        int count = 6;
        out = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < count; i++) {
                quality = (temp + difference) / 2;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() < 0.9 * maxSizeMb * 1024 * 1024) {
                    difference = quality;
                } else if (out.size() > maxSizeMb * 1024 * 1024) {
                    temp = quality;
                } else {
                    break;
                }
            }
            // Quality reaches 0 only when the bounds close to 1 and 0; in that case the previous
            // compressedQuality is kept.
            if (quality != 0) {
                compressedQuality = quality;
            }
            byte[] bitmapdata = out.toByteArray();
            log.append(",decodeByteArray:").append(bitmapdata != null ? bitmapdata.length : 0);
            // Decodes whatever the last round produced, even if six rounds never reached the
            // target band.
            return BitmapFactory.decodeByteArray(bitmapdata, 0, out.size());
        } catch (Exception e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 处理图片
     */
    public Bitmap processImage(Uri uri) {
        log.append(",processImage:").append(uri);
        Bitmap bitmap = loadAndResizeImage(uri, context);
        // A null load and an already small enough bitmap are both returned as is, so compressImage
        // runs only for oversize images.
        if (bitmap == null || isBitmapSizeAcceptable(bitmap)) {
            return bitmap;
        }
        Bitmap compressed = compressImage(bitmap, maxSizeMb);
        // The uncompressed bitmap is recycled once the compressed copy exists, even if
        // compressImage returned null.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return compressed;
    }

    public int getCompressedQuality() {
        return compressedQuality;
    }

    /**
     * 计算采样率
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, double maxDimension) {
        log.append(",calculateInSampleSize:").append(maxDimension);
        // Doubles the divisor until the longer side fits, then steps back one halving if it
        // undershot. This keeps the decode at or above maxDimension so that the exact scale
        // happens later. For a longer side of 3000 and a limit of 1000: 1 → 2 → 4 (750), then back
        // to 2. An exact fit, such as 2000 with a divisor of 2, keeps its value.
        int inSampleSize = 1;
        double maxSize = Math.max(options.outHeight, options.outWidth);
        while (maxSize / inSampleSize > maxDimension) {
            inSampleSize *= 2;
        }
        // 检查最终缩放比例是否能够充分利用所有分辨率
        return maxSize / inSampleSize < maxDimension && inSampleSize > 1
                ? inSampleSize / 2 : inSampleSize;
    }

    /**
     * 判断图片大小是否满足要求
     */
    public final boolean isBitmapSizeAcceptable(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Measured at jpegQuality, which is 100 unless changed, so this is the largest encoding of
        // the bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        int size = out.size();
        try {
            out.close();
        } catch (Exception e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        }
        log.append(",isBitmapSizeAcceptable:").append(size);
        // The limit is in binary megabytes, so 2 MB means 2,097,152 bytes.
        return size <= maxSizeMb * 1024 * 1024; // 转换为bytes
    }
}
