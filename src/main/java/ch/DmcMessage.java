package ch;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import bh.DmcMsgReceiver;

/**
 * One DMC push as a receiver sees it: {"msg_type": int, "msg_id": string, "data": {...}}. The data
 * is read into the receiver's type T, only when the type is one the receiver targets.
 */
public class DmcMessage<T> {

    public static final Gson GSON = new Gson();

    public final int msgType;
    public final String msgId;
    public final T msgBody;

    public DmcMessage(JSONObject json, DmcMsgReceiver<T> receiver) {
        this.msgType = json.optInt("msg_type", -1);
        this.msgId = json.optString("msg_id", "");
        this.msgBody = isTarget(receiver, msgType) ? parseBody(json.optJSONObject("data"), receiver) : null;
    }

    /** A DMC push that came as a UnifyReq message: its id is the message type, its data the JSON data. */
    public DmcMessage(com.didi.sdk.foundation.protobuf.UnifyReq req, DmcMsgReceiver<T> receiver) {
        this.msgType = req.id == null ? -1 : req.id;
        this.msgId = req.msg_id == null ? "" : req.msg_id;
        JSONObject data = null;
        try {
            data = req.data == null || req.data.isEmpty() ? null : new JSONObject(req.data);
        } catch (org.json.JSONException ignored) {
            // data that is no JSON object leaves the body empty
        }
        this.msgBody = isTarget(receiver, msgType) ? parseBody(data, receiver) : null;
    }

    public T getMsgBody() {
        return msgBody;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    static boolean isTarget(DmcMsgReceiver<?> receiver, int type) {
        int[] types = receiver.getTargetMsgTypes();
        if (types == null) {
            return false;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    static <T> T parseBody(JSONObject data, DmcMsgReceiver<T> receiver) {
        Type bodyType = bodyTypeOf(receiver.getClass());
        if (data == null || bodyType == null) {
            return null;
        }
        return GSON.fromJson(data.toString(), bodyType);
    }

    /** The T with which the receiver's class implements DmcMsgReceiver. */
    static Type bodyTypeOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == DmcMsgReceiver.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }
}
