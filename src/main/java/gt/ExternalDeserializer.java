/*
 * Builds an ExternalMessage subclass from raw bytes, and the bytes become the string body. If the
 * subclass's generic superclass names a Serializable type argument, the body is also parsed as
 * JSON into that type and stored as msg. The resolved type is cached per message class in
 * typeCache. Instantiation and parse failures are logged and yield null.
 */
package gt;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.Logger2;

/**
 * message : external raw data, kept as the body.
 *
 * sub message : the body parsed as JSON into the message's generic type
 */
public class ExternalDeserializer<T extends ExternalMessage> implements Deserializer<T> {

    /**
     * Only successful resolutions are stored, so a class without a usable type argument is
     * resolved again on every call.
     */
    public Map<Class,Class> typeCache=new LinkedHashMap<>();

    public final Class resolveMessageType(Class<? extends ExternalMessage> clz){
        if(typeCache.containsKey(clz))
            return typeCache.get(clz);

        Type superType = clz.getGenericSuperclass();
        if(superType instanceof ParameterizedType){
            Type[] typeArgs = ((ParameterizedType)superType).getActualTypeArguments();
            // Example: a subclass extending a parameterized superclass whose first argument is a
            // Serializable class resolves to that class.
            if(typeArgs!= null && typeArgs.length>0 && Serializable.class.isAssignableFrom((Class<?>) typeArgs[0])){
                typeCache.put(clz, (Class) typeArgs[0]);
                return  (Class) typeArgs[0];
            }
        }

        return null;
    }

    @Override
    public T deserialize(byte[] raw, Class<T> clz) {
        if(raw == null){
            return null;
        }
        Class subClz = resolveMessageType(clz);

        try{
            // Needs an accessible no-arg constructor; otherwise the exception is caught below and
            // null is returned.
            T message = clz.newInstance();
            // Decodes with the platform default charset.
            message.body = new String(raw);
            // Without a resolved type, the message is still returned, carrying only the body.
            if(subClz != null){
                Gson gson = new Gson();
                message.msg = (Serializable)gson.fromJson(message.body,subClz);
            }
            return message;
        }catch (Exception e){
            e.printStackTrace();
            Logger2.error("ExternalDeserializer catch exception: " + e.getMessage());
        }
        return null;
    }
}
