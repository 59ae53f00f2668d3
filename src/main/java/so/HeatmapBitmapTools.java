/*
 * Turns heat cell polygons into a map overlay bitmap. createHeatBitmap measures the latitude and
 * longitude extent of all vertices and sizes an ARGB_4444 bitmap from a pixels-per-degree scale
 * plus padding. It then fills each cell polygon with its color at a combined alpha and flips the
 * image vertically, returning it with padded LatLngBounds and a center point. The static cellSize
 * and pixelScale are shared state, reset by each createHeatBitmap call from an Apollo toggle.
 * blurBitmap optionally blurs a bitmap in place with RenderScript, and isValid checks a result
 * before use; failures are logged and reported as tracking events.
 */
package so;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.List;

import u7.DriverSession;
import screen.ScreenHelper;
import n8.MapRouterLog;
import n8.OmegaTracker;

public class HeatmapBitmapTools {
    public static final String TAG = "HeatmapBitmapTools";
    // for cell heat info ,just use whole image,latlngbounds left:leftdown right:rightup
    public static final float BOUNDS_PADDING_RATIO = 0.15f;
    /**
     * Pixels per degree for drawing. DEFAULT_CELL_SIZE pairs with highQualityScale and
     * REDUCED_CELL_SIZE with lowResolution. In both pairs the padding scale is 0.15 of the cell
     * size (900/6000 and 90/600), matching BOUNDS_PADDING_RATIO so the pixel padding lines up with
     * the padded LatLngBounds.
     */
    public static final int DEFAULT_CELL_SIZE = 6000;
    public static final int REDUCED_CELL_SIZE = 600;
    public static final String blurRadiusToggleKey = "xmap_hotmap_fix_blur_radius";
    public static final int lowResolution = 90;
    public static final int highQualityScale = 900;

    /**
     * Shared by all callers. createHeatBitmap overwrites both at the start of every call and may
     * halve them, so values read between calls reflect the last call.
     */
    public static int pixelScale = 900; // 每度经纬度对应的padding像素数
    public static int cellSize = 6000;   // 每度经纬度对应的像素数，缺省设置为6000

    /**
     * 添加透明度，格式转换为带alpha的颜色字符串
     * @return #AARRGGBB
     */
    public static String colorWithAlpha(String colorStr, double alphaRate, double globalAlpha
    ) {
        // Example: alphaRate 0.5 and globalAlpha 0.75 give round(95.625) = 96 = 0x60, so "#FF0000"
        // becomes "#60FF0000". A product in 0..1 keeps the alpha within one byte.
        int alpha = (int) Math.round(255 * alphaRate * globalAlpha);
        String alphaHexStr = Integer.toHexString(alpha);
        // Pads single-digit hex, so alpha 5 becomes "05" and the inserted alpha is two characters
        // for any value from 0 to 255.
        if (alphaHexStr.length() < 2) {
            alphaHexStr = '0' + alphaHexStr;
        }
        StringBuffer rgba = new StringBuffer(colorStr);
        // Inserting at index 1 assumes colorStr starts with '#' followed by RRGGBB.
        rgba.insert(1, alphaHexStr);
        return rgba.toString();
    }

    // 读取模糊半径修正开关
    public static boolean isBlurRadiusToggleOn() {
        // Reads the toggle on every call. Its only use here is choosing the high or reduced
        // resolution in createHeatBitmap.
        IToggle blurRadiusEnable = Apollo.getToggle(blurRadiusToggleKey, false);
        if (blurRadiusEnable != null && blurRadiusEnable.allow()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据给定的参数解析带透明度的颜色
     */
    public static int parseColorWithAlpha(String hexColor, double alphaRate, double globalAlpha) {
        String alphaStr = colorWithAlpha(hexColor, alphaRate, globalAlpha);
        // Color.parseColor throws IllegalArgumentException for a malformed string;
        // createHeatBitmap catches that for each cell.
        return Color.parseColor(alphaStr);
    }

    /**
     * Result of createHeatBitmap. bounds is the padded geographic rectangle the bitmap covers, and
     * latLng is the center of the unpadded vertex extent.
     */
    public static class BitmapWithBounds {
        public Bitmap bitmap;
        public LatLngBounds bounds;
        public LatLng latLng;

        public BitmapWithBounds(Bitmap bitmap, LatLngBounds bounds, LatLng latLng) {
            this.bitmap = bitmap;
            this.bounds = bounds;
            this.latLng = latLng;
        }
    }

    /**
     * Callers need this check because createHeatBitmap returns a holder with all fields null when
     * the vertex extent has zero span.
     */
    public static boolean isValid(BitmapWithBounds bitmapWithBounds) {
        if (bitmapWithBounds == null) {
            AppLogger.getLogger().log(TAG, "isValid return false for bitmapWithBounds is null");
            return false;
        }
        if (bitmapWithBounds.bitmap == null) {
            AppLogger.getLogger().log(TAG, "isValid return false for bitmap is null");
            return false;
        }
        if (bitmapWithBounds.bounds == null) {
            AppLogger.getLogger().log(TAG, "isValid return false for bounds is null");
            return false;
        }
        if (bitmapWithBounds.latLng == null) {
            AppLogger.getLogger().log(TAG, "isValid return false for latlng is null");
            return false;
        }
        return true;
    }

    /**
     * Returns null when context or the list is null, or on OutOfMemoryError. Returns an all-null
     * holder when the latitude or longitude span is zero, and otherwise the flipped bitmap with
     * its bounds. It makes two passes over the same list, the first finding the extent and the
     * second drawing, and skips null cells and cells without vertices in both.
     */
    public static BitmapWithBounds createHeatBitmap(Context context,
                                                    List<HeatInfoResult.HeatCell> mHeatCellList,
                                                    double mHeatAlpha) {
        if (context == null || mHeatCellList == null) {
            AppLogger.getLogger().log(TAG, "createBitmapFromHeatData failed");
            return null;
        }

        // Resetting both scales here also undoes any halving that a previous wide-span call left
        // in the shared fields.
        if (isBlurRadiusToggleOn()) {
            cellSize = DEFAULT_CELL_SIZE;
            pixelScale = highQualityScale;
        } else {
            cellSize = REDUCED_CELL_SIZE;
            pixelScale = lowResolution;
        }
        double westLeft = 0.0, northUpper = 0.0, eastRight = 0.0, southLower = 0.0;
        Bitmap bitmap = null;
        boolean firstPointFlag = false;
        int screenWidth = ScreenHelper.getScreenWidth(context);
        int width = 0, height = 0;

        try {
            for (HeatInfoResult.HeatCell cell : mHeatCellList) {
                if (cell == null) {
                    continue;
                }

                if (cell.vertex == null || cell.vertex.isEmpty()) {
                    continue;
                }

                // 1. 获取四至点的上下左右值
                for (HeatInfoResult.HeatLatLng point : cell.vertex) {
                    LatLng latLng = new LatLng(point.lat, point.lng);
                    // The first vertex seeds all four extremes, and later vertices update the
                    // minimums and maximums. westLeft and eastRight hold the minimum and maximum
                    // latitude; southLower and northUpper hold the minimum and maximum longitude.
                    if (firstPointFlag == false) { // 第一个点改变四至点数据
                        westLeft = latLng.latitude;
                        southLower = latLng.longitude;
                        eastRight = westLeft;
                        northUpper = southLower;
                        firstPointFlag = true;
                        continue;
                    }

                    if (latLng.latitude > eastRight) {  // 纬度向上变大，反之变小
                        eastRight = latLng.latitude;
                    }
                    if (latLng.latitude < westLeft) {
                        westLeft = latLng.latitude;
                    }
                    if (latLng.longitude < southLower) {
                        southLower = latLng.longitude;
                    }
                    if (latLng.longitude > northUpper) {
                        northUpper = latLng.longitude;
                    }
                }
            }
            // 经度或纬度跨度为0时直接忽略
            if (Double.compare(eastRight, westLeft) == 0 ||
                    Double.compare(northUpper, southLower) == 0) {
                // Also reached when no cell has vertices, because all four extremes then stay 0.0.
                return new BitmapWithBounds(null, null, null);
            }

            // 2.根据上下左右边界点生成bitmap
            double absEastWest = Math.abs(northUpper - southLower);
            double absNorthSouth = Math.abs(eastRight - westLeft);
            // 预留padding，padding为跨度的BOUNDS_PADDING_RATIO倍
            double paddingEastWest = BOUNDS_PADDING_RATIO * absEastWest;
            double paddingNorthSouth = BOUNDS_PADDING_RATIO * absNorthSouth;
            MapRouterLog.logInfo(TAG, "absEastWest=" + absEastWest + " absNorthSouth=" + absNorthSouth);

            // 预留padding
            LatLng west_south = new LatLng(westLeft - paddingNorthSouth, southLower - paddingEastWest);
            LatLng east_north = new LatLng(eastRight + paddingNorthSouth, northUpper + paddingEastWest);

            // The geographic bounds extend 0.15 of each span on every side, matching the pixel
            // padding added to the bitmap.
            LatLngBounds latLngBounds = new LatLngBounds(west_south, east_north);
            int paddingx = (int) (pixelScale * absEastWest);
            int paddingy = (int) (pixelScale * absNorthSouth);

            // With the toggle on, a longitude span of 0.1 and a latitude span of 0.05 give
            // paddingx 90 and paddingy 45, for a width of 600 + 180 = 780 and a height of 300 + 90
            // = 390 pixels. With the toggle off, the same spans give 78 by 38.
            int realWidth = (int) (cellSize * absEastWest) + 2 * paddingx;
            int realHeight = (int) (cellSize * absNorthSouth) + 2 * paddingy;

            // 跨度超过3度时降低像素倍数
            if (screenWidth > 0 && (absEastWest > 3 || absNorthSouth > 3)) {
                AppLogger.getLogger().log(TAG, "realWidth =" + realWidth
                                + " is too big than screenWidth =" + screenWidth);
                cellSize /= 2;
                pixelScale /= 2;

                // 宽高尺寸折半避免4倍增加
                realWidth = (int) (realWidth * 0.5);
                realHeight = (int) (realHeight * 0.5);
                paddingx = (int) (paddingx * 0.5);
                paddingy = (int) (paddingy * 0.5);
            }

            // ARGB_4444 uses two bytes per pixel.
            bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (HeatInfoResult.HeatCell cell : mHeatCellList) {
                if (cell == null) {
                    continue;
                }

                if (cell.vertex == null || cell.vertex.isEmpty()) {
                    continue;
                }

                List<LatLng> latLngList = new ArrayList<LatLng>();
                for (HeatInfoResult.HeatLatLng point : cell.vertex) {
                    LatLng latLng = new LatLng(point.lat, point.lng);
                    latLngList.add(latLng);
                }

                Path path = new Path();
                // Maps each vertex to pixels: x grows with longitude and y with latitude from the
                // minimum corner, so the vertex at (westLeft, southLower) lands at (paddingx,
                // paddingy). Because canvas y grows downward, the image is drawn upside down until
                // the flip below.
                for (LatLng l : latLngList) {
                    // 经纬度相对最小值的差值乘以放大比例，再加上padding偏移，得到像素坐标
                    double latDistance = (l.latitude - westLeft);
                    double lngDistance = (l.longitude - southLower);
                    double x = (lngDistance * cellSize) + paddingx;
                    double y = (latDistance * cellSize) + paddingy;
                    if (path.isEmpty()) {
                        path.moveTo((float) x, (float) y);
                    } else {
                        path.lineTo((float) x, (float) y);
                    }
                }
                path.close();
                paint.setStyle(Paint.Style.FILL);
                // If the color cannot be parsed, the paint keeps the previous cell's color, or its
                // initial color for the first cell, and the cell is still drawn.
                try {
                    paint.setColor(parseColorWithAlpha(cell.color, cell.transparency, mHeatAlpha));
                } catch (Exception e) {
                    AppLogger.getLogger().log(TAG, "createBitmapFromHeatData: can not parse color " + cell.color);
                }
                canvas.drawPath(path, paint);
            }

            Matrix matrix = new Matrix();
            // Mirrors vertically so higher latitudes end up at the top, matching north-up bounds.
            matrix.setScale(1f, -1f);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // createBitmap with a matrix yields a new bitmap, which replaces the unflipped one in
            // the local variable.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // The center uses the unpadded extent, not the padded bounds.
            double midLatude = (eastRight + westLeft) / 2;
            double midLongitude = (northUpper + southLower) / 2;
            LatLng latLng = new LatLng(midLatude, midLongitude);
            return new BitmapWithBounds(bitmap, latLngBounds, latLng);
        } catch (OutOfMemoryError e) {
            // width and height are only set just before the flip, so they are reported as 0 when
            // the failure happens earlier.
            AppLogger.getLogger().log(TAG, "createBitmapFromHeatData failed for oom");
            DriverSession driverSession = DrivingParams.getInstance().getDriverSession();
            if (driverSession != null) {
                OmegaTracker.trackEvent("tech_xmap_heatinfo_oom")
                        .addParam("driverid", driverSession.getUserId())
                        .addParam("phone", driverSession.getPhone())
                        .addParam("width", String.valueOf(width))
                        .addParam("height", String.valueOf(height))
                        .addParam("reason", "genbitmapoom")
                        .send();
            }
        }

        return null;
    }

    /**
     * Blurs in place: the output allocation is copied back into the given bitmap, so on success
     * the returned object is that same bitmap. RenderScript errors and OutOfMemoryError end at the
     * final return null, while initializer and missing-class errors return the unblurred source.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            AppLogger.getLogger().log(TAG, "illegal args for source Bitmap is null");
            return null;
        }
        if (context == null) {
            AppLogger.getLogger().log(TAG, "illegal args for context is null");
            return null;
        }

        // ScriptIntrinsicBlur accepts only 0 < radius <= 25. Other values throw
        // RSIllegalArgumentException, a subclass of RSRuntimeException, which sends control to the
        // branch that returns null.
        try {
            //模糊结果直接写回源位图
            Bitmap blurredBitmap = bitmap;

            //Instantiate a new Renderscript
            //定义一个Renderscript，用于操作Renderscript
            RenderScript rsScript = RenderScript.create(context);

            //Create an Intrinsic Blur Script using the Renderscript
            //定义一个实现高斯模糊的计算脚本
            ScriptIntrinsicBlur blurScript =
                    ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));

            //Create the Allocations (in/out) with the Renderscript and the in/out
            // bitmaps
            //分别定义输入、输出Allocation，用于提供内存空间给Renderscript操作
            Allocation allIn = Allocation.createFromBitmap(rsScript, blurredBitmap);
            Allocation allOut = Allocation.createTyped(rsScript, allIn.getType());

            //Set the radius of the blur
            //设置模糊程度
            blurScript.setRadius(radius);

            //Set the Renderscript Kernel for the Intrinsic Blur we just created
            //设置实现模糊操作的计算脚本
            blurScript.setInput(allIn);

            //Run the script for every pixel on the in Allocation and put the result
            // in out
            //启动计算
            blurScript.forEach(allOut);

            //Copy the final bitmap created by the out Allocation to the outBitmap
            //将结果copy到目标位图上
            allOut.copyTo(blurredBitmap);

            //After finishing everything, we destroy the Renderscript.
            //在操作完后一定要销毁Renderscript
            rsScript.destroy();
            allIn.destroy();
            allOut.destroy();
            blurScript.destroy();
            return blurredBitmap;
        } catch (RSRuntimeException rserr) {
            // After reporting, control falls through to the final return null.
            AppLogger.getLogger().log(TAG, "rsBlur failed for RSRuntimeException : " + rserr);
            DriverSession driverSession = DrivingParams.getInstance().getDriverSession();
            if (driverSession != null) {
                OmegaTracker.trackEvent("tech_xmap_heatinfo_oom")
                        .addParam("driverid", driverSession.getUserId())
                        .addParam("phone", driverSession.getPhone())
                        .addParam("width", "-1")
                        .addParam("height", "-1")
                        .addParam("reason", "rserror")
                        .send();
            }
        } catch (OutOfMemoryError omerra) {
            AppLogger.getLogger().log(TAG, "rsBlur failed for oom");
            DriverSession driverSession = DrivingParams.getInstance().getDriverSession();
            if (driverSession != null) {
                OmegaTracker.trackEvent("tech_xmap_heatinfo_oom")
                        .addParam("driverid", driverSession.getUserId())
                        .addParam("phone", driverSession.getPhone())
                        .addParam("width", "-1")
                        .addParam("height", "-1")
                        .addParam("reason", "bluroom")
                        .send();
            }
        } catch (ExceptionInInitializerError uler) {
            AppLogger.getLogger().log(TAG, "rsBlur failed for UnsatisfiedLinkError");
            DriverSession driverSession = DrivingParams.getInstance().getDriverSession();
            if (driverSession != null) {
                OmegaTracker.trackEvent("tech_xmap_heatinfo_oom")
                        .addParam("driverid", driverSession.getUserId())
                        .addParam("phone", driverSession.getPhone())
                        .addParam("width", "-1")
                        .addParam("height", "-1")
                        .addParam("reason", "initerror")
                        .send();
            }
            // Returning the source lets the caller still use the unblurred heat bitmap.
            return bitmap;
        } catch (NoClassDefFoundError ncdfe) {
            AppLogger.getLogger().log(TAG, "rsBlur failed for NoClassDefFoundError");
            DriverSession driverSession = DrivingParams.getInstance().getDriverSession();
            if (driverSession != null) {
                OmegaTracker.trackEvent("tech_xmap_heatinfo_oom")
                        .addParam("driverid", driverSession.getUserId())
                        .addParam("phone", driverSession.getPhone())
                        .addParam("width", "-1")
                        .addParam("height", "-1")
                        .addParam("reason", "noclassdef")
                        .send();
            }
            return bitmap;
        }
        return null;
    }
}
