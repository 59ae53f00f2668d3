package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * 序列化器。
 */
public interface Serializer<T> {

    /**
     * 序列化。
     *
     * @param t 数据
     * @return 序列化后的流
     * @throws IOException
     */
    InputStream serialize(T t) throws IOException;

    /**
     * <p/>本方法可以直接获得已序列化为字节数组的负载，内部实现上应该延迟准备。<p/>
     * 正常默认返回null
     */
    default Payload toPayload(Object value) {
        return null;
    }
}
