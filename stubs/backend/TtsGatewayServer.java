/*
 * Stands in for the streaming TTS server (the speech gateway's WebSocket TTS, speech.WsTtsClient's
 * wss://.../speech/facade/ws/tts): a WebSocket server on 127.0.0.1 (a free port) that keeps each
 * connection's session. start_session opens the session (answered session_started); synthesize speaks
 * the message's text into 16 kHz 16-bit PCM sent back in binary frames of 100 ms (a tone a character,
 * 80 ms each, its pitch from the character) and keeps the text (synthesized); a synthesize outside a
 * session is answered with an error ("Session not active"); finish_session ends it (session_finished).
 * No voice is synthesized.
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class TtsGatewayServer {

    private static final int SAMPLE_RATE = 16000;

    /** The texts synthesized, in order. */
    public final List<String> synthesized = new ArrayList<>();
    private final ServerSocket server;

    public TtsGatewayServer() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket), "TtsGateway-conn");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "TtsGateway");
        accept.setDaemon(true);
        accept.start();
    }

    /** The WebSocket address the TTS client is pointed at. */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/speech/facade/ws/tts";
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String session = null;
            while (true) {
                int head = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = head & 0x0f;
                if (opcode == 0x8) {
                    send(out, 0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    send(out, 0xA, payload);
                } else if (opcode == 0x1) {
                    JSONObject message = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                    String type = message.optString("type");
                    if ("start_session".equals(type)) {
                        session = message.optString("session_id");
                        reply(out, "session_started", session);
                    } else if ("synthesize".equals(type) && session != null
                            && session.equals(message.optString("session_id"))) {
                        String text = message.optString("text");
                        synchronized (synthesized) {
                            synthesized.add(text);
                        }
                        speak(out, text);
                    } else if ("synthesize".equals(type)) {
                        JSONObject error = new JSONObject().put("type", "error").put("message", "Session not active");
                        send(out, 0x1, error.toString().getBytes(StandardCharsets.UTF_8));
                    } else if ("finish_session".equals(type)) {
                        reply(out, "session_finished", session);
                        session = null;
                    }
                }
            }
        } catch (IOException | JSONException | java.security.NoSuchAlgorithmException e) {
            // the client went away
        }
    }

    private static void reply(OutputStream out, String type, String session) throws IOException, JSONException {
        JSONObject json = new JSONObject().put("type", type).put("session_id", session);
        send(out, 0x1, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void speak(OutputStream out, String text) throws IOException {
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        int samples = SAMPLE_RATE * 80 / 1000;
        for (int c = 0; c < text.length(); c++) {
            double pitch = 200 + text.charAt(c) % 400;
            for (int i = 0; i < samples; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE));
                chunk.write(sample);
                chunk.write(sample >> 8);
                if (chunk.size() == SAMPLE_RATE / 10 * 2) {
                    send(out, 0x2, chunk.toByteArray());
                    chunk.reset();
                }
            }
        }
        if (chunk.size() > 0) {
            send(out, 0x2, chunk.toByteArray());
        }
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) payload.length >> shift));
            }
        }
        out.write(payload);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }
}
