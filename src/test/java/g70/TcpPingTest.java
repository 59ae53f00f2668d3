/*
 * Each socket test binds a ServerSocket on a free loopback port and starts a thread that plays the
 * ping server. That thread reads eight-byte probes and answers "OK" after 30 ms. configureAndStart
 * writes TcpPing's static mIp and mPort and starts the run. The listener's results arrive through
 * the main looper, so the test keeps idling it until heard has enough entries. setUp saves the
 * statics that the runs change, and tearDown restores them and clears mListener, so later tests in
 * the process see the original configuration.
 */
package g70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import d70.SdkConfig;
import f70.PingListener;

/**
 * The card reader SDK's TCP ping, as its host calls it: each probe goes to the ping server, whose "OK"
 * answers time it; the listener hears the average on the main thread, or the error code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TcpPingTest {

    /**
     * The three fields below hold the static values saved in setUp, written back in tearDown.
     */
    private String ip;
    private int port;
    private String sdkId;
    /**
     * Appended to from listener callbacks and read by the waiting loops; the copy-on-write list
     * tolerates those coming from different threads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final PingListener listener = new PingListener() {
        @Override
        public void onPing(int delay) {
            heard.add("ping " + delay);
        }

        @Override
        public void onFailed(int code) {
            heard.add("failed " + code);
        }
    };

    @Before
    public void setUp() {
        ip = TcpPing.mIp;
        port = TcpPing.mPort;
        sdkId = SdkConfig.sdkId;
    }

    @After
    public void tearDown() {
        TcpPing.mIp = ip;
        TcpPing.mPort = port;
        TcpPing.mListener = null;
        SdkConfig.sdkId = sdkId;
    }

    @Test
    public void threeProbesAnsweredOkGiveTheirAverageDelay() throws Exception {
        List<String> probes = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back with getLocalPort. A backlog of 1 is
        // enough for the single connection a run opens.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    // readFully blocks until all eight bytes of a probe have arrived, so a probe
                    // split across packets is still read whole.
                    byte[] probe = new byte[8];
                    for (int i = 0; i < 3; i++) {
                        in.readFully(probe);
                        probes.add(new String(probe, "US-ASCII"));
                        // The 30 ms pause before each answer puts every measured delay at 30 ms or
                        // more, which the average >= 30 assertion rests on.
                        Thread.sleep(30);
                        out.write("OK".getBytes("US-ASCII"));
                        out.flush();
                    }
                } catch (Exception ignored) {
                    // the test's assertions tell what was missed
                }
            });
            answering.start();

            // A count of 3 matches the three answers the server thread gives; a larger count would
            // leave the run waiting on a fourth answer.
            TcpPing.configureAndStart("127.0.0.1", server.getLocalPort(), 3, listener);
            awaitHeard();
            // Bounded at 5 s so a server thread stuck in accept or readFully cannot hang the test.
            answering.join(5_000);
        }

        assertEquals(List.of("HELLWORD", "HELLWORD", "HELLWORD"), probes);
        assertEquals(1, heard.size());
        int average = Integer.parseInt(heard.get(0).substring("ping ".length()));
        assertTrue("average " + average, average >= 30);
        // A successful run also stores its average in SdkConfig.sdkId as a decimal string.
        assertEquals(String.valueOf(average), SdkConfig.sdkId);
    }

    @Test
    public void aConnectionLostAfterOneAnsweredProbeGivesTheErrorThenThatProbesDelay() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    byte[] probe = new byte[8];
                    in.readFully(probe);
                    Thread.sleep(30);
                    out.write("OK".getBytes("US-ASCII"));
                    out.flush();
                    // The second probe is read but never answered. The close from
                    // try-with-resources, after setSoLinger(true, 0), sends the reset.
                    in.readFully(probe);
                    // the connection is reset instead of answering the second probe
                    socket.setSoLinger(true, 0);
                } catch (Exception ignored) {
                    // the test's assertions tell what was missed
                }
            });
            answering.start();

            TcpPing.configureAndStart("127.0.0.1", server.getLocalPort(), 3, listener);
            long end = System.currentTimeMillis() + 10_000;
            // Two events are expected here, so awaitHeard, which stops at the first, is not used.
            while (heard.size() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            answering.join(5_000);
        }

        assertEquals(2, heard.size());
        // The error comes through onPing as a negative delay, before the average. That average
        // covers only the one answered probe, so it is still at least 30.
        assertEquals("ping -20004", heard.get(0));
        int average = Integer.parseInt(heard.get(1).substring("ping ".length()));
        assertTrue("average " + average, average >= 30);
    }

    @Test
    public void aServerThatRefusesAndACountOutOfRangeAreReported() throws Exception {
        int closedPort;
        // The socket is opened only to learn a free port and is closed at once, so the connect in
        // the run is refused.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = server.getLocalPort();
        }
        TcpPing.configureAndStart("127.0.0.1", closedPort, 2, listener);
        awaitHeard();
        assertEquals(List.of("ping -20004"), new ArrayList<>(heard));
        // After a failed run, sdkId holds "0" instead of an average.
        assertEquals("0", SdkConfig.sdkId);

        heard.clear();
        // This is checked with no looper idle in between, so the rejection of a count of 6 reaches
        // onFailed on the calling thread, before any run starts.
        TcpPing.startPing(6, listener);
        assertEquals(List.of("failed -13011"), new ArrayList<>(heard));
    }

    /** Runs the main looper until the listener hears the run, which posts to it from its own thread. */
    private void awaitHeard() throws InterruptedException {
        // Gives up after 10 s of real time, leaving the assertions to report an empty heard.
        long end = System.currentTimeMillis() + 10_000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
