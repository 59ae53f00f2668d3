/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): what a listener listens for: a message type, or for app push messages (which share
 * one message type) their payload type.
 */
package com.didi.sdk.push;

import java.util.Objects;

public final class PushKey {
    private final boolean appPush;
    private final int type;

    private PushKey(boolean appPush, int type) {
        this.appPush = appPush;
        this.type = type;
    }

    /** Makes keys. */
    public static final class Creator {
        private Creator() {
        }

        public static PushKey createPushMsgKey(int msgType) {
            return new PushKey(false, msgType);
        }

        public static PushKey createAppPushMsgKey(int payloadType) {
            return new PushKey(true, payloadType);
        }
    }

    public boolean isAppPush() {
        return appPush;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushKey && ((PushKey) o).appPush == appPush && ((PushKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appPush, type);
    }

    @Override
    public String toString() {
        return (appPush ? "appPush:" : "msg:") + type;
    }
}
