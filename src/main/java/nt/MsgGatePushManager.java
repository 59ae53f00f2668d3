/*
 * Routes raw MsgGate pushes from MessageCenter to handlers registered per topic, where the topic
 * is the message's msg_type written as a string. registerListener, called through init, subscribes
 * once to MsgGateMessage.RAW. Each received message is first reported to PushTracker and then
 * dispatched. dispatch copies the handler list under a lock on the handler map and then
 * deserializes the message separately for each entry, into that entry's registered class. That
 * class's protobuf payload type is taken from its generic superclass and cached.
 */
package nt;

import android.text.TextUtils;

import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.pb.MsggateSDKReq;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.Logger2;
import pt.PushTracker;

/**
 * 推送消息处理的管理器，按 msg_type 作为 topic 分发给注册的 handler
 */
public class MsgGatePushManager {
    /**
     * Maps a topic string to its handler entries. register, unregister and dispatch all
     * synchronize on this map.
     */
    public final Map<String, List<HandlerEntry>> handlers = new HashMap<>();
    /**
     * Set on the first registerListener call, so later calls do not subscribe to MessageCenter
     * again.
     */
    public boolean registered;
    /**
     * Only classes whose type argument resolves to a Message subtype are stored, so failed lookups
     * are recomputed on every call.
     */
    public Map<Class, Class> messageClassCache = new LinkedHashMap<>();// key -> message 类型,value -> 真实 proto 类型

    /**
     * The instance is created only when the holder class is first initialized, which happens on
     * the first getInstance call.
     */
    public static final class SingletonHolder2 {
        public static final MsgGatePushManager instance = new MsgGatePushManager();
    }
    
    public static MsgGatePushManager getInstance() {
        return MsgGatePushManager.SingletonHolder2.instance;
    }

    /**
     * Must be called before any push arrives, because only registerListener subscribes to
     * MessageCenter.
     */
    public void init() {
        registerListener();
    }

    /**
     * Assumes serialized.msg is a MsggateSDKReq. Returns null for null input, a null class, a
     * class that newInstance cannot instantiate (it needs an accessible no-arg constructor), or a
     * payload that Wire fails to parse.
     */
    public final <T extends MsgGateMessage> T deserialize(MsgGateMessage.RAW serialized, Class<T> cls) {
        if (serialized != null && serialized.msg != null && cls != null) {
            try {
                T message = cls.newInstance();
                message.businessId = ((MsggateSDKReq)serialized.msg).business_id;
                // With no msg_content, content stays null and the payload-parsing step below is
                // skipped, so msg is left unset.
                message.content = ((MsggateSDKReq)serialized.msg).msg_content != null ? ((MsggateSDKReq)serialized.msg).msg_content.toByteArray() : null;
                message.msgId = ((MsggateSDKReq)serialized.msg).msg_id;
                message.msgSt = ((MsggateSDKReq)serialized.msg).msg_st;
                message.msgType = ((MsggateSDKReq)serialized.msg).msg_type;
                message.pullUrl = ((MsggateSDKReq)serialized.msg).pull_url;
                if (message.content != null) {
                    Class clazz = this.resolveMessageClass(cls);
                    if (clazz != null) {
                        Wire wire = new Wire();
                        // The base Message class gives no concrete type to parse into, so msg is
                        // set to null in that case.
                        message.msg = clazz == Message.class ? null : wire.parseFrom(message.content, clazz);
                    }
                }

                Logger2.log("MsgGatePushManager#deserializer return: " + message);
                return message;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Logger2.log("MsgGatePushManager#deserializer return null");
            return null;
        } else {
            return null;
        }
    }

    // 从泛型父类的第一个类型参数解析真实 proto 类型
    public final Class resolveMessageClass(Class<? extends MsgGateMessage> cls) {
        if (this.messageClassCache.containsKey(cls)) {
            return this.messageClassCache.get(cls);
        } else {
            // For a subclass declared as extending a generic base with SomeProto as its first type
            // argument, ts[0] is SomeProto.
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] ts = ((ParameterizedType) type).getActualTypeArguments();
                if (ts != null && ts.length > 0) {
                    Class clazz = (Class) ts[0];
                    // Message.class itself passes this check, which is why deserialize handles it
                    // separately.
                    if (Message.class.isAssignableFrom(clazz)) {
                        this.messageClassCache.put(cls, clazz);
                        return clazz;
                    }
                }
            }

            return null;
        }
    }

    public final void dispatch(MsgGateMessage.RAW raw) {
        Logger2.log("MsgGatePushManager#dispatch");
        if (raw != null && raw.msg != null) {
            // A msg_type of 1024 gives the topic "1024", so callers must register with that same
            // decimal string.
            String topic = "" + ((MsggateSDKReq)raw.msg).msg_type;
            Logger2.log("MsgGatePushManager#dispatch topic=" + topic);
            HandlerEntry[] entries;
            // Snapshotting under the lock lets handlers run outside it and lets them register or
            // unregister during dispatch without changing the array being iterated.
            synchronized (this.handlers) {
                List<HandlerEntry> subscribers = this.handlers.get(topic);
                if (subscribers == null || subscribers.isEmpty()) {
                    return;
                }

                entries = subscribers.toArray(new HandlerEntry[subscribers.size()]);
            }

            for (HandlerEntry entry : entries) {
                Logger2.log("MsgGatePushManager#dispatch invoke handler: " + entry.handler);
                // Each handler gets its own instance of its registered class. It may receive null
                // if deserialization failed.
                entry.handler.handle(this.deserialize(raw, entry.messageClass));
            }
        } else {
            Logger2.log("MsgGatePushManager#dispatch return");
        }

    }

    /**
     * Ignores an empty topic or a null class or handler. The same handler instance, compared by
     * identity, is added to a topic only once, and its first registered class is kept. The same
     * handler may be registered under several topics.
     */
    public <T extends MsgGateMessage> void register(String topic, Class<T> type, kt.MessageHandler<T> handler) {
        Logger2.log("MsgGatePushManager#register topic=" + topic + ", cls=" + type + ", handler=" + handler);
        if (!TextUtils.isEmpty(topic) && type != null && handler != null) {
            HandlerEntry entry = new HandlerEntry(topic, type, handler);
            synchronized (this.handlers) {
                List<HandlerEntry> list = this.handlers.get(topic);
                if (list == null) {
                    list = new ArrayList<>();
                    this.handlers.put(topic, list);
                }

                if (this.findHandler(list, handler) == null) {
                    list.add(entry);
                }

            }
        }
    }

    public final void registerListener() {
        if (!this.registered) {
            this.registered = true;
            // Each raw push is tracked before it is dispatched, so tracking happens even when no
            // handler is registered for its topic.
            MessageCenter.bind(this).subscribe(MsgGateMessage.RAW.class).handler(new kt.MessageHandler<MsgGateMessage.RAW>() {
                @Override
                public void handle(MsgGateMessage.RAW message) {
                    MsgGatePushManager.this.reportMessage(message);
                    MsgGatePushManager.this.dispatch(message);
                }
            });
        }

    }

    /**
     * Removes only the entry whose handler is that exact instance. An emptied list stays in the
     * map, and dispatch treats it as having no subscribers.
     */
    public void unregister(String topic, kt.MessageHandler handler) {
        Logger2.log("MsgGatePushManager#unregister topic=" + topic + ", handler=" + handler);
        if (!TextUtils.isEmpty(topic) && handler != null) {
            synchronized (this.handlers) {
                List<HandlerEntry> list = this.handlers.get(topic);
                if (list != null) {
                    HandlerEntry entry = this.findHandler(list, handler);
                    if (entry != null) {
                        list.remove(entry);
                    }

                }
            }
        }

    }

    /**
     * Builds a tracking item from the message id, business id, source and app type, turning every
     * field except the business id into a string.
     */
    public final void reportMessage(MsgGateMessage.RAW raw) {
        if (raw != null && raw.msg != null) {
            PushTracker.MsgItem item = new PushTracker.MsgItem();
            item.msgId = "" + ((MsggateSDKReq)raw.msg).msg_id;
            item.businessId = ((MsggateSDKReq)raw.msg).business_id;
            item.source = "" + ((MsggateSDKReq)raw.msg).source;
            item.appType = "" + ((MsggateSDKReq)raw.msg).app_type;
            PushTracker.track(item);
        }

    }

    /**
     * Searches linearly by reference identity rather than equals and returns the first match.
     * Returns null when the list or handler is null or nothing matches.
     */
    public final HandlerEntry findHandler(List<HandlerEntry> list, kt.MessageHandler handler) {
        if (list != null && handler != null) {
            Iterator<HandlerEntry> iterator = list.iterator();

            HandlerEntry entry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                entry = iterator.next();
            } while(entry.handler != handler);

            return entry;
        } else {
            return null;
        }
    }

    /**
     * Pairs a handler with the class its messages are deserialized into. Lookups go through the
     * map key, not the stored topic.
     */
    public static class HandlerEntry {
        public String topic;
        public Class messageClass;
        public kt.MessageHandler handler;

        public HandlerEntry(String topic, Class messageClass, kt.MessageHandler handler) {
            this.topic = topic;
            this.messageClass = messageClass;
            this.handler = handler;
        }
    }
}
