/*
 * Builds the 12-byte header of a DNS query: a random 16-bit id, a flags word and four section
 * counts, serialized big-endian by toBytes. reset draws a fresh id and clears the flags and
 * counts, and the constructor calls it.
 */
package i10;

import java.security.SecureRandom;
import java.util.Random;

public class DnsHeader {
    public static Random rand = new SecureRandom();

    public short id; // random 16bit value
    public short flags; // bit 0:15
    public short[] counts; // uint16[4]

    public DnsHeader(){
        reset();
    }

    /**
     * Bit n is counted from the most significant bit, so n = 0 masks 0x8000 and n = 7 masks
     * 0x0100.
     */
    public static short withBit(short bits, int n, boolean v) {
        if (v) {
            return (short) (bits | (1 << (15 - n)));
        } else {
            return (short) (bits & (~(1 << (15 - n))));
        }
    }

    public void setBit(int n) {
        flags = withBit(flags, n, true);
    }

    public void setCount(short countType, short v) {
        counts[countType] = v;
    }

    public final void reset() {
        counts = new short[4];
        flags = 0;
        id = (short) rand.nextInt(1 << 16);
    }

    public byte[] toBytes() {
        byte[] hd = new byte[12];
        hd[0] = (byte) (id >> 8);
        hd[1] = (byte) id;
        hd[2] = (byte) (flags >> 8);
        hd[3] = (byte) flags;

        int pos = 4;
        for (int i = 0; i < 4; i++) {
            hd[pos++] = (byte) (counts[i] >> 8);
            hd[pos++] = (byte) counts[i];
        }
        return hd;
    }
}
