/*
 * Streams text to a speech-synthesis server over one OkHttp WebSocket and hands the returned audio
 * frames to a TtsCallback. connect resets per-session state, opens the socket and only buffers
 * text; onOpen sends start_session, and the server's session_started reply marks the session ready
 * and flushes the buffer as a synthesize message. appendText batches later text with a 50 ms
 * debounce, flushText sends at once, and sendFinishSession is held back until the session is
 * ready. Each outgoing start or synthesize message arms a response timeout on the main looper, and
 * any incoming text or binary frame disarms it.
 */
package speech;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import kx.OmegaTracker;
import lx.PickerItem;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class WsTtsClient {
    public static final String DEFAULT_WS_URL = "wss://tts-gateway.example/speech/facade/ws/tts";
    public final OkHttpClient httpClient;
    public WebSocket webSocket;
    public volatile int taskId;
    public TtsCallback callback;
    public int sequence; // 合成序列号，每条文本 +1
    public String voice;
    public String wsUrl;
    public String sessionId;
    public String uid;
    public String lastText;
    public int audioPacketCount = 0;
    public long totalAudioBytes = 0;
    public volatile boolean sessionStarted;    // 收到 session_started 后置为 true
    public long responseTimeoutMs = 3000;    // 3秒超时
    /**
     * Runs on the main looper when responseTimeoutMs passes with no frame received since a start
     * or synthesize message. It reports code 1012 to the callback and to error tracking, appending
     * the last sent text to the message when there is one.
     */
    public final Runnable responseTimeoutTask = () -> {
        String msg = TextUtils.isEmpty(lastText) ? "response timeout" : ("response timeout. text: " + lastText);
        if (callback != null) {
            callback.onError(ERROR_RESPONSE_TIMEOUT, msg, taskId);
        }
        trackError(lastText, ERROR_RESPONSE_TIMEOUT, msg);
    };
    /**
     * OkHttp calls these methods on its own WebSocket thread, not the main thread, so the
     * TtsCallback methods invoked here run off the main thread, while the timeout error is raised
     * on the main thread.
     */
    public final WebSocketListener socketListener = new WebSocketListener() {

        @Override
        public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
            super.onOpen(webSocket, response);
            SpeechLogger.logD("tts stream 连接成功");
            // start_session can only go out once the socket is open, which is why text given to
            // connect waits in textBuffer until the server answers.
            sendStartSession();
        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
            super.onMessage(webSocket, text);
            SpeechLogger.logD("tts stream 收到文本：" + text);
            // 收到任意响应，取消超时检测
            mainHandler.removeCallbacks(responseTimeoutTask);
            try {
                JSONObject json = new JSONObject(text);
                // optString yields an empty string for a missing type, and any type other than the
                // three cases below is ignored.
                String type = json.optString("type");
                switch (type) {
                    case "session_started":
                        sessionStarted = true;
                        SpeechLogger.logD("tts stream 会话启动成功");
                        // If text already went out, flushing again is skipped; otherwise this
                        // sends what connect or appendText buffered, and flushPending also
                        // releases a finish_session stored by sendFinishSession while the session
                        // was not ready.
                        if (!textSent) {
                            flushText(null);
                        }
                        break;
                    case "session_finished":
                        SpeechLogger.logD("tts stream 收到 session_finished, 准备触发 onAudioFinish 回调, taskId=" + taskId);
                        if (callback != null) {
                            callback.onAudioFinish(taskId);
                        }
                        break;
                    case "error":
                        if (callback != null) {
                            // Server errors are reported with code 0 and the raw JSON as the
                            // message; unlike timeouts and socket failures they are not passed to
                            // trackError.
                            callback.onError(0, text, taskId);
                        }
                        SpeechLogger.logD("tts stream 服务端报错：" + text);
                        break;
                }
            } catch (JSONException e) {
                // A frame that is not valid JSON is only printed; the timeout was already
                // cancelled above, so no error reaches the callback for it.
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // 收到音频块，取消超时检测
            mainHandler.removeCallbacks(responseTimeoutTask);
            // These counters are zeroed by connect, sendFinishSession and reset, so the logged
            // totals cover audio since the last of those calls.
            audioPacketCount++;
            int length = bytes.size();
            totalAudioBytes += length;
            SpeechLogger.logD("收到音频包：" + audioPacketCount
                    + "  大小：" + length
                    + "  累计：" + totalAudioBytes + "  taskId:" + taskId);
            // toByteArray returns a fresh copy, so the callback may keep or change the array.
            byte[] audioData = bytes.toByteArray();
            if (callback != null) {
                callback.onAudioData(audioData, taskId);
            }
        }

        @Override
        public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            super.onClosing(webSocket, code, reason);
            SpeechLogger.logD("tts stream 收到正在关闭：" + reason);
        }

        @Override
        public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            super.onClosed(webSocket, code, reason);
            SpeechLogger.logD("tts stream 收到已关闭");
        }

        @Override
        public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            mainHandler.removeCallbacks(responseTimeoutTask);
            t.printStackTrace();
            // The error is reported and tracked only when a callback is set; the timeout is
            // cancelled either way.
            if (callback != null) {
                String responseMsg = (response != null) ? response.message() : "";
                String throwableMsg = (t.getMessage() != null) ? t.getMessage() : "";
                String exceptionName = t.getClass().getSimpleName();
                String errorMsg;
                // For example, response message "Bad Request" with throwable message "timeout"
                // gives "Bad Request: timeout"; no response and a throwable without a message
                // gives the simple class name, such as "EOFException"; a response message alone is
                // used as is.
                if (!throwableMsg.isEmpty()) {
                    errorMsg = responseMsg.isEmpty() ? throwableMsg : (responseMsg + ": " + throwableMsg);
                } else {
                    errorMsg = responseMsg.isEmpty() ? exceptionName : responseMsg;
                }
                SpeechLogger.logD("tts stream 收到失败：class=" + exceptionName + " Throwable=" + throwableMsg
                        + " responseCode=" + (response != null ? response.code() : -1)
                        + " responseMsg=" + errorMsg);
                callback.onError(ERROR_SOCKET_FAILURE, errorMsg, taskId);
                trackError(lastText, ERROR_SOCKET_FAILURE, errorMsg);
            }
        }
    };
    /**
     * Posts and cancels responseTimeoutTask; removeCallbacks drops every queued copy, so several
     * sends before a reply are all cleared by one incoming frame.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int ERROR_RESPONSE_TIMEOUT = 1012;
    private static final int ERROR_SOCKET_FAILURE = 1013;

    /** 延迟 flush 的时间 (ms) */
    public static final long TEXT_DEBOUNCE_MS = 50;

    public volatile boolean textSent;              // 已发送过文本时，session_started 不再 flush
    public volatile boolean finishPending;          // finish_session 因 session 未就绪被暂存
    public volatile int pendingFinishTaskId;        // 暂存的 finish 对应的 taskId
    /**
     * Holds text not yet sent; sendSynthesizeText empties it after each send, and reset clears it.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    /**
     * Uses the same main looper as mainHandler, so flushPending runs on the main thread when
     * triggered by the debounce.
     */
    public final Handler flushHandler = new Handler(Looper.getMainLooper());

    public final Runnable flushTask = this::flushPending;
    public volatile boolean flushScheduled;

    /**
     * Passing 0 for responseTimeoutMs keeps the 3000 ms default, and an empty or null URL falls
     * back to DEFAULT_WS_URL.
     */
    public WsTtsClient(TtsCallback callback, long responseTimeoutMs, int taskId) {
        this(callback, responseTimeoutMs, taskId, null);
    }

    public WsTtsClient(TtsCallback callback, long responseTimeoutMs, int taskId, String wsUrl) {
        if (responseTimeoutMs != 0) {
            this.responseTimeoutMs = responseTimeoutMs;
        }
        this.wsUrl = TextUtils.isEmpty(wsUrl) ? DEFAULT_WS_URL : wsUrl;
        SpeechLogger.logD("tts stream WsTtsClient wsUrl=" + this.wsUrl + ", input=" + wsUrl);
        this.callback = callback;
        this.taskId = taskId;
        // Zero read and write timeouts disable OkHttp's own timeouts for this socket, so a silent
        // server is detected only by responseTimeoutTask, while a ping every 20 seconds keeps the
        // connection alive.
        httpClient = new OkHttpClient.Builder()
                .pingInterval(20, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build();
    }

    /**
     * After a change, sendFinishSession calls carrying the old non-zero id are skipped, and later
     * callbacks report the new id.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
        SpeechLogger.logD("tts stream set taskId: " + taskId);
    }

    /**
     * A null or empty sessionId gets a random UUID; an empty uid leaves the previous uid in place,
     * so it carries over between connects.
     */
    public void connect(String text, String voice, String sessionId, String uid) {
        this.voice = voice;
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        } else {
            this.sessionId = UUID.randomUUID().toString();
        }
        if (!TextUtils.isEmpty(uid)) {
            this.uid = uid;
        }
        sessionStarted = false;
        textSent = false;
        finishPending = false;
        pendingFinishTaskId = 0;
        sequence = 0;
        audioPacketCount = 0;
        totalAudioBytes = 0;
        mainHandler.removeCallbacks(responseTimeoutTask);
        SpeechLogger.logD("tts stream connect text=" + text
                + ", sessionId=" + this.sessionId
                + ", uid=" + this.uid);
        // Any earlier socket is closed with normal-closure code 1000 before the new one opens;
        // both use the same socketListener.
        if (webSocket != null) {
            webSocket.close(1000, "client exit");
        }
        Request request = new Request.Builder()
                .url(wsUrl)
                .build();
        webSocket = httpClient.newWebSocket(request, socketListener);
        // 文本先进入缓冲，session 启动后才发送
        flushText(text);
    }

    /**
     * A taskId of 0 skips the id check. The pending debounce is cancelled because any buffered
     * text is sent right here, ahead of finish_session, so the server receives it before the
     * session ends.
     */
    public synchronized void sendFinishSession(int taskId) {
        if (taskId != 0 && taskId != this.taskId) {
            SpeechLogger.logD("tts stream sendFinishSession taskId mismatch: finish=" + taskId + ", current=" + this.taskId + ", skip");
            return;
        }
        flushHandler.removeCallbacks(flushTask);
        flushScheduled = false;
        if (!sessionStarted) {
            // session 尚未准备好，暂存 finish 指令，等 session_started 后自动发送
            finishPending = true;
            pendingFinishTaskId = taskId;
            SpeechLogger.logD("tts stream sendFinishSession pending, session not started yet");
            return;
        }
        if (textBuffer.length() > 0) {
            sendSynthesizeText(textBuffer.toString());
            textSent = true;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", "finish_session");
            json.put("session_id", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webSocket != null) {
            webSocket.send(json.toString());
        }
        // Counters restart so the next task's audio totals begin at zero.
        audioPacketCount = 0;
        totalAudioBytes = 0;
        OmegaTracker.trackStreamLinkEvent("sendFinishSession", "sessionId=" + sessionId + " taskId=" + taskId);
        SpeechLogger.logD("tts stream 已发送 finish_session");
    }

    /**
     * Each call restarts the 50 ms timer, so three appends 20 ms apart go out as one synthesize
     * message about 50 ms after the last. Before session_started the text only accumulates and no
     * timer is armed.
     */
    public synchronized void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textBuffer.append(text);
        }
        // 只有 session 已就绪时才启动延迟 flush
        if (sessionStarted) {
            flushHandler.removeCallbacks(flushTask);
            flushHandler.postDelayed(flushTask, TEXT_DEBOUNCE_MS);
            flushScheduled = true;
        } else {
            SpeechLogger.logD("tts stream appendText cached (session not started): " + text);
        }
    }

    /**
     * Null or empty text just flushes what is buffered; before the session starts nothing is sent.
     */
    public synchronized void flushText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textBuffer.append(text);
        }
        if (sessionStarted) {
            // session 已可用，立即发送，取消所有延迟 flush
            flushHandler.removeCallbacks(flushTask);
            flushScheduled = false;
            flushPending();
        }
        // session 未就绪时不触发延迟 flush，收到 session_started 后调用 flushText(null) 发送
    }

    /**
     * Runs from the debounce timer or from flushText. Calling sendFinishSession from here
     * re-enters the same object lock, which Java monitors allow.
     */
    public final synchronized void flushPending() {
        flushScheduled = false;
        if (textBuffer.length() > 0 && sessionStarted) {
            sendSynthesizeText(textBuffer.toString());
            textSent = true;
        }
        // Reached after session_started through flushText(null), so sendFinishSession now finds
        // sessionStarted true and sends the buffer plus finish_session instead of storing it
        // again.
        if (finishPending) {
            finishPending = false;
            int tid = pendingFinishTaskId;
            pendingFinishTaskId = 0;
            sendFinishSession(tid);
        }
    }

    /**
     * Reports one error event through OmegaTracker with the text, numeric code and message as
     * attributes; used for timeouts and socket failures.
     */
    public final void trackError(String text, int errorCode, String errorMsg) {
        OmegaTracker.trackOmegaEvent(new PickerItem.Builder()
                .setEventId("wyc_stream_tts_error_bt")
                .putAttr("text", text)
                .putAttr("error_code", errorCode)
                .putAttr("error_msg", errorMsg)
                .build());
        SpeechLogger.logD("   EVENT_TTS_TEXT ERROR=+" + text);
    }

    /**
     * Requests 16000 Hz PCM audio in zh-CN at speed 1.0; uid is included only when non-empty.
     */
    public final void sendStartSession() {
        JSONObject config = new JSONObject();
        try {
            config.put("voice", voice);
            config.put("sample_rate", 16000);
            config.put("format", "pcm");
            config.put("language", "zh-CN");
            config.put("speed", 1.0);
            if (!TextUtils.isEmpty(uid)) {
                config.put("uid", uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", "start_session");
            json.put("session_id", sessionId);
            json.put("app_id", "YOUR_APP_ID");
            json.put("token", "YOUR_TOKEN");
            json.put("config", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webSocket != null) {
            webSocket.send(json.toString());
            // The timeout is armed only when the message was handed to a socket.
            mainHandler.postDelayed(responseTimeoutTask, responseTimeoutMs);
        }
        OmegaTracker.trackStreamLinkEvent("sendStartSession", "sessionId=" + sessionId);
        SpeechLogger.logD("tts stream 已发送 start_session" + json);
    }

    public final void sendSynthesizeText(String text) {
        // connect and reset set sequence to 0, so the first text of a session is sent with
        // sequence 1, the next with 2.
        sequence++;
        lastText = text;
        JSONObject json = new JSONObject();
        try {
            json.put("type", "synthesize");
            json.put("session_id", sessionId);
            json.put("sequence", sequence);
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webSocket != null) {
            webSocket.send(json.toString());
            mainHandler.postDelayed(responseTimeoutTask, responseTimeoutMs);
        }
        // The buffer is cleared even when webSocket is null, so text flushed without a socket is
        // dropped.
        textBuffer.setLength(0);
        OmegaTracker.trackStreamLinkEvent("sendSynthesizeText", "sessionId=" + sessionId + " seq=" + sequence + " text=" + lastText);
        SpeechLogger.logD("tts stream 已发送文本：" + json);
    }

    /**
     * Returns the client to its pre-connect state: cancels both timers, clears buffer, flags and
     * sessionId, then closes the socket with code 1000 and drops it, so connect must be called
     * again before more text is sent.
     */
    public void reset() {
        textBuffer.setLength(0);
        sessionStarted = false;
        textSent = false;
        finishPending = false;
        pendingFinishTaskId = 0;
        flushHandler.removeCallbacks(flushTask);
        flushScheduled = false;
        SpeechLogger.logD("tts stream close socket");
        sequence = 0;
        mainHandler.removeCallbacks(responseTimeoutTask);
        sessionId = null;
        audioPacketCount = 0;
        totalAudioBytes = 0;
        if (webSocket != null) {
            webSocket.close(1000, "client exit");
            webSocket = null;
        }
    }

    /**
     * Null before the first connect and after reset.
     */
    public WebSocket getWebSocket() {
        return this.webSocket;
    }

}
