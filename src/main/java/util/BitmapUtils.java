/*
 * Turns images into JPEG byte arrays for sharing and also passes through a few device details.
 * compressForShare is the entry point. Its thumbnail path decodes the bytes, stretches them to
 * 300x240 and encodes at quality 100 through toJpegBytes. Its full path decodes the bytes,
 * center-crops to 5:4 with centerCrop and computeCropSize, then searches for a JPEG quality in
 * compressWithLimit that keeps the output within MAX_SIZE_BYTES. Along these paths the helpers
 * recycle the bitmaps they replace or finish encoding, so a bitmap handed to them must not be used
 * afterwards. compressToSize is a separate encoder that lowers quality in steps of 10.
 */
package util;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;

import app.log.Logger2;

import com.peltelin.driver.util.DeviceUtil;
import com.peltelin.driver.util.SystemUtil;

public final class BitmapUtils {
    /**
     * Public, mutable and static, so every method logs through this one instance. Its tag repeats
     * LOGGER_NAME as a literal string.
     */
    public static Logger2 LOGGER = com.didi.sdk.logging.LoggerFactory.getLogger("m_share_wechat_bitmaputil");

    public static final String LOGGER_NAME = "m_share_wechat_bitmaputil";
    /**
     * The byte limit for the full share path, about 123 KB.
     */
    public static final long MAX_SIZE_BYTES = 126000L;
    /**
     * 300x240 is itself a 5:4 ratio, but scaleToThumbnail stretches to it without cropping.
     */
    public static final int MAX_THUMB_HEIGHT = 240;
    public static final int MAX_THUMB_WIDTH = 300;
    /**
     * Width-to-height ratio used by centerCrop.
     */
    public static final int ASPECT_RATIO_WIDTH = 5;
    public static final int ASPECT_RATIO_HEIGHT = 4;

    /**
     * 是否是空图
     */
    public static boolean isEmptyBitmap(Bitmap srcBitmap) {
        // compressWithLimit relies on this check to return null before it reads a bitmap.
        return srcBitmap == null || srcBitmap.getWidth() == 0
                || srcBitmap.getHeight() == 0;
    }

    /**
     * Tries qualities 100, 100, 90, …, 0 in that order, because the decrement follows each
     * compress. If even quality 0 is over maxSize, quality drops to -10, the loop ends, and the
     * quality-0 bytes are returned anyway. Passes the bitmap to compress without a null check and
     * never recycles it.
     */
    public static byte[] compressToSize(Bitmap bitmap, int maxSize) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxSize && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * Returns null for null, empty or undecodable input, and also when compressWithLimit returns
     * null.
     */
    public static byte[] compressForShare(byte[] source, boolean thumb) {
        byte[] bytes;
        if (thumb) {
            // The thumbnail path applies no byte limit.
            return scaleToThumbnail(source);
        } else {
            if (source == null || source.length == 0) {
                return null;
            }

            Bitmap srcBitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
            if (srcBitmap == null) {
                return null;
            }
            LOGGER.info("source bitmap width = "+srcBitmap.getWidth()+" ,height = "+srcBitmap.getHeight()+" ,size = "+(source.length/1024)+"kb");
            // The decoded bitmap is recycled here when the crop yields a new bitmap.
            srcBitmap = centerCrop(srcBitmap);
            // clip=true makes compressWithLimit recycle the cropped bitmap once it has encoded it.
            bytes = compressWithLimit(srcBitmap, MAX_SIZE_BYTES, true);
        }
        return bytes;
    }

    // Largest region of the given aspect ratio that fits inside the bitmap.
    public static void computeCropSize(Bitmap srcBitmap, int[] outSize, int aspectRatioW, int aspectRatioH) {
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        // Integer arithmetic is used throughout. For a 1000x600 source, 1000*4/5=800 > 600, so the
        // source is too wide and the crop is 750x600. For an 800x1000 source, 640 ≤ 1000, so the
        // crop is 800x640. outSize needs at least two slots.
        if (srcWidth * aspectRatioH / aspectRatioW > srcHeight) {
            outSize[0] = aspectRatioW * srcHeight / aspectRatioH;
            outSize[1] = srcHeight;
        } else {
            outSize[0] = srcWidth;
            outSize[1] = srcWidth * aspectRatioH / aspectRatioW;
        }
    }

    /**
     * 中心裁剪
     */
    public static Bitmap centerCrop(Bitmap srcBitmap) {
        int[] clipSize = new int[2];
        computeCropSize(srcBitmap, clipSize, ASPECT_RATIO_WIDTH, ASPECT_RATIO_HEIGHT);

        // The offsets center the crop. For 1000x600, startX=(1000-750)/2=125 and startY=0.
        int startX = (srcBitmap.getWidth() - clipSize[0]) / 2;
        int startY = (srcBitmap.getHeight() - clipSize[1]) / 2;
        Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap, startX, startY, clipSize[0], clipSize[1]);
        // This guard stops the method from recycling the bitmap it returns when createBitmap hands
        // back the source itself.
        if (srcBitmap != dstBitmap) {
            if (!srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        }
        srcBitmap = dstBitmap;
        return srcBitmap;
    }

    /**
     * 压缩图片
     */
    public static byte[] compressWithLimit(Bitmap srcBitmap, long dstSizeBytes, boolean clip) {
        // These early returns happen before the recycle step, so on this path the bitmap is left
        // unrecycled even when clip is true.
        if (isEmptyBitmap(srcBitmap) || dstSizeBytes <= 0) {
            return null;
        }

        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes once at full quality to see whether any reduction is needed at all.
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LOGGER.info("clip bitmap width = "+srcBitmap.getWidth()+" ,height = "+srcBitmap.getHeight()+" ,size = "+(baos.toByteArray().length/1024)+"kb");
        //如果图大小本身符合条件，直接返回
        if (baos.size() <= dstSizeBytes) {
            bytes = baos.toByteArray();
            LOGGER.info("图片质量本身满足条件，无需压缩");
        } else {
            baos.reset();

            //质量压缩为0，即压缩到最小，看是否能够满足条件，不满足直接不压缩
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            // If quality 0 is still too large, bytes stays null and the method returns null.
            if (baos.size() == dstSizeBytes) {
                bytes = baos.toByteArray();
                LOGGER.info("图片质量压缩为0刚好满足条件，请尽量修改原图");
            } else if (baos.size() > dstSizeBytes) {
                LOGGER.info("图片尺寸太大，质量压缩为0仍不满足条件，请修改图片！！！");
            } else {
                // Binary search over qualities 0..100 for the highest one whose size is at or
                // under the limit, assuming size grows with quality. quality starts at 0, which is
                // already known to fit. For example, if 50 is too large, right becomes 49. If 24
                // then fits, quality becomes 24 and the search narrows to 25..49.
                int quality = 0;
                int center = 0;
                int left = 0;
                int right = 100;
                while (left <= right) {
                    center = (left + right) / 2;

                    baos.reset();
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, center, baos);
                    long size = baos.size();
                    if (size == dstSizeBytes) {
                        quality = center;
                        break;
                    } else if (size > dstSizeBytes) {
                        right = center - 1;
                    } else {
                        quality = center;
                        left = center + 1;
                    }
                }
                // If the last quality tried was too large, the stream holds oversized bytes, so
                // the method re-encodes at the last quality that fit. If the last tried quality
                // fit or matched exactly, quality equals center and the stream already holds those
                // bytes.
                if (quality != center) {
                    baos.reset();
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                bytes = baos.toByteArray();
                LOGGER.info("Quality bitmap width = "+srcBitmap.getWidth()+" ,height = "+srcBitmap.getHeight()+" ,size = "+(bytes.length/1024)+"kb , current quality = "+quality);
            }
        }

        // Callers passing clip=true hand over the bitmap. Once the size check has passed, it is
        // recycled on every path, including the null result when quality 0 is too large.
        if (clip && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return bytes;
    }

    /**
     * 原始图片保存
     */
    public static byte[] toJpegBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always quality 100. The bitmap is recycled only after its bytes are already in the
        // stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect. The bytes were taken out before this
            // call.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 缩略图
     */
    public static byte[] scaleToThumbnail(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        Bitmap srcBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (srcBitmap == null) {
            return null;
        }

        // Stretches to exactly 300x240 whatever the source's aspect ratio, with filtering on. The
        // thumbnail is then recycled by toJpegBytes.
        Bitmap dstBitmap = Bitmap.createScaledBitmap(srcBitmap, MAX_THUMB_WIDTH, MAX_THUMB_HEIGHT, true);
        if (srcBitmap != dstBitmap) {
            srcBitmap.recycle();
        }
        return toJpegBytes(dstBitmap, true);
    }

    /** The device's IMEI (the device id that DeviceUtil reads), as z0.SignedRequest sends it. */
    public static String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getSystemVersion() {
        // The user-visible Android release string.
        return Build.VERSION.RELEASE;
    }

    /** The app's device id, which z0.SignedRequest sends and z0.SignUtils needs to sign. */
    public static String getDeviceId() {
        return SystemUtil.getDeviceId();
    }
}
