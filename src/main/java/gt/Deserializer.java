/*
 * Turns raw push bytes into an instance of the requested PushMessage subtype.
 */
package gt;

import com.didi.sdk.messagecenter.model.PushMessage;

public interface Deserializer<T extends PushMessage> {
    T deserialize(byte[] raw,Class<T> clz);
}
