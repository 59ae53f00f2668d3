/*
 * Static helpers for the navigation code: decoding images from the app's assets, optionally under
 * a "navi/" folder, measuring great-circle distance in meters, converting degrees, LatLng and dp
 * values, and appending timestamped entries to a log file. The public static fields are
 * process-wide settings shared by every caller; writeLog reads RECORD_LOG and fills logDir on
 * first use. Apart from writeLog, the methods keep no state and can be called in any order.
 */
package o3;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.location.Location;
import android.util.TypedValue;

import com.didi.hawaii.utils.CloseUtils;
import com.didi.hawaii.utils.SettingLogger;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NaviUtils extends da.BaseUtils {

    public static String DidiTraverId;
    public static long DidiDestinationId = 0;
    public static String DidiPhoneNumber = "";
    public static String strNetType = "";
    public static String strPackageName;

    /**
     * Null until the first enabled writeLog call fills it from SettingLogger's root path; a value
     * set earlier is kept and used as the log folder.
     */
    public static String logDir = null;
    /**
     * False unless set, as static booleans default to false, and while false writeLog returns
     * before touching the disk.
     */
    public static boolean RECORD_LOG;


    public static BitmapFactory.Options decodeBitmapBounds(Context context, String path, boolean fromNaviFolder) {
		if (fromNaviFolder) {
            path = "navi/" + path;
        }

        AssetManager am = context.getAssets();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        try {
            InputStream ims = am.open(path);
            BitmapFactory.decodeStream(ims, null, opt);
            ims.close();
        } catch (Exception e) {
            // Only the size and MIME type are decoded; a failure is just printed and the same
            // options object is still returned, so callers learn of it only through its out
            // fields.
            e.printStackTrace();
        }
		return opt;
	}
    /** Decodes a picture from the app's assets ("navi/" folder when fromNaviFolder); null when it cannot be read. */
    public static Bitmap loadAssetBitmap(Context context, String path, boolean fromNaviFolder) {
        if (fromNaviFolder) {
            path = "navi/" + path;
        }
        // try-with-resources closes the stream even if decoding throws; unlike loadBitmap,
        // failures return null without printing.
        try (InputStream ims = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(ims);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Haversine on a sphere of radius 6371 km. Example: two points one degree of latitude apart on
     * one meridian give latDistance 0.017453, a about 7.615e-5, c 0.017453, so 6371 × 0.017453 ≈
     * 111.19 km, returned as about 111195 meters.
     */
    public static double distance(double rawFromLatitude, double rawFromLongitude, double rawToLatitude, double rawToLongitude) {
        double R = 6371;
        double latDistance = toRadians(rawToLatitude - rawFromLatitude);
        double lonDistance = toRadians(rawToLongitude - rawFromLongitude);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2) * Math.cos(toRadians(rawFromLatitude))
                * Math.cos(toRadians(rawToLatitude));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // R is in kilometres, so the product is scaled by 1000 to give meters.
        return R * c * 1000;
    }


    public static GeoPoint toGeoPoint(LatLng point) {
        if(point == null) {
            return null;
        }
        // Scales to integer microdegrees; the int cast truncates toward zero, so 39.9999999
        // becomes 39999999.
        return new GeoPoint((int) (point.latitude*1e6), (int) (point.longitude*1e6));
    }

    public static double toRadians(double deg) {
        return deg * Math.PI / 180;
    }

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated, not rounded: 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    // The first result is replaced by the haversine distance in meters.
    public static void distanceBetween(double startLatitude, double startLongitude, double endLatitude, double endLongitude, float[] results) {
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }

        // The platform fills results[0] and, when the array is long enough, the initial and final
        // bearings in results[1] and results[2]; only results[0] is overwritten below, so the
        // bearings stay the platform's.
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);

        results[0] = (float) distance(startLatitude, startLongitude, endLatitude, endLongitude);
    }


    /**
     * Synchronized on the class, so concurrent calls do not interleave their lines. Each accepted
     * entry is a timestamp line then the message line, appended to the named file in logDir.
     */
    public static synchronized void writeLog(String filename, String message) {
        if (!RECORD_LOG) {
            return;
        }

        if (filename == null || filename.length() == 0) {
            filename = "nv.log";
        }

        if (message == null || message.length() == 0) {
            return;
        }

        if (logDir == null) {
            logDir = SettingLogger.getRootPath() + File.separator + "didi/nv/log/";
        }

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, filename);
        boolean writable = true;
        if (!file.exists()) {
            try {
                writable = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!writable) {
            return;
        }

        RandomAccessFile writer = null;
        try {
            writer = new RandomAccessFile(file, "rws");
            writer.seek(writer.length());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = simpleDateFormat.format(new Date());
            String line = getLineSeparator();
            // writeBytes keeps only the low eight bits of each char, so characters beyond
            // ISO-8859-1 are not written as-is.
            writer.writeBytes(time + line);
            writer.writeBytes(message + line);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(writer);
        }
    }


    public static String getLineSeparator() {
        return System.getProperty("line.separator", "/n");
    }


    /**
     * Returns null when the asset is missing or undecodable. When fromNaviFolder is true, the path is resolved
     * under "navi/".
     */
    public static Bitmap loadBitmap(Context context, String path, boolean fromNaviFolder) {

        if (fromNaviFolder) {
            path = "navi/" + path;
        }

        AssetManager am = context.getAssets();
        Bitmap bmp = null;

        try {
            InputStream ims = am.open(path);
            bmp = BitmapFactory.decodeStream(ims);
            ims.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }


    public static NinePatchDrawable loadNinePatch(Context context, String path) {

        path = "navi/" + path;

        AssetManager manager = context.getAssets();
        NinePatchDrawable drawable = null;

        try {
            InputStream is = manager.open(path);
            Bitmap assetsBitmapDrawable = BitmapFactory.decodeStream(is);
            is.close();
            byte[] chunk = assetsBitmapDrawable.getNinePatchChunk();
            // A bitmap without a nine-patch chunk yields null; if decoding returned null, the call
            // above throws, and the catch turns that into a null result too.
            if (NinePatch.isNinePatchChunk(chunk)) {
                drawable = new NinePatchDrawable(context.getResources(), assetsBitmapDrawable, chunk, new Rect(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
