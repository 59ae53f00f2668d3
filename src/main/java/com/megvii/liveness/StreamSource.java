/*
 * Source of an openable input stream with a reported length; close is deprecated.
 */
package com.megvii.liveness;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource {
    InputStream openStream() throws IOException, IllegalStateException;

    long getLength();

    @Deprecated
    void close() throws IOException;
}
