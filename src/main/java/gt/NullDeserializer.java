/*
 * Returns null for every input, so channels routed here produce no message.
 */
package gt;

import com.didi.sdk.messagecenter.model.PushMessage;

//null drop.
public class NullDeserializer implements Deserializer<PushMessage> {

    @Override
    public PushMessage deserialize(byte[] raw, Class<PushMessage> clz) {
        return null;
    }
}
