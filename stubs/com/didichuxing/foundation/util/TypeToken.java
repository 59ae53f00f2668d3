/*
 * Stand-in for the foundation library's TypeToken (outside code): carries a generic type, either
 * given or taken from the subclass's type argument.
 */
package com.didichuxing.foundation.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        Type sup = getClass().getGenericSuperclass();
        this.type = sup instanceof ParameterizedType
                ? ((ParameterizedType) sup).getActualTypeArguments()[0] : Object.class;
    }

    protected TypeToken(Type type) {
        this.type = type == null ? Object.class : type;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getRawType() {
        return TypeResolver.getRawType(type);
    }
}
