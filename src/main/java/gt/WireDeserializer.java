/*
 * Decodes raw bytes as a Wire protobuf message and wraps it in a new instance of the requested
 * BaseMessage subclass. That instance keeps both the parsed message and the original bytes. The
 * protobuf class comes from the subclass's generic superclass type argument, must extend Wire's
 * Message, and is cached per subclass in typeCache.
 */
package gt;

import com.didi.sdk.messagecenter.model.BaseMessage;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.Logger2;

public class WireDeserializer<T extends BaseMessage> implements Deserializer<T> {

    public Map<Class,Class> typeCache=new LinkedHashMap<>();

    private Class resolveMessageType(Class<? extends BaseMessage> clz){
        if(typeCache.containsKey(clz))
            return typeCache.get(clz);

        Type superType = clz.getGenericSuperclass();
        if(superType instanceof ParameterizedType){
            Type[] typeArgs = ((ParameterizedType)superType).getActualTypeArguments();
            if(typeArgs!= null && typeArgs.length>0 && Message.class.isAssignableFrom((Class<?>) typeArgs[0])){
                typeCache.put(clz, (Class) typeArgs[0]);
                return  (Class) typeArgs[0];
            }
        }

        return null;
    }

    @Override
    public T deserialize(byte[] raw, Class<T> clz) {
        if(raw == null)
            return null;

        Class wireClz = resolveMessageType(clz);
        // A subclass whose first type argument is not a Message type yields null without parsing.
        if(wireClz == null)
            return null;

        try{
            // When the type argument is the Message base class itself, parsing is skipped and msg
            // stays null, while the raw bytes are still kept.
            Message msg = wireClz==Message.class?null:new Wire().parseFrom(raw,wireClz);
            T message = clz.newInstance();
            message.msg = msg;
            message.raw = raw;
            return message;
        }catch (Exception e){
            e.printStackTrace();
            Logger2.error("Deserialize Error: " + e.getMessage());
        }
        return null;
    }
}
