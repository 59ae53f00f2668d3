package com.didi.security.utils;

/**
 * The security SDK's codec for the remote values it reads: each byte combined (XOR) with the key's
 * byte at the same place, the key repeating. The same call encodes and decodes.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] transform(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] decode(byte[] data, byte[] key) {
        return transform(data, key);
    }
}
