package y4;

import android.content.Context;

import f7.HttpClientUtil;

/**
 * The share-track SDK's client for the traffic server (d5.TrafficManager): init once with the
 * application context, then send posts a request body to a URL and answers the response bytes (null
 * when there is no answer). RpcClient is its version on the RPC library.
 */
public final class NetClient {
    public static Context appContext;

    private NetClient() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static byte[] send(String url, byte[] body) throws Exception {
        return HttpClientUtil.post(url, body);
    }
}
