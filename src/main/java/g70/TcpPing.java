/*
 * Measures TCP round-trip delay to a configurable host. startPing checks the probe count and then
 * starts a worker thread that connects, sends a fixed probe up to that many times, and checks each
 * two-byte reply against an expected value. The thread sums the delays of matching replies and
 * computes an average. Each result or negative error code is posted as a Message to a main-looper
 * Handler, which writes it into SdkConfig.sdkId and passes it to the listener's onPing. The
 * socket, streams, counters and listener all live in static fields, so two runs started at the
 * same time would share them.
 */
package g70;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import d70.CryptoUtils;
import d70.Logger;
import d70.SdkConfig;

import f70.PingListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpPing {
    /**
     * Mean delay in milliseconds from the last run; the worker thread resets it to 0 at the start
     * of each run.
     */
    public static long average;
    /**
     * Counts probes whose reply did not match; it is reset to 0 right after a successful connect,
     * so only the current run counts.
     */
    public static int failedTime;
    /**
     * Set by startPing and read by mHandler when a result arrives.
     */
    public static PingListener mListener;
    public static Socket msocket;
    /**
     * Default target; configureAndStart overwrites mIp and mPort before it starts a run.
     */
    public static String mIp = "tcp-ping.service.example";
    public static int mPort = 9999;
    public static OutputStream socketOut = null;
    public static InputStream socketIn = null;

    /**
     * Returns 0 on success, -20003 on a connect timeout and -20004 on any other failure, and
     * stores the streams that sendAndReceive and closeSocket use later.
     */
    public static int connectSocket(String ip, int port) {
        try {
            msocket = new Socket();
            msocket.connect(new InetSocketAddress(ip, port), 3000);
            if (!msocket.isConnected()) {
                msocket.connect(new InetSocketAddress(ip, port), 2000);
            }
            // Caps each blocking read at 5 s, so a silent server ends in a SocketTimeoutException
            // and the -20003 code.
            msocket.setSoTimeout(5000);
            // Turns off Nagle's algorithm so the small probe is sent at once; batching would add
            // wait time to the measured delay.
            msocket.setTcpNoDelay(true);
            socketOut = msocket.getOutputStream();
            socketIn = msocket.getInputStream();
            return 0;
        } catch (SocketTimeoutException e) {
            Logger.logException(e);
            return -20003;
        } catch (Exception e) {
            Logger.logException(e);
            return -20004;
        }
    }

    /**
     * Closes the input stream, then the output stream, then the socket; any error is rethrown
     * undeclared through sneakyThrow, so callers can get an IOException without a throws clause.
     */
    public static void closeSocket() {
        try {
            Logger.log("closeTcpsocket", Logger.nfcLogTag);
            InputStream socketIn = TcpPing.socketIn;
            if (socketIn != null) {
                socketIn.close();
            }
            OutputStream socketOut = TcpPing.socketOut;
            if (socketOut != null) {
                socketOut.close();
            }
            Socket msocket = TcpPing.msocket;
            if (msocket != null) {
                msocket.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing if either argument is null.
     */
    public static void writeBytes(OutputStream outputStream, byte[] bytes) {
        try {
            if (bytes != null && outputStream != null) {
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the elapsed milliseconds for a matching reply, 0 for a mismatched or short reply
     * (and failedTime goes up by one), or a negative code if an exception is thrown; for example,
     * a matching reply after 42 ms returns 42.
     */
    public static long sendAndReceive(byte[] request) {
        long delay = 0;
        byte[] reply = new byte[2];
        try {
            // The clock starts before the write, so the delay covers the write, the flush and the
            // read.
            long currentTimeMillis = System.currentTimeMillis();
            Logger.log("  Delay sendTCP in  " + CryptoUtils.bytesToHex(request), Logger.nfcLogTag);
            writeBytes(socketOut, request);
            msocket.setSoTimeout(5000);
            // A single read into a two-byte buffer may return fewer bytes; that case fails the
            // read != 2 check below and counts as a failure.
            int read = socketIn.read(reply);
            if (!"4F4B".equals(CryptoUtils.bytesToHex(reply)) || read != 2) {
                failedTime++;
            } else {
                delay = System.currentTimeMillis() - currentTimeMillis;
            }
            Logger.log("  Delay sendTCP out  " + CryptoUtils.bytesToHex(reply) + "   length " + read + "  时间  " + delay, Logger.nfcLogTag);
            return delay;
        } catch (SocketTimeoutException e) {
            Logger.logException(e);
            return -20003;
        } catch (Exception e) {
            Logger.logException(e);
            return -20004;
        }
    }

    public static String getIp() {
        return mIp;
    }

    public static int getPort() {
        return mPort;
    }

    public static int getFailedTime() {
        return failedTime;
    }

    public static int setFailedTime(int value) {
        failedTime = value;
        return value;
    }

    public static long setAverage(long value) {
        average = value;
        return value;
    }

    public static long getAverage() {
        return average;
    }

    public static PingListener getListener() {
        return mListener;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static int connect(String ip, int port) {
        return connectSocket(ip, port);
    }

    /**
     * Sets the target host and port, then starts a run with them.
     */
    public static void configureAndStart(String ip, int port, int times, PingListener pingListener) {
        mIp = ip;
        mPort = port;
        startPing(times, pingListener);
    }

    public static void release() {
        closeSocket();
    }

    /**
     * A null listener makes the call do nothing; a count outside 1 to 5 calls onFailed(-13011) on
     * the caller's thread and starts no thread.
     */
    public static void startPing(final int times, PingListener pingListener) {
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.nfcLogTag);
        if (pingListener != null) {
            mListener = pingListener;
            if (times <= 0 || times > 5) {
                pingListener.onFailed(-13011);
                return;
            }
            // The network work runs on a new thread; results reach the main thread only through
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TcpPing.setAverage(0);
                    long totalDelay = 0;
                    byte[] probe = CryptoUtils.hexToBytes("48454C4C574F5244");
                    int connectCode = TcpPing.connect(TcpPing.getIp(), TcpPing.getPort());
                    Logger.log("tcpflag:" + connectCode, Logger.nfcLogTag);
                    // A negative connect code is posted as it is, so the listener receives it
                    // through onPing and sdkId becomes "0".
                    if (connectCode < 0) {
                        Message message = new Message();
                        message.arg1 = connectCode;
                        TcpPing.getHandler().sendMessage(message);
                        return;
                    }
                    TcpPing.setFailedTime(0);
                    int i = 0;
                    while (true) {
                        if (i < times) {
                            long delay = TcpPing.measureDelay(probe);
                            // Mismatched replies return 0 and still advance i; only a negative
                            // code stops the loop, after posting that code.
                            if (delay >= 0) {
                                totalDelay += delay;
                                i++;
                            } else {
                                Message message = new Message();
                                message.arg1 = (int) delay;
                                TcpPing.getHandler().sendMessage(message);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // If every probe returned 0, nothing is posted. After an early break, a
                    // positive total still posts an average, so the listener can get two messages.
                    if (totalDelay > 0) {
                        // Failed probes add nothing to the total, so average over the successful ones.
                        if (TcpPing.getFailedTime() == 0 || TcpPing.getFailedTime() >= i) {
                            TcpPing.setAverage(totalDelay / ((long) i));
                        } else {
                            TcpPing.setAverage(totalDelay / ((long) (i - TcpPing.getFailedTime())));
                        }
                        Message message = new Message();
                        // The average is narrowed to int to fit into arg1.
                        message.arg1 = (int) TcpPing.getAverage();
                        TcpPing.getHandler().sendMessage(message);
                        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~总:" + totalDelay + "  -  平均:" + TcpPing.getAverage(), Logger.nfcLogTag);
                    }
                    // Every path that gets past the connect step reaches this release.
                    try {
                        TcpPing.release();
                    } catch (Exception e) {
                        // release() may throw IOException without declaring it.
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static long measureDelay(byte[] request) {
        return sendAndReceive(request);
    }

    /**
     * Runs on the main looper, so onPing is always called on the main thread. A positive arg1 such
     * as 87 is stored as the string "87", zero or negative values are stored as "0", and the
     * listener always gets the raw value, including negative codes.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (TcpPing.getListener() != null) {
                if (message.arg1 > 0) {
                    SdkConfig.sdkId = message.arg1 + "";
                } else {
                    SdkConfig.sdkId = "0";
                }
                TcpPing.getListener().onPing(message.arg1);
            }
        }
    };

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so the compiler asks for no throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(e), which
        // ends the control flow as far as the compiler can tell.
        throw (T) thrown;
    }
}
