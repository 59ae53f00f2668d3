/*
 * Sends the app-update check without blocking the caller. A task queued on Schedulers builds a
 * NetParam for the dAppUpdate/index path with the current city id, then hands it and the caller's
 * callback to NetRequestManager.
 */
package pa0;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.other.upgrade.NAppUpdateResponse;

public class AppUpdateRequester {

    public void checkAppUpdate(@NonNull final String appmd5, final NetRequestCallback<NAppUpdateResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                NetParam param = new NetParam.Builder()
                        .path("dAppUpdate/index")
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .build();
                NetRequestManager.getInstance().sendRequest(param, callback);
            }
        });
    }

}
