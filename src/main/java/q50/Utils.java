/*
 * Stateless static helpers for the tracking code. They cover expiry checks on timestamped data,
 * device-state queries made through SystemServiceUtils (audio routing, screen, keyguard,
 * Bluetooth), simple statistics over double arrays, hex decoding, stream reading and in-memory zip
 * compression. The class also gives access to the "SP_DRIVER_NAME" preferences. Null or empty
 * inputs mostly map to false, 0 or null rather than throwing.
 */
package q50;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.component.http.ServerTimeClock;
import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.TimestampedData;
import com.didichuxing.tracklib.model.TrackEventType;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

    public static final String TAG = "Utils";
    public static final String[] PACKAGE_NAMES = new String[]{
            "com.example.trackdemo",
            "com.example.gsui",
            "com.example.driver",
            "com.example.psnger"
    };

    public static boolean isAlwaysTrue1() {
        return true;
    }

    /**
     * SecurityLogger's log methods call this and ignore the constant result.
     */
    public static boolean isAlwaysTrue2() {
        return true;
    }


    public static boolean isAlwaysTrue3() {
        return true;
    }

    public static boolean isAlwaysTrue4() {
        return true;
    }


    public static boolean isCacheExpired(TimestampedData data, long cache) {
        // Null data counts as not expired. This uses the device clock, unlike isOlderThanOneDay,
        // which uses ServerTimeClock. Example: stamped at 1000, now 6000, cache 5000 gives 5000 >=
        // 5000, so true.
        return data != null && System.currentTimeMillis() - data.getTimeStamp() >= cache;
    }

    public static boolean isSpeakerphoneOn(Context context) {
        try {
            // Any exception from the service lookup or the query becomes false.
            AudioManager am = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return am != null && am.isSpeakerphoneOn();
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map){
        return map == null || map.isEmpty();
    }


    /**
     * 判断对象是否已经超过一天时间
     *
     * @param time 时间戳
     */
    public static boolean isOlderThanOneDay(long time) {
        // 86400000 ms is 24 hours. A timestamp of zero or less is treated as unset and is never
        // old.
        return time > 0 && ServerTimeClock.currentTimeMillis() - time >= 86400000L;
    }

    /**
     * 移除所有过期的数据
     *
     * @param data   队列数据
     * @param expire 过期时间
     */
    public static void removeExpired(Queue<? extends TimestampedData> data, long expire) {
        if (!isCollectionEmpty(data)) {
            TimestampedData d;
            // Expects the oldest element at the head. The loop stops at the first unexpired
            // element, so any expired elements queued behind it remain.
            while ((d = data.peek()) != null) {
                if (d.isExpire(expire)) {
                    data.poll();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 判断对象是否到达度量值
     *
     * @param startMillis 开始时间
     * @param cacheMillis 度量时间(毫秒)
     */
    public static boolean isTimedOut(long startMillis, long cacheMillis) {
        long endMillis = System.currentTimeMillis();
        // A cacheMillis of zero or less counts as timed out at once. Example: start 1000, now
        // 3500, cache 2000 gives 2500 >= 2000, so true.
        return cacheMillis <= 0 || endMillis - startMillis >= cacheMillis;
    }

    public static boolean isScreenInteractive(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) SystemServiceUtils.getSystemService(
                context, Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isKeyguardLocked2(Context context) {
        KeyguardManager km = (KeyguardManager) SystemServiceUtils.getSystemService(context, Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    public static boolean isWiredHeadsetOn(Context context) {
        try {
            AudioManager am = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return am != null && am.isWiredHeadsetOn();
        } catch (Exception e) {
            return false;
        }
    }

    public static double findMin(double[] data) {
        // Null or empty input returns 0. Otherwise the loop starts from data[0], so the first
        // value is compared with itself, which does no harm.
        if (data == null || data.length <= 0) return 0;
        double min = data[0];
        for (double x : data) {
            min = Math.min(min, x);
        }
        return min;
    }

    public static double findMax(double[] data) {
        // Same rule as findMin: null or empty gives 0.
        if (data == null || data.length <= 0) return 0;
        double max = data[0];
        for (double x : data) {
            max = Math.max(max, x);
        }
        return max;
    }

    public static boolean isInfinite(double val) {
        // NaN and finite values both return false.
        return val == Double.NEGATIVE_INFINITY || val == Double.POSITIVE_INFINITY;
    }

    public static boolean isBluetoothA2dpOn(Context context) {
        try {
            AudioManager am = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return am != null && am.isBluetoothA2dpOn();
        } catch (Exception e) {
            return false;
        }

    }

    @SuppressLint("MissingPermission")
    public static boolean isBluetoothA2dpConnected(Context context) {
        BluetoothAdapter ha = BluetoothAdapter.getDefaultAdapter();
        // The permission check comes before the profile query, so getProfileConnectionState is
        // reached only after permission passes.
        return ha != null && hasBluetoothPermission(context)
                && ha.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    public static boolean hasBluetoothPermission(Context context) {
        // From Android 12 (S) onward, BLUETOOTH_CONNECT is required. Earlier versions need both
        // coarse location and BLUETOOTH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context != null
                    && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return context != null
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }

    public static double maxAdjacentDiff(double[] data) {
        // Fewer than two values gives 0. Example: {1, 4, 2} gives max(|1-4|, |4-2|) = 3.
        if (data.length < 2) return 0;
        double max = 0;
        for (int i = 0; i < data.length - 1; ++i) {
            max = Math.max(max, Math.abs(data[i] - data[i + 1]));
        }
        return max;
    }

    public static double mean(double[] data) {
        double sum = 0;
        // Null or empty input returns 0, which avoids a division by zero.
        if (data == null || data.length <= 0) return sum;
        for (double x : data) sum += x;
        return sum / data.length;
    }

    public static double[] toSensorArray(List<SensorData> res) {
        if (isCollectionEmpty(res)) {
            return null;
        }
        // Flattens the list into interleaved pairs, keeping only the first two components of each
        // sample. For example, samples a and b become [a0, a1, b0, b1]. An empty list returns
        // null, not an empty array.
        double[] data = new double[res.size() * 2];
        for (int i = 0; i < res.size(); i++) {
            data[i * 2] = res.get(i).getData()[0];
            data[i * 2 + 1] = res.get(i).getData()[1];
        }
        return data;
    }

    /**
     * 是否包含0x20标志位
     */
    public static boolean hasFlag20(@NonNull TrackEventType type) {
        // 32 is bit 0x20 of the event type's flags.
        return (type.getFlags() & 32) == 32;
    }

    /**
     * 16进制字符串转byte数组
     */
    public static byte[] hexToBytes(String hexString) {
        if (!TextUtils.isEmpty(hexString)) {
            int len = hexString.length();
            // Each pair of characters becomes one byte, with the first character as the high
            // nibble. Example: "1aff" gives {0x1a, (byte) 0xff}.
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));
            }
            return bytes;
        }
        return null;
    }
    /**
     * 秒转毫秒
     *
     * @param second 秒
     */
    public static long secondsToMillis(double second) {
        // The cast truncates toward zero, so 1.2345 s gives 1234 ms.
        return (long) (second * 1000);
    }

    /**
     * 读取InputStream内容
     */
    public static byte[] readStream(InputStream inStream, @NonNull byte[] buf) throws IOException {
        // The caller's buf sets the chunk size per read. The stream is read to its end and then
        // closed. A null stream returns null.
        if (inStream != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int len = -1;
            while ((len = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, len);
            }
            closeQuietly(inStream);
            return outStream.toByteArray();
        }
        return null;
    }
    /**
     * 关闭流
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is ignored.
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * 将数据压缩为Zip格式
     */
    public static byte[] compressZip(byte[] srcData, @NonNull String srcFileName) {
        if (srcData != null) {
            byte[] buf = new byte[1024];
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Bytes pass through the BufferedOutputStream before reaching outStream. outStream
            // holds the complete archive only after zipOutStream.close() flushes it, so
            // toByteArray must come after that close.
            ZipOutputStream zipOutStream = new ZipOutputStream(new BufferedOutputStream(outStream));
            InputStream inStream = new ByteArrayInputStream(srcData);
            try {
                zipOutStream.putNextEntry(new ZipEntry(srcFileName));
                int len = -1;
                while ((len = inStream.read(buf)) != -1) {
                    zipOutStream.write(buf, 0, len);
                }
                zipOutStream.closeEntry();
                zipOutStream.close();
            } catch (IOException e) {

            }
            byte[] data = outStream.toByteArray();
            SecurityLogger.logError(TAG, "[compressZip] original size: " + srcData.length
                    + " compressed size: " + data.length);
            return data;
        }
        return null;
    }

    public static SharedPreferences getDriverPreferences(Context context) {
        // Opens a private preferences file named SP_DRIVER_NAME. getPreferencesEditor edits this
        // same file, and its changes take effect only after apply or commit.
        return context.getSharedPreferences("SP_DRIVER_NAME", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getDriverPreferences(context).edit();
    }


}
