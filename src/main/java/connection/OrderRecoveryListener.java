package connection;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tpush.IConnectionRspListener;

/**
 * Hears the push channel's connection answers for the running-order recovery's side of the home screen
 * (registered by home/MainActivity through bh.PushProxy); it logs each answer code.
 */
public class OrderRecoveryListener implements IConnectionRspListener {

    @Override
    public void onConnectionRsp(int retCode) {
        AppLogger.getInstance().i("OrderRecoveryListener", "push connection answer " + retCode);
    }
}
