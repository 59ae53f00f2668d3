/*
 * Payload whose content is a byte array that subclasses fill in load; openStream and length call
 * load first, so the bytes are ready before use.
 */
package com.didichuxing.foundation.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 负载。
 *
 */
public abstract class ByteArrayPayload extends Payload {

    public byte[] bytes = null;

    public ByteArrayPayload(Object value) {
        super(value);
    }

    @Override
    public InputStream openStream() throws IOException {
        load();
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public long length() throws IOException {
        load();
        return bytes.length;
    }
}
