/*
 * Builds a 16-byte identifier and returns it as 32 lowercase hex characters. The bytes are address
 * bytes, then seconds since the epoch, then the process id, then a shared counter, each number
 * written big-endian.
 */
package t60;

import com.peltelin.driver.util.NetUtils;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    /**
     * Starts at a random value so ids from separate runs differ; getAndIncrement wraps past
     * Integer.MAX_VALUE without error.
     */
    public static final AtomicInteger counter = new AtomicInteger(
            new SecureRandom().nextInt());

    public static String toHex(byte[] buffer) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Masking gives 0 to 255, so each byte yields exactly two digits; for example, -1
            // becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String generate(InetAddress address) {
        final byte b[] = new byte[16];

        final byte[] macAddress;
        if (address != null) {
            macAddress = NetUtils.getAddressBytes(address);
        } else{
            macAddress = new byte[4];
            new SecureRandom().nextBytes(macAddress);
        }

        // Bytes 4 to 15 are written below, overwriting any address bytes past the first four.
        System.arraycopy(macAddress, 0, b, 0, macAddress.length);

        int t = (int) (System.currentTimeMillis() / 1000);
        b[4] = (byte) (t >> 24 & 0xFF);
        b[5] = (byte) (t >> 16 & 0xFF);
        b[6] = (byte) (t >> 8 & 0xFF);
        b[7] = (byte) (t & 0xFF);

        int id = android.os.Process.myPid();
        b[8] = (byte) (id >> 24 & 0xFF);
        b[9] = (byte) (id >> 16 & 0xFF);
        b[10] = (byte) (id >> 8 & 0xFF);
        b[11] = (byte) (id & 0xFF);

        id = counter.getAndIncrement();
        b[12] = (byte) (id >> 24 & 0xFF);
        b[13] = (byte) (id >> 16 & 0xFF);
        b[14] = (byte) (id >> 8 & 0xFF);
        b[15] = (byte) (id & 0xFF);

        return toHex(b);
    }
}
