package connection;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tpush.IConnectionRspListener;

/**
 * Hears the push channel's connection answers for the serving order's side of the home screen
 * (registered by home/MainActivity through bh.PushProxy); it logs each answer code.
 */
public class ServingOrderListener implements IConnectionRspListener {

    @Override
    public void onConnectionRsp(int retCode) {
        AppLogger.getInstance().i("ServingOrderListener", "push connection answer " + retCode);
    }
}
