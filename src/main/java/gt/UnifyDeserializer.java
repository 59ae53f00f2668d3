/*
 * Decodes a unified push envelope in two stages. The raw bytes are first parsed through
 * WireDeserializer into UnifyMessage.RAW. The inner msg header fields and body are then copied
 * onto a new instance of the requested UnifyMessage subclass. The JSON msg_body is also parsed
 * into the Serializable type named by the subclass's generic superclass. Resolved types are cached
 * per class in typeCache.
 */
package gt;

import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.UnifyMessage;
import com.didi.sdk.messagecenter.model.pb.UnifyReq;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.Logger2;

public class UnifyDeserializer<T extends UnifyMessage> implements Deserializer<T> {

    /**
     * Holds only successful lookups, keyed by message subclass.
     */
    public Map<Class,Class> typeCache=new LinkedHashMap<>();

    private Class resolveMessageType(Class<? extends UnifyMessage> clz){
        if(typeCache.containsKey(clz))
            return typeCache.get(clz);

        Type superType = clz.getGenericSuperclass();
        if(superType instanceof ParameterizedType){
            Type[] typeArgs = ((ParameterizedType)superType).getActualTypeArguments();
            if(typeArgs!= null && typeArgs.length>0 && Serializable.class.isAssignableFrom((Class<?>) typeArgs[0])){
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

        Class subClz = resolveMessageType(clz);
        // Unlike the external path, a subclass without a Serializable type argument yields null
        // before any bytes are parsed, even if the bytes are valid.
        if(subClz == null)
            return null;

        // A fresh instance is made on each call, so its own type cache starts empty and the RAW
        // protobuf type is resolved again every time.
        WireDeserializer<UnifyMessage.RAW> deserializer=new WireDeserializer<>();
        UnifyMessage.RAW baseMessage = deserializer.deserialize(raw, UnifyMessage.RAW.class);
        // Null when Wire decoding fails inside the inner deserializer or when the envelope carries
        // no msg.
        if(baseMessage != null && baseMessage.msg != null){
            try{
                T message = clz.newInstance();
                message.body = baseMessage.msg.msg_body;
                message.id = baseMessage.msg.id;
                message.businessId = baseMessage.msg.business_id;
                message.level = baseMessage.msg.level;
                message.media = baseMessage.msg.media;
                message.expireTime = baseMessage.msg.expire_time;
                message.msgId = baseMessage.msg.msg_id;
                message.msgType = baseMessage.msg.msg_type;
                // An empty or null body skips JSON parsing, and the message is still returned with
                // its header fields but no msg.
                if(!TextUtils.isEmpty(baseMessage.msg.msg_body)){
                    Gson gson = new Gson();
                    message.msg = (Serializable)gson.fromJson(baseMessage.msg.msg_body,subClz);
                }
                return message;
            }catch (Exception e){
                e.printStackTrace();
                Logger2.error("UnifyDeserializer catch exception: " + e.getMessage());
            }
        }
        return null;
    }
}
