/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): what a listener listens for, as a key string: a message type, or for app push messages
 * (which share one message type) their payload type. A listener component that is itself a PushKey
 * names its own key.
 */
package com.didi.sdk.push;

public interface PushKey {

    String generateKey();

    /** Makes keys. */
    final class Creator {
        private Creator() {
        }

        public static PushKey createPushMsgKey(int msgType) {
            return new Key("msg:" + msgType);
        }

        public static PushKey createAppPushMsgKey(int payloadType) {
            return new Key("appPush:" + payloadType);
        }
    }

    /** A key made by {@link Creator}: equal to any other key of the same string. */
    final class Key implements PushKey {
        private final String key;

        private Key(String key) {
            this.key = key;
        }

        @Override
        public String generateKey() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).key.equals(key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
