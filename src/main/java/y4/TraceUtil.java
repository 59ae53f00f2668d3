/*
 * Helpers for request tracing: adding trace ids to URLs, gzip compression, Base64 encoding and
 * random hex ids. generateSpanId feeds buildTraceUrl, and generateRandomId advances the shared
 * seedCounter on every call.
 */
package y4;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.peltelin.driver.util.HashUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class TraceUtil {
    public static final int SUFFIX_LENGTH = 6;
    /**
     * Starts at class-load time in milliseconds and grows by one per generateRandomId call.
     */
    public static long seedCounter = System.currentTimeMillis();

    /**
     * Returns null for a blank url. span_id gets one span id and log_id two more joined together,
     * so three separate values are generated; with a null context all three are empty.
     */
    public static String buildTraceUrl(String url, Context context) {
        if (UrlUtil.isBlank(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("caller_id", "android.sdk").
                appendQueryParameter("span_id", generateSpanId(context)).
                appendQueryParameter("log_id", generateSpanId(context) + generateSpanId(context));
        return builder.build().toString();
    }

    public static byte[] gzipCompress(byte[] src) {
        byte[] outBuf;
        // Null or empty input returns null, as does any exception during compression.
        if (src != null && src.length > 0) {
            try {
                int n;
                ByteArrayInputStream input = new ByteArrayInputStream(src);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                GZIPOutputStream zip = new GZIPOutputStream(output);
                byte[] buf = new byte[1024];
                while ((n = input.read(buf)) > 0) {
                    zip.write(buf, 0, n);
                }
                // finish writes the gzip trailer before the bytes are taken, so the result is a
                // complete stream.
                zip.finish();
                zip.close();
                outBuf = output.toByteArray();
                output.close();
                input.close();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
        return outBuf;
    }

    public static String getVersion() {
        return "1.0.0.441-SNAPSHOT";
    }

    public static String generateRandomId() {
        Random random = new Random();
        long previous = seedCounter;
        long seedCounter = previous + 1;
        TraceUtil.seedCounter = seedCounter;
        // Adding the incremented counter gives different seeds to calls made in the same
        // millisecond.
        random.setSeed(System.currentTimeMillis() + seedCounter);
        byte[] randomBytes = new byte[8];
        random.nextBytes(randomBytes);
        // Byte arguments to %02x print as two unsigned hex digits, so the id is always 16
        // lowercase hex characters.
        return String.format("%02x%02x%02x%02x%02x%02x%02x%02x", randomBytes[0], randomBytes[1], randomBytes[2], randomBytes[3], randomBytes[4], randomBytes[5], randomBytes[6], randomBytes[7]).toLowerCase();
    }

    public static String toBase64(byte[] src) {
        if (src != null) {
            // NO_WRAP keeps line breaks out of the output.
            return Base64.encodeToString(src, Base64.NO_WRAP);
        }
        return "";
    }

    public static String getBuildHash() {
        return "a325871ca3a81cb6306799d7b1a87f8369231bf4";
    }

    public static String generateSpanId(Context context) {
        if (context == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder(12);
        long timestamp = System.currentTimeMillis();
        String prefix = Long.toString(timestamp);
        int samplingRate = 100000;
        int len = prefix.length();

        // Takes the last six digits of the millisecond timestamp.
        builder.append(prefix.substring(len - SUFFIX_LENGTH, len));

        // Yields an integer from 100000 to 999999, so the builder holds 12 digits. For example, a
        // timestamp ending 123456 and a random 0.5 give 5.5 × 100000 = 550000, making
        // "123456550000" before hashing.
        builder.append((int) ((1.0 + Math.random() * 9.0) * samplingRate));

        return HashUtil.hash(builder.toString());
    }
}
