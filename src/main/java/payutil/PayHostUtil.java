package payutil;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;

/** Where the sign server is: the host's pay host. */
public final class PayHostUtil {

    private PayHostUtil() {
    }

    public static String getPayHost(Context context) {
        return HostResolver.getInstance().getPayHost();
    }
}
