/*
 * Subscribes to the single message type 90000 and hands each received message body to
 * DisappearManager.handle, with no filtering or transformation in between.
 */
package listener;

import bh.DmcMsgReceiver;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import disappear.DisappearManager;

import ch.DmcMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DisappearMsgListener implements DmcMsgReceiver<HomeMsg> {

    @Nullable
    @Override
    public int[] getTargetMsgTypes() {
        return new int[]{
                90000
        };
    }

    @Override
    public void onReceived(@NotNull DmcMessage<HomeMsg> dmcMsg) {
        DisappearManager.handle(dmcMsg.msgBody);
    }

}
