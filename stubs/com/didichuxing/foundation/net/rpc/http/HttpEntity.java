/*
 * Stand-in for the foundation HTTP RPC library's HttpEntity (outside code): a response body.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class HttpEntity implements Closeable {
    private final InputStream content;

    public HttpEntity(byte[] bytes) {
        this.content = new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
    }

    public InputStream getContent() {
        return content;
    }

    @Override
    public void close() throws IOException {
        content.close();
    }
}
