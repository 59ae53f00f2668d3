/*
 * Picks a deserializer from the target class and the push channel name, in this order: unify
 * messages, then one DPushType channel, then supported types, else null output.
 */
package gt;

import com.didi.sdk.messagecenter.model.UnifyMessage;
import com.didi.sdk.push.manager.DPushType;

import pt.PushTypes;

public class DeserializerFactory {
    public static Deserializer create(Class clz,String pushType){
        if(UnifyMessage.class.isAssignableFrom(clz))
            return new UnifyDeserializer();

        // This line is reached only for classes that are not UnifyMessage subtypes, and a null
        // pushType throws NullPointerException here.
        if(pushType.equals(DPushType.TENCENT_PUSH.getName()))
            return new WireDeserializer();

        if(PushTypes.isSupported(pushType))
            return new ExternalDeserializer();

        return new NullDeserializer();
    }
}
