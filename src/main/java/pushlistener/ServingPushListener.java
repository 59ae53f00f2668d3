package pushlistener;

import com.google.gson.JsonObject;
import com.peltelin.driver.order_serving.push.CommonDialogDmcMsgReceiver;
import com.peltelin.driver.order_serving.push.RecommendPsgDmcMsgReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import bh.DmcMsgReceiver;
import ch.DmcMessage;
import driver.orderserving.OrderServingExtendRecordDmcMsgReceiver;

/**
 * The serving module's DMC pushes as one receiver, which the home screen registers with the push
 * channel: each message goes to the serving receiver of its type, its data read into that
 * receiver's message class.
 */
public class ServingPushListener implements DmcMsgReceiver<JsonObject> {

    private final List<DmcMsgReceiver<?>> receivers = new ArrayList<>();

    public ServingPushListener() {
        // 991010: the recommended passenger was bound (the serving page's floating bar)
        receivers.add(new RecommendPsgDmcMsgReceiver());
        // 991008: the arrival intercept at the pick-up (the driver's arrival is checked first)
        receivers.add(new CommonDialogDmcMsgReceiver());
        // 991011: a risk order's recording goes on past the trip (the in-trip recorder's cache)
        receivers.add(new OrderServingExtendRecordDmcMsgReceiver());
    }

    @Override
    public int[] getTargetMsgTypes() {
        Set<Integer> types = new LinkedHashSet<>();
        for (DmcMsgReceiver<?> receiver : receivers) {
            int[] targets = receiver.getTargetMsgTypes();
            if (targets != null) {
                for (int t : targets) {
                    types.add(t);
                }
            }
        }
        int[] result = new int[types.size()];
        int i = 0;
        for (Integer t : types) {
            result[i++] = t;
        }
        return result;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onReceived(DmcMessage<JsonObject> dmcMsg) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("msg_type", dmcMsg.getMsgType());
            json.put("msg_id", dmcMsg.getMsgId());
            if (dmcMsg.getMsgBody() != null) {
                json.put("data", new JSONObject(dmcMsg.getMsgBody().toString()));
            }
        } catch (JSONException e) {
            return;
        }
        for (DmcMsgReceiver receiver : receivers) {
            int[] targets = receiver.getTargetMsgTypes();
            if (targets == null) {
                continue;
            }
            for (int t : targets) {
                if (t == dmcMsg.getMsgType()) {
                    receiver.onReceived(new DmcMessage(json, receiver));
                    break;
                }
            }
        }
    }
}
