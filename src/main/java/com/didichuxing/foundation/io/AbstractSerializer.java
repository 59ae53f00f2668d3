/*
 * Base for serializers that only forwards its constructors to TypeToken, leaving serialize and any
 * toPayload override to subclasses.
 */
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.util.TypeToken;

import java.lang.reflect.Type;

/**
 * 抽象序列化器，提供以下功能：
 * <ul>
 * <li>根据泛型类型获取实际类型</li>
 * </ul>
 */
public abstract class AbstractSerializer<T> extends TypeToken<T> implements Serializer<T> {

    public AbstractSerializer() {
        super();
    }

    public AbstractSerializer(Type type) {
        super(type);
    }
}
