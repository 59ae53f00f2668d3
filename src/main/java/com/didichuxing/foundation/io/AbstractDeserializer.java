/*
 * Base for deserializers that carries a TypeToken type plus a read-only header map for subclasses.
 */
package com.didichuxing.foundation.io;

import com.didichuxing.foundation.util.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * 抽象反序列化器，提供以下功能：
 * <ul>
 * <li>根据泛型类型获取实际类型</li>
 * </ul>
 */
@SuppressWarnings("unused")
public abstract class AbstractDeserializer<T> extends TypeToken<T> implements Deserializer<T> {

    /**
     * Empty unless passed to the two-argument constructor, and read-only in every case.
     */
    protected final Map<String, String> headers;

    public AbstractDeserializer() {
        super();
        this.headers = Collections.emptyMap();
    }

    public AbstractDeserializer(Type type) {
        this(type, Collections.<String, String>emptyMap());
    }

    public AbstractDeserializer(Type type, Map<String, String> headers) {
        super(type);
        // unmodifiableMap is a view, so later changes to the caller's map still show here; a null
        // map throws NullPointerException.
        this.headers = Collections.unmodifiableMap(headers);
    }
}
