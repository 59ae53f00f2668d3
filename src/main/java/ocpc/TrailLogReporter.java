package ocpc;

import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.util.AppUtils2;
import com.peltelin.driver.util.HashUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrailLogReporter extends OcpcActionImpl {

    public static final String URL = "http://trail.e.mi.com/global/log";

    @Override
    public void active() {
    }

    /**
     * Appends a sign over the parameters and encrypts the result with the key from the ocpc info.
     */
    public final String buildEncryptedParams() throws UnsupportedEncodingException {
        // buildParams stamps the current time, so it runs once here and the same text is used for
        // both the payload and the sign.
        String paramStr = buildParams();
        StringBuilder tmp = new StringBuilder();
        // The sign is the digest of the sign secret, "&", and the URL-encoded parameter string.
        // The digest itself is URL-encoded too, because it is added as one more query value.
        tmp.append(paramStr).append("&").append("sign=")
                .append(URLEncoder.encode(HashUtil
                        .hash(ocpcInfo.getSignKey() + "&" + URLEncoder.encode(paramStr,"utf-8")), "utf-8"));
        String signedParams = tmp.toString();
        // The signed string is encrypted as a whole. ocpcInfo must be set through setConfig
        // before this call, or it throws a NullPointerException.
        return AppUtils2.xorEncrypt(signedParams, ocpcInfo.getEncryptKey());
    }

    public final String buildParams() {
        StringBuilder result = new StringBuilder();
        // The device id goes out only as its lower-cased digest. conv_time is the current time in
        // epoch milliseconds, for example imei=<digest>&conv_time=1700000000000.
        result.append("imei").append("=").append(
                HashUtil.hash(AppUtils2.getDeviceId(HHDriverApplication.getInstance()))
                        .toLowerCase()).append("&").append("conv_time")
                .append("=").append((System.currentTimeMillis()));
        return result.toString();
    }
}
