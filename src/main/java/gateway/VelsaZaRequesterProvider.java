/*
 * Lazily creates one shared RPC requester bound to the common gateway URL. The URL is read once,
 * at construction, so later host changes do not reach this requester.
 */
package gateway;

import android.content.Context;

import com.didi.greatwall.frame.http.IGreatWallRequester;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public final class VelsaZaRequesterProvider {
    public final IGreatWallRequester requester;

    public static volatile VelsaZaRequesterProvider instance;

    public VelsaZaRequesterProvider(Context context) {
        requester = new RpcServiceFactory(context)
                .createService(IGreatWallRequester.class, ApiUrls.getCommonApiUrl());
    }

    /**
     * Double-checked locking on the volatile field. Only the Context passed on the first call is
     * used, and later arguments are ignored.
     */
    public static VelsaZaRequesterProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (VelsaZaRequesterProvider.class) {
                if (instance == null) {
                    instance = new VelsaZaRequesterProvider(context);
                }
            }
        }
        return instance;
    }

    public IGreatWallRequester getRequester() {
        return requester;
    }
}
