/*
 * Sends one DNS CNAME query over UDP and extracts the canonical name from the first answer.
 * buildQuery concatenates the header, the length-prefixed host and the question. resolve sends the
 * query to port 53 and waits up to five seconds for a reply of at most 512 bytes. It checks the
 * id, answer count and response code, then finds the first answer's data at fixed offsets derived
 * from the host length. decodeName stores the name in resolvedName, which stays empty when nothing
 * is decoded.
 */
package i10;

import logging.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DnsResolver {
    public String dnsServer;
    public String hostName;
    public String resolvedName = "";

    public static byte[] concat(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int cursor = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, cursor, array.length);
            cursor += array.length;
        }
        return result;
    }

    public DnsResolver(String hostName, String dnsServer) {
        this.hostName = hostName;
        this.dnsServer = dnsServer;
    }

    public final byte[] buildQuery(String host, short queryType) {
        DnsHeader header = new DnsHeader();
        final int RECURSION_DESIRED = 6;
        final int DO_RECURSION = 7;
        header.setBit(RECURSION_DESIRED);
        header.setBit(DO_RECURSION);
        header.setCount((short) 0, (short) 1); // QDCOUNT
        header.setCount((short) 1, (short) 0); // ANCOUNT
        header.setCount((short) 2, (short) 0); // NSCOUNT
        header.setCount((short) 3, (short) 0); // ARCOUNT

        final short IN = 1;
        DnsQuestion question = new DnsQuestion(queryType, IN);
        // encodeName returns host length plus 2 chars; when each char encodes to one byte, the
        // bytes have the same count, which the fixed offsets in resolve rely on.
        byte[] body = encodeName(host).getBytes();
        byte[][] data = {header.toBytes(), body, question.toBytes()};
        return concat(data);
    }

    public final int extractRcode(int flags) {
        return flags & 0x0000000F;
    }

    /**
     * Reads a length char, copies that many chars and puts a dot between labels, so {1,'a',1,'b'}
     * gives "a.b"; no terminating zero is expected.
     */
    public final void decodeName(String name) {
        char[] gibberishChars = name.toCharArray();
        int i = 0;
        String result = "";
        while (i < gibberishChars.length) {
            char fieldLength = gibberishChars[i++];
            for(char j = 0; j < fieldLength; j++) {
                result += gibberishChars[i++];
            }
            if(i != gibberishChars.length) {
                result += ".";
            }
        }
        resolvedName = result;

    }

    /**
     * Converts a dotted host into length-prefixed labels ending in zero: "a.bc" becomes
     * {1,'a',2,'b','c',0}, six chars, the host length plus 2.
     */
    public final String encodeName(String name) {
        char[] data = new char[name.length() + 2];
        name += ".";
        int pos = 0;
        char[] name2chars = name.toCharArray();
        int fieldStart = 0;
        for (int i = 0; i < name2chars.length; i++) {
            if (name2chars[i] != '.') {
                continue;
            }
            data[pos++] = (char) (i - fieldStart);
            int j = fieldStart;
            while (j < i) {
                data[pos++] = name2chars[j++];
            }
            fieldStart = j + 1;
        }
        data[pos] = 0;
        String ret = String.valueOf(data);
        return ret;
    }

    public void resolve() {
        DatagramSocket socket = null;
        try {
            // The reply is read on the basis that it echoes the question, so its encoded name
            // occupies this host's length plus 2 bytes.
            int gibberishOffset = hostName.length();
            byte[] data = buildQuery(hostName, (short) 5); // CNAME

            DatagramPacket queryPacket = new DatagramPacket(data, data.length, new InetSocketAddress(dnsServer, 53));
            socket = new DatagramSocket();
            socket.setSoTimeout(5000);
            socket.send(queryPacket);

            byte[] outBuffer = new byte[512];//Buffer to store received data
            DatagramPacket packet = new DatagramPacket(outBuffer, outBuffer.length);
            socket.receive(packet);
            byte[] recvData = packet.getData();
            if (recvData == null) {
                return;
            }
            if (packet.getLength() < 2 || recvData[0] != data[0] || recvData[1] != data[1]) { // ID must match the query
                return;
            }
            DnsReader reader = new DnsReader(recvData);
            reader.seek(2); // 2 bytes for ID
            int flags = reader.readUnsignedShort();
            reader.seek(6); // skip QDCOUNT(uint16)
            if (reader.readUnsignedShort() == 0) { // the answer section is empty
                return;
            }
            if (extractRcode(flags) != 0) {
                return;
            }
            // RDLENGTH of the first answer: 12-byte header, encoded name (length + 2),
            // 4-byte question and 10 bytes of answer fields come before it
            reader.seek(gibberishOffset + 28);
            int gibberishLength = reader.readUnsignedShort();
            byte[] gibberish = new byte[gibberishLength];
            System.arraycopy(recvData, gibberishOffset + 30, gibberish, 0, gibberishLength);
            // Only answer data ending in a 0xC0 pointer byte is decoded; both sides are
            // sign-extended bytes, so the test matches. Other forms leave resolvedName empty.
            int p = gibberish[gibberish.length - 2];
            int q = gibberish[gibberish.length - 1];
            if (p == (byte) 0xC0) {// An offset found
                int end = q;
                // Steps over each length byte and its label starting at offset q, so end ends up
                // on the terminating zero.
                while (recvData[end] != 0) {
                    end += (recvData[end] & 0xFF) + 1;
                }
                int remainLen = end - q - 1;
                // Example: answer data {1,'a',0xC0,12} with {1,'b',0} at offset 12 gives end 14
                // and remainLen 1. remain is then {1,'a',1,'b'}, which decodes to "a.b".
                byte[] remain = new byte[gibberish.length - 2 + remainLen + 1]; // From next p to next zero or next p
                int remainOffset = 0;
                System.arraycopy(gibberish, 0, remain, remainOffset, gibberish.length - 2);
                System.arraycopy(recvData, q, remain, gibberish.length - 2, remainLen + 1); // plus 1 for the label length byte at q
                decodeName(new String(remain));
            }

        } catch (Exception e) {
            Logger.log("cname : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

    }

    public String getResolvedName() {
        return resolvedName;
    }
}
