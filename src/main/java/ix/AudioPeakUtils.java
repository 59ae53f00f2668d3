/*
 * Counts how many 16-bit samples in a PCM byte buffer rise above a threshold and reports whether
 * enough such peaks were found. The bytes are first reinterpreted as shorts in the device's native
 * byte order, then only the first length/2 samples are counted.
 */
package ix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioPeakUtils {

    public static final String maxPeakValue = "maxPeakValue";
    public static final String maxPeakNum = "maxPeakNum";
    public static final String ANDROID_AUDIO_PEAK_PARAM_SHARE_TOGGLE = "Android_audio_peak_param_share_toggle";
    /**
     * 论证峰值是否符合条件
     * @param data 音频byte
     * @param length 长度
     * @param maxPeakValue 最大峰值
     * @param maxPeakNum 最大峰值个数
     * @return 0：正常，-1：数据异常，1：数据不符合预期
     */
    public static int checkPeakCount(byte[] data, int length, int maxPeakValue, int maxPeakNum) {
        // length is in bytes and must be even, since each sample takes two bytes; for example,
        // length 6 covers three samples.
        if (data == null || length < 0 || length % 2 != 0) {
            return -1;
        }
        short[] shorts = toShortArray(data);
        if (length == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < length/2; i++) {
            if (shorts[i] > maxPeakValue) {
                count++;
            }
        }
        // Returns 1 when too few samples pass the threshold. For example, with maxPeakNum 3 and
        // only two samples above maxPeakValue, the result is 1.
        if (count < maxPeakNum) {
            return 1;
        }
        return 0;
    }

    public static short[] toShortArray(byte[] src) {
        ByteBuffer buffer = ByteBuffer.allocate(src.length);
        // Native order matches how the platform lays out PCM shorts. clear resets the position to
        // 0 so the short view reads from the first byte.
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(src);
        ((Buffer) buffer).clear();
        short[] dest = new short[src.length/2];
        buffer.asShortBuffer().get(dest);
        return dest;
    }
}
