/*
 * Abstract payload holding a raw value; subclasses decide how load turns it into bytes and how
 * openStream and length expose them.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * 负载。
 *
 */
public abstract class Payload {
    public Object value;

    public Payload(Object value) {
        this.value = value;
    }

    public abstract InputStream openStream() throws IOException;

    public abstract void load() throws IOException;

    public abstract long length() throws IOException;
}
