package listener;

import messaging.MsgHandler;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import disappear.DisappearManager;

import dmc.DmcMsg;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subscribes to home messages of a single type and forwards each body to DisappearManager.
 */
public class DisappearMsgListener implements MsgHandler<HomeMsg> {

    @Nullable
    @Override
    public int[] getTargetMsgTypes() {
        // A fresh array is built per call, so callers cannot alter the subscribed types.
        return new int[]{
                90000
        };
    }

    @Override
    public void onReceived(@NotNull DmcMsg<HomeMsg> dmcMsg) {
        // Only the body is passed on; the envelope fields are dropped.
        DisappearManager.handle(dmcMsg.msgBody);
    }

}
