/*
 * Asks the server for the grey style by sending one request, method dGetGreyStyle, on the API host
 * that the host resolver gives.
 */
package com.peltelin.driver.gray.net;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/** Asks the server whether the app shows its grey style now. */
public class GreyStyleRequester {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(NetRequestCallback callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getApiHost())
                .setMethod("dGetGreyStyle");
        // Nothing is parsed or kept here; only the caller's callback sees the reply or the error.
        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
}
