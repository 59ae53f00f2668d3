/*
 * Sends the driver's cancel request for an order, along with the device's current latitude,
 * longitude and city id from LocationProvider. cancelOrder builds and sends the request on
 * whatever thread calls it. cancelOrderAsync only moves that same call onto the IO scheduler, and
 * the result reaches the caller solely through the supplied callback.
 */
package com.peltelin.driver.order_serving.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.UserAccount;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.CryptoUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;

public class CancelOrderBiz {

    public static void cancelOrder(String oid, String cancelScene, NetRequestCallback callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .setApiName("dCancelOrder/index")
                .addParam("oid", oid)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId());
        // cancel_scene is added only for a non-empty scene. Its value is the current user's ticket
        // with the scene appended, passed through CryptoUtil encrypt, so a null or empty scene
        // leaves the parameter out.
        if (!TextUtil.isEmpty(cancelScene)) {
            builder.addParam("cancel_scene", CryptoUtil.Companion.encrypt(UserAccount.getCurrentUser().getTicket() + cancelScene));
        }
        NetRequestManager.getInstance().request(builder.build(), callback);
    }

    public void cancelOrderAsync(String oid, @Nullable String cancelScene, final NetRequestCallback<CancelInfoResponse> callback) {
        Schedulers.runOnIo(
                () -> cancelOrder(oid, cancelScene, callback)
        );
    }


    public interface CancelScene {
        String NOT_RIDE = "1";
    }
}
