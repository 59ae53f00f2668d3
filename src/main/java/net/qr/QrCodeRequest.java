/*
 * Sends a scanned QR code string to the backend as a GET request and passes the reply to the
 * caller's callback. The request is sent either directly or through Schedulers.execute.
 */
package net.qr;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.qrscan.view.NScannerQrResultResponse;
import com.didi.sdk.tools.utils.Schedulers;

public class QrCodeRequest {

    public static void fetchQrUrl(String results, NetRequestCallback callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setApiName(ApiConfig.getInstance().getApiName())
                .setRequestType(NetRequestType.GET)
                .setApiMethod("dGetQrUrl")
                .addParam("qr_code", Uri.encode(results));

        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    public void fetchQrUrlAsync(@NonNull String results, NetRequestCallback<NScannerQrResultResponse> callback) {
        // Hands the same request to Schedulers.execute and returns at once; the response still
        // arrives only through the callback.
        Schedulers.execute(() -> fetchQrUrl(results, callback));
    }

}
