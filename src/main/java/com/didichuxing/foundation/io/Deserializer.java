package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * <table border="1">
 * <caption> 支持的类型如下：</caption>
 * <tr><th>类型</th><th> 参数 </th></tr>
 * <tr><td>{@link JsonArrayDeserializer}</td><td></td></tr>
 * <tr><td>{@link JsonObjectDeserializer}</td><td></td></tr>
 * <tr><td>{@link JsonValueDeserializer}</td><td>输入字节流必须为 JSON，不能为空字节流</td></tr>
 * <tr><td>{@link StringDeserializer}</td><td></td></tr>
 * </table>
 */
public interface Deserializer<T> {

    /**
     * Implementations read the stream but do not close it; the caller owns it.
     */
    T deserialize(InputStream in) throws IOException;

}
