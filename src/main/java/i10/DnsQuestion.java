/*
 * Holds a DNS query type and class and serializes them as two big-endian 16-bit values, the four
 * bytes that follow the encoded name.
 */
package i10;

public class DnsQuestion {

    public short qtype; // 2
    public short qclass; // 2
    public DnsQuestion(short qtype, short qclass) {
        this.qtype = qtype;
        this.qclass = qclass;
    }

    public byte[] toBytes() {
        byte[] tc = new byte[4];
        tc[0] = (byte) (qtype >> 8);
        tc[1] = (byte) qtype;

        tc[2] = (byte) (qclass >> 8);
        tc[3] = (byte) qclass;
        return tc;
    }
}
