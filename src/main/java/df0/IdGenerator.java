/*
 * Builds a 32-character lowercase hex id from 16 bytes: the address bytes first, then the epoch
 * second, the process id and a shared counter, each written big-endian. generate fills the array
 * and toHex does the final encoding.
 */
package df0;


import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成类似 MongoDB ObjectId 的全局id：地址、时间戳、进程号与计数器拼成16字节后转为十六进制
 */
public class IdGenerator {

    /**
     * Shared by every call and started at a random value; getAndIncrement gives concurrent callers
     * distinct values until the int range wraps.
     */
    public static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    public static String generate(InetAddress inetAddress) {
        byte[] data = new byte[16];
        byte[] ip;
        if (null != inetAddress) {
            ip = inetAddress.getAddress();
        } else {
            // Without an address, four random bytes take the address slot.
            ip = new byte[4];
            SecureRandom random = new SecureRandom();
            random.nextBytes(ip);
        }
        System.arraycopy(ip, 0, data, 0, ip.length);
        // Seconds since the epoch, narrowed to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        data[4] = (byte) (timestamp >> 24 & 255);
        data[5] = (byte) (timestamp >> 16 & 255);
        data[6] = (byte) (timestamp >> 8 & 255);
        data[7] = (byte) (timestamp & 255);
        int pid = android.os.Process.myPid();
        data[8] = (byte) (pid >> 24 & 255);
        data[9] = (byte) (pid >> 16 & 255);
        data[10] = (byte) (pid >> 8 & 255);
        data[11] = (byte) (pid & 255);
        int c = counter.getAndIncrement();
        data[12] = (byte) (c >> 24 & 255);
        data[13] = (byte) (c >> 16 & 255);
        data[14] = (byte) (c >> 8 & 255);
        data[15] = (byte) (c & 255);

        return toHex(data);
    }

    public static String toHex(byte[] data) {
        int len = data.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, printed as ff, so every
            // byte gives exactly two digits.
            String s = String.format("%02x", data[i] & 0xFF);
            builder.append(s);
        }
        return builder.toString();
    }
}
