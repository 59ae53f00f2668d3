package com.didi.sdk.messagecenter;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.PushMessage;
import com.didi.sdk.push.manager.DPushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bh.PushProxy;
import gt.Deserializer;
import gt.DeserializerFactory;
import kt.MessageHandler;
import pt.Logger2;

/**
 * The app's message center: a subscriber binds itself, subscribes to a kind of message and gives
 * the handler that receives each one. The messages come over the push connection (the app's push
 * service, bh.PushProxy); each is read into the subscribed class (gt.DeserializerFactory) and
 * handed to the handlers of that class.
 */
public final class MessageCenter {

    /** Message type on the push connection of the message gateway's messages (MsggateSDKReq). */
    public static final int MSG_TYPE_MSG_GATE = 0x0400;

    private static final Map<Class<?>, Channel> CHANNELS = new HashMap<>();

    private MessageCenter() {
    }

    public static Binding bind(Object subscriber) {
        return new Binding(subscriber);
    }

    /** Drops every handler that the subscriber registered. */
    public static void unbind(Object subscriber) {
        synchronized (CHANNELS) {
            for (Channel channel : CHANNELS.values()) {
                Iterator<Subscription<?>> iterator = channel.subscriptions.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().subscriber == subscriber) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /** The push connection's message type of a kind of message, or -1 when none carries it. */
    static int msgTypeOf(Class<?> type) {
        if (MsgGateMessage.RAW.class.isAssignableFrom(type)) {
            return MSG_TYPE_MSG_GATE;
        }
        return -1;
    }

    static <T extends PushMessage> void add(Subscription<T> subscription) {
        int msgType = msgTypeOf(subscription.type);
        if (msgType < 0) {
            Logger2.error("MessageCenter: no push channel carries " + subscription.type);
            return;
        }
        synchronized (CHANNELS) {
            Channel channel = CHANNELS.get(subscription.type);
            if (channel == null) {
                channel = new Channel(subscription.type, msgType);
                CHANNELS.put(subscription.type, channel);
                PushProxy.getInstance().addDataListener(channel.listener);
            }
            channel.subscriptions.add(subscription);
        }
    }

    public static final class Binding {
        private final Object subscriber;

        Binding(Object subscriber) {
            this.subscriber = subscriber;
        }

        public <T extends PushMessage> Subscription<T> subscribe(Class<T> type) {
            return new Subscription<>(subscriber, type);
        }
    }

    public static final class Subscription<T extends PushMessage> {
        final Object subscriber;
        final Class<T> type;
        MessageHandler<T> handler;

        Subscription(Object subscriber, Class<T> type) {
            this.subscriber = subscriber;
            this.type = type;
        }

        public void handler(MessageHandler<T> handler) {
            if (handler == null) {
                return;
            }
            this.handler = handler;
            add(this);
        }
    }

    /** The subscriptions to one kind of message, and the push listener that feeds them. */
    private static final class Channel {
        final Class<?> type;
        final List<Subscription<?>> subscriptions = new ArrayList<>();
        final AbsPushRcvDataListener listener;

        Channel(Class<?> type, int msgType) {
            this.type = type;
            this.listener = new AbsPushRcvDataListener(msgType) {
                @Override
                public void onReceive(byte[] data) {
                    deliver(data);
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliver(byte[] data) {
            Subscription[] copy;
            synchronized (CHANNELS) {
                copy = subscriptions.toArray(new Subscription[0]);
            }
            Deserializer deserializer = DeserializerFactory.create(type, DPushType.TENCENT_PUSH.getName());
            for (Subscription subscription : copy) {
                subscription.handler.handle(deserializer.deserialize(data, subscription.type));
            }
        }
    }
}
