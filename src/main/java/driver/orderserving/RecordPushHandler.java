/*
 * Handles messages of type 90001 by copying the body's driver_audio_status into a new RecordInfo
 * and storing it in OrderCache under the message's orderId. Messages with a null body or an empty
 * orderId are dropped without effect.
 */
package driver.orderserving;

import bh.DmcMsgReceiver;
import ch.DmcMessage;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.third.audiorecorder.push.model.RecordMsg;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.jetbrains.annotations.NotNull;

public class RecordPushHandler implements DmcMsgReceiver<RecordMsg> {

    public static final int AUDIO_STATUS_ON = 1;

    public static final int AUDIO_STATUS_OFF = 0;

    @NotNull
    @Override
    public int[] getTargetMsgTypes() {
        return new int[]{90001};
    }

    @Override
    public void onReceived(@NotNull DmcMessage<RecordMsg> recordMsgMsgEnvelope) {
        if (recordMsgMsgEnvelope.msgBody == null) {
            return;
        }

        RecordMsg recordMsg = recordMsgMsgEnvelope.msgBody;
        if (TextUtil.isEmpty(recordMsg.orderId)) {
            return;
        }
        RecordInfo recordInfo = new RecordInfo();
        // The value is copied as-is and is not compared against AUDIO_STATUS_ON or
        // AUDIO_STATUS_OFF.
        recordInfo.flag = recordMsg.driver_audio_status;
        OrderCache.getInstance().setRecordInfo(recordMsg.orderId, recordInfo);
    }

}
