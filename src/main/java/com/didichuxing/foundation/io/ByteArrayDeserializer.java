/*
 * Deserializes a stream into its full byte content via IoUtils.readBytes, leaving the stream open
 * for the caller to close.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public class ByteArrayDeserializer extends AbstractDeserializer<byte[]> {

    public byte[] deserialize(InputStream in) throws IOException {
        return IoUtils.readBytes(in);
    }
}
