package og0;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import audio.AudioInput;
import common.AppLogger;

/**
 * The speech SDK's PCM injection over a socket: start() listens on port 9876 of this device and
 * writes what each connected client sends (16 kHz mono 16-bit PCM) into audio.AudioInput, one
 * client after another, until stop(). start() blocks while it serves.
 */
public final class PcmSocketServer {
    public static final int PORT = 9876;
    private static final PcmSocketServer INSTANCE = new PcmSocketServer();

    private volatile ServerSocket server;

    public static PcmSocketServer getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (server != null) {
            return;
        }
        try (ServerSocket socket = new ServerSocket(PORT, 1, InetAddress.getLoopbackAddress())) {
            server = socket;
            AppLogger.debug("PcmSocketServer listening on " + PORT);
            while (!socket.isClosed()) {
                try (Socket client = socket.accept(); InputStream in = client.getInputStream()) {
                    byte[] buffer = new byte[640];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        AudioInput.getInstance().writePcm(buffer, n);
                    }
                } catch (IOException e) {
                    AppLogger.debug("PcmSocketServer client ended: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            AppLogger.debug("PcmSocketServer ended: " + e.getMessage());
        } finally {
            server = null;
        }
    }

    public void stop() {
        ServerSocket socket = server;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                AppLogger.warn("PcmSocketServer close failed, ignored");
            }
        }
    }
}
