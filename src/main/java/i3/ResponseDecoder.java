/*
 * When HostConstant.ISENCRYPT is set, rewrites a TrafficResponse's payload in place. The data
 * bytes go through lsleskeiskm.skciopqnmqwpdmc and the result is gunzipped. The inflated bytes and
 * a utf-8 charset then replace the originals; otherwise the response is left untouched.
 */
package i3;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;
import com.didi.navi.outer.json.TrafficResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class ResponseDecoder extends TrafficResponse {
    public static final int OPENING_FLAG = 4;

    public static void decodeData(TrafficResponse response) {
        if(HostConstant.ISENCRYPT) {
            if (response.data != null) {
                byte[] out = lsleskeiskm.skciopqnmqwpdmc(response.data);
                // Continues only when the result is at most 32 bytes shorter than the input, e.g.
                // 100 input bytes need 68 or more back.
                if (out != null && out.length >= response.data.length - 32) {
                    try {
                        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
                        ByteArrayInputStream in = new ByteArrayInputStream(out);
                        try (GZIPInputStream gin = new GZIPInputStream(in)) {
                            byte[] buffer = new byte[1024];

                            int count;
                            while ((count = gin.read(buffer, 0, 1024)) > 0) {
                                unzipped.write(buffer, 0, count);
                            }
                        }
                        in.close();
                        unzipped.close();
                        // Assigned only after the whole stream inflates, so any failure keeps the
                        // old data and charset.
                        response.data = unzipped.toByteArray();
                        response.charset = "utf-8";
                    } catch (Exception e) {
                        HWLog.log("NavigationDataUtil", "parseData error");
                    }

                }
            }
        }
    }
}
