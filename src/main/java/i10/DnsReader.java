/*
 * Reads unsigned big-endian bytes and shorts from a byte array at a seekable position.
 */
package i10;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DnsReader{
    public ByteBuffer buffer;

    public int readUnsignedShort() {
        return buffer.getShort() & 0xFFFF;
    }
    public DnsReader(byte[] content) {
        buffer = ByteBuffer.wrap(content);
    }

    public int position() {
        return buffer.position();
    }
    /**
     * Restores the limit to full capacity, so any position can be read after seeking.
     */
    public void seek(int pos) {
        ((Buffer) buffer).position(pos);
        ((Buffer) buffer).limit(buffer.capacity());
    }


    public int readUnsignedByte() {
        return buffer.get() & 0xFF;
    }

}
