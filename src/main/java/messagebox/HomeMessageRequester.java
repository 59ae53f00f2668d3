/*
 * Fetches one page of home-screen messages and keeps at most one request in flight for each
 * message type. requestMessages cancels any earlier request under the same key, sends the new one
 * and records the handle it gets back in the shared pendingRequests map. Both callbacks clear that
 * entry before passing the result on to the caller, and callbacks run on a worker thread.
 * cancelPendingRequest lets callers drop a request for a type at any time.
 */
package messagebox;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeMessageRequester {

    /**
     * Maps a type key (or NO_REQUEST_TYPE) to the handle returned by sendRequest, which
     * cancelPendingRequest passes back to the manager.
     */
    public static final Map<Integer, Object> pendingRequests = new ConcurrentHashMap<>();

    public static final int NO_REQUEST_TYPE = -1;

    public static void removePendingRequest(int requestType, @Nullable String requestId) {
        Object requestObj = pendingRequests.get(requestType);
        // The entry is removed only when it equals the callback's identifier, so a late callback
        // from an older request cannot drop the entry of a newer one under the same key; the
        // two-argument remove also skips it if the entry changed after the get.
        if (requestObj != null && requestObj.equals(requestId)) {
            pendingRequests.remove(requestType, requestObj);
        }
    }

    public static void cancelPendingRequest(int requestType) {
        Object requestObj = pendingRequests.remove(requestType);
        if (requestObj != null) {
            NetRequestManager.getInstance().cancel(requestObj);
        }
    }

    public static void requestMessages(Context context, @Nullable Integer type, int page,
                                       int pageSize, NetRequestCallback<PagerInfo> callback) {
        // A null type maps to key -1 and sends no "type" parameter; type 3 maps to key 3, so each
        // type cancels only its own earlier request.
        final int requestKey = (type != null) ? type : NO_REQUEST_TYPE;
        cancelPendingRequest(requestKey);

        NetParam.Builder builder = new NetParam.Builder()
                .setPath("dMessageBox/index")
                .setApiName(HostResolver.getInstance().getHost())
                .setNeedLogin(true)
                .setCallbackThread(ThreadType.WORKER)
                .addParam("page_no", page)
                .addParam("page_size", pageSize);
        if (type != null) {
            builder.addParam("type", type);
        }

        Object requestObj = NetRequestManager.getInstance()
                .sendRequest(builder.build(), new NetRequestCallback<PagerInfo>() {
                    @Override
                    public void onReceiveResponse(@Nullable String identifier, PagerInfo pagerInfo) {
                        removePendingRequest(requestKey, identifier);
                        if (pagerInfo != null && pagerInfo.data != null
                                && pagerInfo.data.mList != null) {
                            for (HomeMsg msg : pagerInfo.data.mList) {
                                // Every message is prepared on the worker thread before the caller
                                // sees the page.
                                msg.prepare();
                            }
                        }
                        callback.onReceiveResponse(identifier, pagerInfo);
                    }

                    @Override
                    public void onReceiveError(@Nullable String identifier, BaseNetResponse errorResult) {
                        removePendingRequest(requestKey, identifier);
                        callback.onReceiveError(identifier, errorResult);
                    }
                });
        // A null handle is not tracked, so such a request cannot be cancelled later.
        if (requestObj != null) {
            pendingRequests.put(requestKey, requestObj);
        }
    }
}
