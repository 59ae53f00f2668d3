/*
 * Reads the whole stream and decodes it in the platform default charset; an empty stream gives an
 * empty string, and the stream is left open.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

public class StringDeserializer extends AbstractDeserializer<String> {

    @Override
    public String deserialize(InputStream in) throws IOException {
        String data;
        byte[] bytes = IoUtils.readBytes(in);
        if (bytes == null) {
            data = "";
        } else {
            data = new String(bytes);
        }
        return data;
    }
}
