package com.didichuxing.bigdata.dp.locsdk.ntp;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client class for retrieving network time.
 */
public class SntpClient {
    public static final String TAG = "SntpClient";

    // Number of seconds between Jan 1, 1900 and Jan 1, 1970
    // 70 years plus 17 leap days
    public static final long NTP_EPOCH_OFFSET = ((70L * 365) + 17) * 24 * 60 * 60;

    // system time computed from NTP server response
    public long ntpTime;

    // value of SystemClock.elapsedRealtime() corresponding to ntpTime
    public long responseTicks;

    /**
     * Milliseconds, valid only after requestTime returned true.
     */
    public long roundTripDelay;

    public SntpClient() {
    }

    /**
     * Sends an SNTP request to the given host and processes the response.
     *
     * @param ntpHost     host name of the server.
     * @param timeoutInMs network timeout in milliseconds.
     * @return true if the transaction was successful.
     */
    public boolean requestTime(String ntpHost, int timeoutInMs) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutInMs);
            InetAddress address = InetAddress.getByName(ntpHost);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // set mode = 3 (client) and version = 3
            // mode is in low 3 bits of first byte
            // version is in bits 3-5 of first byte
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            // get current time and write it to the request packet
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

            // The response reuses the request buffer, so after receive() the transmit slot holds
            // the server's timestamp, not the one written above.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.send(request);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Wall-clock time at receipt is derived from the monotonic tick delta, so a user clock
            // change during the exchange does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // extract the results
            long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
            // Local elapsed ticks minus the time the server spent between receiving and sending;
            // e.g. 120 ms ticks with 20 ms server hold gives 100 ms delay.
            long roundTripDelay = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // receiveTime = originateTime + transit + skew
            // responseTime = transmitTime + transit - skew
            // clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2
            //             = ((originateTime + transit + skew - originateTime) +
            //                (transmitTime - (transmitTime + transit - skew)))/2
            //             = ((transit + skew) + (transmitTime - transmitTime - transit + skew))/2
            //             = (transit + skew - transit + skew)/2
            //             = (2 * skew)/2 = skew
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            // save our results - use the times on this side of the network latency
            // (response rather than request time)
            this.ntpTime = responseTime + clockOffset;
            // Callers add (elapsedRealtime() - responseTicks) to ntpTime to get the current
            // network time.
            this.responseTicks = responseTicks;
            this.roundTripDelay = roundTripDelay;
        } catch (Exception e) {
            // Any failure (DNS, timeout, short reply) leaves the previous ntpTime, responseTicks
            // and roundTripDelay unchanged.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        return true;
    }

    public long getRoundTripDelay() {
        return this.roundTripDelay;
    }

    /**
     * Returns the time computed from the NTP transaction.
     *
     * @return time value computed from NTP server response.
     */
    public long getNtpTime() {
        return this.ntpTime;
    }

    /**
     * Returns the reference clock value (value of SystemClock.elapsedRealtime())
     * corresponding to the NTP time.
     *
     * @return reference clock corresponding to the NTP time.
     */
    public long getResponseTicks() {
        return this.responseTicks;
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b1 = buffer[offset];
        int b2 = buffer[offset + 1];
        int b3 = buffer[offset + 2];
        int b4 = buffer[offset + 3];

        // convert signed bytes to unsigned values
        if (b1 < 0) {
            // Same as b1 & 0xFF: a byte of -1 becomes 128 + 127 = 255.
            b1 = 128 + (b1 & 127);
        }
        if (b2 < 0) {
            b2 = 128 + (b2 & 127);
        }
        if (b3 < 0) {
            b3 = 128 + (b3 & 127);
        }
        if (b4 < 0) {
            b4 = 128 + (b4 & 127);
        }

        // Shifts happen on long so a first byte of 0x80 or more does not turn the result negative;
        // the range is 0 to 2^32-1.
        return ((long)b1 << 24) + ((long)b2 << 16) + ((long)b3 << 8) + (long) b4;
    }

    /**
     * Reads the NTP time stamp at the given offset in the buffer and returns
     * it as a system time (milliseconds since January 1, 1970).
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // The fraction is in units of 2^-32 s; e.g. 0x80000000 gives 500 ms. Seconds are unsigned,
        // so timestamps past the 2036 NTP era rollover come out wrong here.
        return ((seconds - NTP_EPOCH_OFFSET) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * Writes system time (milliseconds since January 1, 1970) as an NTP time stamp
     * at the given offset in the buffer.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMs) {
        long seconds = timeMs / 1000L;
        long milliseconds = timeMs - seconds * 1000L;
        seconds += NTP_EPOCH_OFFSET;
        // Milliseconds scaled to 2^-32 s units; e.g. 250 ms gives 0x40000000. The product stays
        // far below long overflow because milliseconds is under 1000.
        long fraction = milliseconds * 0x100000000L / 1000L;

        // write seconds in big endian format
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);

        // write fraction in big endian format
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        // Only three fraction bytes are written exactly; the fourth byte is below millisecond
        // resolution.
        buffer[offset++] = (byte)(fraction >> 8);

        // low order bits should be random data
        buffer[offset] = (byte)(Math.random() * 255.0);
    }

    /**
     * The Network Time Protocol (NTP) Timestamp Format.
     */
    public static final int REFERENCE_TIME_OFFSET = 16;
    public static final int ORIGINATE_TIME_OFFSET = 24;
    public static final int RECEIVE_TIME_OFFSET = 32;
    public static final int TRANSMIT_TIME_OFFSET = 40;
    public static final int NTP_PACKET_SIZE = 48;

    public static final int NTP_PORT = 123;
    public static final int NTP_MODE_CLIENT = 3;
    public static final int NTP_VERSION = 3;
}
