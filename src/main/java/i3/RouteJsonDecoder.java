package i3;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.json.RouteJson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Decodes a route-engine pack in place: a gzip-compressed pack is replaced by its inflated bytes;
 * any other pack, or one that fails to inflate, is left as it came.
 */
public final class RouteJsonDecoder {
    private RouteJsonDecoder() {
    }

    public static void decode(RouteJson json) {
        byte[] data = json.data;
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            json.data = out.toByteArray();
        } catch (IOException e) {
            HWLog.log("hw", "RouteJsonDecoder gunzip failed: " + e.getMessage());
        }
    }
}
