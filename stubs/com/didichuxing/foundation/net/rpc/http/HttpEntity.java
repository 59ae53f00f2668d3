/*
 * Stand-in for the foundation HTTP RPC library's HttpEntity (outside code): a request or response
 * body, with its content type when known.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class HttpEntity implements Closeable {
    private final InputStream content;
    public final byte[] bytes;
    public final String contentType;

    public HttpEntity(byte[] bytes) {
        this(bytes, null);
    }

    public HttpEntity(byte[] bytes, String contentType) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.content = new ByteArrayInputStream(this.bytes);
        this.contentType = contentType;
    }

    /** The content type, null when unknown. */
    public p00.MediaType2 getContentType() {
        return contentType == null ? null : p00.MediaType2.parse(contentType);
    }

    public InputStream getContent() {
        return content;
    }

    @Override
    public void close() throws IOException {
        content.close();
    }
}
