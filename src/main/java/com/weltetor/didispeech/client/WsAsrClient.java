/*
 * Streams audio to a speech-recognition WebSocket and turns the server's JSON replies into
 * AsrCallback events, driven by a small state machine held in an AtomicReference. connect moves
 * IDLE to CONNECTING and arms a ready timeout. The listener sends a start message on open and
 * moves to READY when the server confirms. After that, VAD_START events, final results and the
 * finish handshake move the state through SPEAKING, SILENCE_WAITING and FINISHING. One scheduler
 * thread shared by all instances runs every timer: one slot for the ready, cold-start or silence
 * timeout, a separate finish timeout, and a heartbeat that pings or closes on inactivity. Callers
 * set language, token, keywords, URL and timeouts before connect, feed audio through sendAudio,
 * and end with closeWebSocket or forceClose; forceClose, onFailure and onClosed all cancel the
 * timers and return the state to IDLE.
 */
package com.weltetor.didispeech.client;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.AsrCallback;
import pg0.ApolloToggles;
import pg0.SpeechEventTracker;
import common.AppLogger;

/**
 * WebSocket 流式语音识别客户端
 * <p>
 * 协议流程：
 * 1. 连接 WebSocket
 * 2. 发送 start 消息，服务端返回 ready（连接态）
 * 3. 发送音频数据（binary），服务端返回 result/event
 * 4. VAD_START → 说话态，result(is_final=true) → 沉默倒计时
 * 5. 沉默超时 → 静音策略 / VAD_START 恢复说话态
 * 6. 收到 need_lease → 回调，确认后发送 lease_ack；收到 expired → 关闭连接
 * 7. 发送 finish，等待 result(is_total_final=true)
 */
public class WsAsrClient {

    /**
     * Lifecycle of one connection, with the allowed moves listed in isValidTransition. IDLE can
     * only go to CONNECTING, and every other state may drop back to IDLE. CONNECTING can never
     * jump straight to FINISHING.
     */
    public enum State {
        IDLE,           // 未连接 / 已销毁
        CONNECTING,     // 连接中，等待 ready
        READY,          // 已连接，等待 VAD_START（语音开始）
        SPEAKING,       // VAD_START 后，用户正在说话
        SILENCE_WAITING,// is_final 结果后，等待用户继续输入（倒计时）
        FINISHING,      // 已发送 finish，等待 is_total_final
    }

    /**
     * Fallback endpoint, used by buildUrl only when neither asrUrl nor wsDomain has been set.
     */
    private static final String WS_URL = "wss://aiot-proxy.example/speech/facade/ws/stream-asr";

    /**
     * Sent in every start message; FORMAT and SAMPLE_RATE tell the server what the raw bytes
     * passed to sendAudio contain.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String FORMAT = "pcm";
    private static final int SAMPLE_RATE = 16000;

    // 默认耗时配置
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 4000;
    /**
     * Each default is passed as the fallback argument to the matching experiment lookup below.
     */
    private static final int DEFAULT_FINISH_TIMEOUT_MS = 3000;
    private static final int DEFAULT_HEARTBEAT_INTERVAL_MS = 1000;
    /**
     * The ready timeout covers the whole connection attempt plus the wait for the server's ready
     * reply.
     */
    private static final int DEFAULT_READY_TIMEOUT_MS = 5000;

    /**
     * Each instance builds its own client with read and write timeouts of zero, which OkHttp
     * treats as no timeout, so idle detection is left to the heartbeat.
     */
    private final OkHttpClient mClient;
    /**
     * Holds the live socket. connect sets it, forceClose clears it through getAndSet, and onClosed
     * clears it too; while it is null every send helper skips silently.
     */
    private final AtomicReference<WebSocket> mWebSocket = new AtomicReference<>();
    /**
     * Changed only by compareAndSet in connect and transitionTo, so the listener thread, the
     * scheduler thread and caller threads agree on one value.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.IDLE);

    // 静态 ScheduledExecutorService（所有实例共享）
    public static class Scheduler {
        /**
         * A single thread runs the timeouts and heartbeats of every instance in turn, and the
         * timeout tasks call AsrCallback on it, so a slow callback delays all other clients'
         * timers.
         */
        public static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    }

    // 实例标识（用于日志区分多个实例）
    private final int instanceId;
    /**
     * Process-wide counter, read and advanced only inside the synchronized nextInstanceId.
     */
    private static int instanceSeq = 0;

    // 当前超时 future（ready / cold_start / silence 共用，保证同一时刻只有一个）
    private volatile ScheduledFuture<?> currentTimeout;
    // finish 后的超时强制关闭 future
    private volatile ScheduledFuture<?> finishTimeout;
    // 心跳 + 网络超时检测 future
    private volatile ScheduledFuture<?> heartbeatFuture;

    // 最后一次网络活跃时间
    private volatile long lastActiveTime = 0L;

    // 当前会话信息
    private String sessionId;

    // ASR 服务地址，非空时直接使用，不拼接 wsDomain
    private String asrUrl;

    // WebSocket 域名，asrUrl 为空时用于拼接请求地址
    private String wsDomain;

    /**
     * Passed with sessionId to every tracker report; connect overwrites it with the current time.
     */
    private long sessionStartTimeMs;

    // 识别结果回调
    private volatile AsrCallback mCallback;
    /**
     * Default value sent as config.language in the start message; setLanguage replaces it only
     * with a non-empty value.
     */
    private String language = "zh-CN";

    /**
     * Sent in the start message and given to reportStart; setToken replaces it only with a
     * non-empty value.
     */
    private String token = "YOUR_TOKEN";

    /**
     * Optional hot words, added to the start config only when non-empty.
     */
    private String keywords;

    // 冷启动超时时间（毫秒），仅 READY 状态（未开始说话）生效，default=0（不生效）
    private int coldStartTimeoutMs;
    // 静音超时时间（毫秒），仅 SILENCE_WAITING 状态（已说过话，静音等待）生效，default=0（不生效）
    private int silenceTimeoutMs;

    /**
     * Codes passed to AsrCallback.onTimeout: 1 when no speech began while READY, 2 when silence
     * lasted too long after a final result.
     */
    public static final int TIMEOUT_COLD_START = 1;
    public static final int TIMEOUT_SILENCE = 2;

    // 音频发送统计
    private long audioBytes = 0;
    /**
     * Both counters grow with each sendAudio call and are handed to reportFinish when
     * closeWebSocket runs in READY or a later state.
     */
    private long audioFrames = 0;

    // 错误码（自定义）
    public static final int ERROR_SOCKET_FAILED = 7001;
    /**
     * Codes passed to onError and the tracker. 7001 marks a socket failure, 7002 an error message
     * from the server, 7004 a ready reply with INTERNAL_ERROR, 7005 heartbeat inactivity, 7010 a
     * missing ready, and 7012 lease expiry.
     */
    public static final int ERROR_SERVER_ERROR = 7002;
    public static final int ERROR_UNKNOW_ERROR = 7003;
    public static final int ERROR_INTERNAL_ERROR = 7004;
    public static final int ERROR_NETWORK_INACTIVE = 7005;
    public static final int ERROR_READY_TIMEOUT = 7010;
    public static final int ERROR_LEASE_TIMEOUT = 7012;

    public static final int READY_SUCCESS = 1;

    /**
     * 构造函数
     *
     * @param callback 识别结果回调
     */
    public WsAsrClient(AsrCallback callback) {
        // Ids start at 1 and are used only to tag log lines and tracker reports.
        instanceId = nextInstanceId();
        this.mCallback = callback;
        mClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build();
    }

    /**
     * cancel(false) lets a timeout task that is already running finish. The slot is cleared either
     * way, so this also works when nothing is pending or the task has already fired.
     */
    private void cancelCurrentTimeout() {
        Future f = currentTimeout;
        if (f != null && !f.isDone()) {
            f.cancel(false);
        }
        currentTimeout = null;
    }

    /**
     * Same pattern for the finish timer. It has its own slot, so scheduleTimeout can never cancel
     * it.
     */
    private void cancelFinishTimeout() {
        Future f = finishTimeout;
        if (f != null && !f.isDone()) {
            f.cancel(false);
        }
        finishTimeout = null;
    }

    /**
     * 设置冷启动超时时间（毫秒），仅 READY 状态生效，传 0 不生效
     */
    public void setColdStartTimeoutMs(int timeoutMs) {
        // Zero or negative values are ignored, so once a positive timeout is set it cannot be
        // switched back off through this setter.
        if (timeoutMs > 0) {
            this.coldStartTimeoutMs = timeoutMs;
        }
    }

    /**
     * 设置静音超时时间（毫秒），仅 SILENCE_WAITING 状态生效，传 0 不生效
     */
    public void setSilenceTimeoutMs(int timeoutMs) {
        // Same rule as the cold-start setter: only positive values are stored.
        if (timeoutMs > 0) {
            this.silenceTimeoutMs = timeoutMs;
        }
    }

    /**
     * Each getter reads one key from the same experiment group, takes its int value and widens it
     * to long. The values are read when used, so a change applies from the next connect, heartbeat
     * start or finish.
     */
    private static long getConnectionTimeoutMs() {
        return ApolloToggles.getExperimentValue("Android_assistant_ws_asr_config", "connection_timeout_ms", DEFAULT_CONNECTION_TIMEOUT_MS).intValue();
    }

    private static long getFinishTimeoutMs() {
        return ApolloToggles.getExperimentValue("Android_assistant_ws_asr_config", "finish_timeout_ms", DEFAULT_FINISH_TIMEOUT_MS).intValue();
    }

    private static long getHeartbeatIntervalMs() {
        return ApolloToggles.getExperimentValue("Android_assistant_ws_asr_config", "heartbeat_interval_ms", DEFAULT_HEARTBEAT_INTERVAL_MS).intValue();
    }

    private static long getReadyTimeoutMs() {
        return ApolloToggles.getExperimentValue("Android_assistant_ws_asr_config", "ready_timeout_ms", DEFAULT_READY_TIMEOUT_MS).intValue();
    }

    /**
     * Whitelist used by transitionTo. Any pair not listed, such as FINISHING to SPEAKING, is
     * rejected and logged by the caller.
     */
    private boolean isValidTransition(State from, State to) {
        switch (from) {
            case IDLE:
                return to == State.CONNECTING;
            case CONNECTING:
                return to == State.READY || to == State.IDLE;
            case READY:
                return to == State.SPEAKING || to == State.FINISHING || to == State.IDLE;
            case SPEAKING:
                return to == State.SILENCE_WAITING || to == State.FINISHING || to == State.IDLE;
            case SILENCE_WAITING:
                return to == State.SPEAKING || to == State.FINISHING || to == State.IDLE;
            case FINISHING:
                return to == State.IDLE;
            default:
                return false;
        }
    }

    /**
     * Synchronized on the class so two constructors running at once never get the same id.
     */
    private static synchronized int nextInstanceId() {
        return ++instanceSeq;
    }

    /**
     * Arming a ready, cold-start or silence timeout first cancels whichever one is pending, so the
     * shared slot never holds more than one.
     */
    private void scheduleTimeout(Runnable task, long delayMs) {
        cancelCurrentTimeout();
        currentTimeout = Scheduler.EXECUTOR.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Replies to a need_lease message; reached only through confirmLease(true).
     */
    private void sendLeaseAck() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "lease_ack");
        } catch (JSONException e) {
            AppLogger.error("asr stream build lease_ack msg failed: " + e.getMessage());
            return;
        }
        // If the socket is already gone, the ack is dropped without an error.
        WebSocket ws = mWebSocket.get();
        if (ws != null) {
            ws.send(json.toString());
            AppLogger.debug("asr stream sent lease_ack msg=" + json);
        }
    }

    /**
     * Sent by the heartbeat. The server's pong arrives in onMessage, which refreshes
     * lastActiveTime like any other text frame.
     */
    private void sendPing() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "ping");
        } catch (JSONException e) {
            AppLogger.error("asr stream build ping msg failed: " + e.getMessage());
            return;
        }
        WebSocket ws = mWebSocket.get();
        if (ws != null) {
            ws.send(json.toString());
            AppLogger.debug("asr stream sent ping");
        }
    }

    /**
     * Sent from onOpen as the first frame. The server's ready reply to it is what moves the state
     * from CONNECTING to READY.
     */
    private void sendStartMessage() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "start");
            json.put("app_id", APP_ID);
            json.put("token", token);
            JSONObject config = new JSONObject();
            config.put("language", language);
            config.put("sample_rate", SAMPLE_RATE);
            config.put("format", FORMAT);
            config.put("enable_interim_results", true);
            config.put("enable_punctuation", true);
            config.put("max_alternatives", 1);
            // Keywords are added only when set; setKeywords never stores an empty string.
            if (keywords != null && !keywords.isEmpty()) {
                config.put("keywords", keywords);
            }
            json.put("config", config);
        } catch (JSONException e) {
            AppLogger.error("asr stream build start msg failed: " + e.getMessage());
            return;
        }
        WebSocket ws = mWebSocket.get();
        // Nothing is sent if forceClose cleared the socket between onOpen and this point.
        if (ws != null) {
            ws.send(json.toString());
            // 日志中不输出 token
            AppLogger.debug("start msg config=" + json.optJSONObject("config"));
        }
    }

    /**
     * Any previous heartbeat is stopped and the inactivity clock reset to now. The first check
     * runs one interval later.
     */
    private void startHeartbeat() {
        stopHeartbeat();
        lastActiveTime = System.currentTimeMillis();
        // Both limits are read once per heartbeat start, so a config change applies only from the
        // next connection.
        final long heartbeatIntervalMs = getHeartbeatIntervalMs();
        final long connectionTimeoutMs = getConnectionTimeoutMs();
        heartbeatFuture = Scheduler.EXECUTOR.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                final State currentState = state.get();
                // No checks while connecting (the ready timeout covers that), while finishing (the
                // finish timeout covers that) or after close.
                if (currentState == State.IDLE
                        || currentState == State.CONNECTING
                        || currentState == State.FINISHING) {
                    return;
                }
                // lastActiveTime is set when the heartbeat starts and then only when a text
                // message arrives, so this measures the time since the server last sent anything.
                long idle = System.currentTimeMillis() - lastActiveTime;
                // With the defaults of 1000 and 4000 ms, an idle time of 1500 ms sends a ping. An
                // idle time of 4200 ms reports network_inactive, calls onError(7005) and
                // force-closes. Because checks run once per interval, closing can come up to one
                // interval after the limit.
                if (idle > connectionTimeoutMs) {
                    AppLogger.error("asr stream network inactive for " + idle + "ms, closing connection");
                    SpeechEventTracker.WsStreamTracker.reportTimeout(sessionId, "network_inactive", sessionStartTimeMs);
                    if (mCallback != null) {
                        mCallback.onError(ERROR_NETWORK_INACTIVE, "network inactive timeout");
                    }
                    // forceClose sets IDLE, so any tick that still runs afterwards returns at the
                    // state check.
                    forceClose();
                } else if (idle > heartbeatIntervalMs) {
                    sendPing();
                }
            }
        }, heartbeatIntervalMs, heartbeatIntervalMs, TimeUnit.MILLISECONDS);
    }

    private void stopHeartbeat() {
        Future f = heartbeatFuture;
        if (f != null && !f.isDone()) {
            f.cancel(false);
        }
        heartbeatFuture = null;
    }

    /**
     * Lock-free loop: when the compareAndSet fails, the state is read and checked again against
     * the whitelist. Asking for the state already held returns true without logging, so repeated
     * IDLE requests from several close paths do no harm.
     */
    private boolean transitionTo(State newState) {
        State current;
        do {
            current = state.get();
            if (current == newState) {
                return true;
            }
            if (!isValidTransition(current, newState)) {
                AppLogger.error("asr stream[" + instanceId + "] invalid state transition: " + current + " -> " + newState);
                return false;
            }
        } while (!state.compareAndSet(current, newState));
        // current here is the exact value that the compareAndSet replaced.
        AppLogger.debug("asr stream[" + instanceId + "] state: " + current + " -> " + newState);
        return true;
    }

    private void updateActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * One listener is shared by every socket this client opens. onOpen, onMessage and onFailure
     * check the state so they can ignore events from an older socket or events that arrive after a
     * close.
     */
    private final WebSocketListener mListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            AppLogger.debug("asr stream[" + instanceId + "] onOpen success, state=" + state.get());
            // An onOpen from a socket that was already force-closed or replaced finds a state
            // other than CONNECTING, so that socket is closed instead of starting a session.
            if (state.get() != State.CONNECTING) {
                AppLogger.warn("asr stream[" + instanceId + "] onOpen ignored, not in CONNECTING state");
                webSocket.close(1000, "stale connection");
                return;
            }
            sendStartMessage();
            // The heartbeat starts here but skips its checks until the ready reply moves the state
            // past CONNECTING.
            startHeartbeat();
            SpeechEventTracker.WsStreamTracker.reportConnect(sessionId, sessionStartTimeMs, instanceId);
            if (mCallback != null) {
                mCallback.onConnected();
            }
        }

        // Armed only when the first ready reply moves the state to READY. When it fires it just
        // reports and calls onTimeout; it does not close the connection.
        public final void startColdStartTimer() {
            if (coldStartTimeoutMs <= 0) {
                AppLogger.debug("asr stream cold start timer skipped, timeout=" + coldStartTimeoutMs);
                return;
            }
            AppLogger.debug("asr stream cold start timer started, timeout=" + coldStartTimeoutMs + "ms");
            scheduleTimeout(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("asr stream coldStart timeout：" + coldStartTimeoutMs + "ms");
                    SpeechEventTracker.WsStreamTracker.reportTimeout(sessionId, "cold_start_timeout", sessionStartTimeMs);
                    if (mCallback != null) {
                        mCallback.onTimeout(TIMEOUT_COLD_START);
                    }
                }
            }, coldStartTimeoutMs);
        }

        // Armed when a final result arrives while SPEAKING. A VAD_START that comes before it fires
        // cancels it through the shared slot.
        public final void startSilenceTimer() {
            if (silenceTimeoutMs <= 0) {
                AppLogger.debug("asr stream silence timer skipped, timeout=" + silenceTimeoutMs);
                return;
            }
            AppLogger.debug("asr stream silence timer started, timeout=" + silenceTimeoutMs + "ms");
            scheduleTimeout(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("asr stream silence timeout：" + silenceTimeoutMs + "ms");
                    SpeechEventTracker.WsStreamTracker.reportTimeout(sessionId, "silence_timeout", sessionStartTimeMs);
                    if (mCallback != null) {
                        mCallback.onTimeout(TIMEOUT_SILENCE);
                    }
                }
            }, silenceTimeoutMs);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            // Every text frame, including pong and error, counts as network activity, even one
            // that is then dropped as arriving in IDLE.
            updateActiveTime();
            AppLogger.debug("asr stream[" + instanceId + "] onMessage：" + text);
            // Frames still arriving after forceClose are ignored once the state is IDLE.
            if (state.get() == State.IDLE) {
                AppLogger.debug("asr stream[" + instanceId + "] onMessage ignored in IDLE state");
                return;
            }
            try {
                JSONObject json = new JSONObject(text);
                String type = json.optString("type");
                // optString returns an empty string for a missing key, so absent type, code or
                // message fields never throw here.
                String code = json.optString("code");
                String msg = json.optString("message");
                switch (type) {
                    case "ready": {
                        String requestId = json.optString("request_id");
                        if ("INTERNAL_ERROR".equals(code)) {
                            AppLogger.error("asr stream ready error, message:" + msg);
                            SpeechEventTracker.WsStreamTracker.reportError(sessionId, ERROR_INTERNAL_ERROR, msg, "server", sessionStartTimeMs);
                            if (mCallback != null) {
                                mCallback.onError(ERROR_INTERNAL_ERROR, msg);
                            }
                            forceClose();
                            return;
                        }
                        // Only this exact message counts as ready; any other ready frame is
                        // ignored apart from the INTERNAL_ERROR check above.
                        if ("Recognition started".equals(msg)) {
                            State current = state.get();
                            // The ready timeout is cancelled and the cold-start timer armed only
                            // for a ready that arrives while CONNECTING. A repeated ready is only
                            // reported and logged.
                            if (current == State.CONNECTING) {
                                cancelCurrentTimeout();
                                if (transitionTo(State.READY)) {
                                    startColdStartTimer();
                                }
                            }
                            SpeechEventTracker.WsStreamTracker.reportReady(sessionId, sessionStartTimeMs);
                            AppLogger.debug("asr stream ready, session-uuid:" + requestId);
                        }
                        break;
                    }
                    case "result": {
                        // getJSONArray and getJSONObject(0) throw JSONException when alternatives
                        // is missing or empty. The outer catch then logs it, and the callback and
                        // state changes below are skipped.
                        JSONArray alternatives = json.getJSONArray("alternatives");
                        boolean isFinal = json.optBoolean("is_final", false);
                        boolean isTotalFinal = json.optBoolean("is_total_final", false);
                        JSONObject alt = alternatives.getJSONObject(0);
                        String recognizedText = alt.optString("text", "");
                        AppLogger.debug("asr stream result:" + recognizedText + " isFinal:" + isFinal + " is_total_final:" + isTotalFinal);
                        // Empty texts are not forwarded, but they still drive the is_final and
                        // is_total_final handling below.
                        if (mCallback != null && !recognizedText.isEmpty()) {
                            mCallback.onResult(recognizedText, isFinal);
                        }
                        if (isFinal) {
                            // A final result outside SPEAKING, for example during FINISHING, only
                            // logs the current state.
                            if (state.get() == State.SPEAKING) {
                                transitionTo(State.SILENCE_WAITING);
                                startSilenceTimer();
                                AppLogger.debug("asr stream event VAD_END:" + json.optString("vad_end_time"));
                            } else {
                                AppLogger.debug("state:" + state.get());
                            }
                        }
                        // A total-final result ends the session. If is_final and is_total_final
                        // are both true while SPEAKING, onResult fires, the state becomes
                        // SILENCE_WAITING with a silence timer, and then forceClose cancels that
                        // timer and sets IDLE.
                        if (isTotalFinal) {
                            SpeechEventTracker.WsStreamTracker.reportSuccess(sessionId, recognizedText, sessionStartTimeMs);
                            forceClose();
                            return;
                        }
                        break;
                    }
                    case "event": {
                        if ("VAD_START".equals(code)) {
                            State current = state.get();
                            if (current == State.READY || current == State.SILENCE_WAITING) {
                                // VAD_START in READY or SILENCE_WAITING cancels whichever
                                // cold-start or silence timer is pending; during SPEAKING or
                                // FINISHING it changes nothing.
                                transitionTo(State.SPEAKING);
                                cancelCurrentTimeout();
                                AppLogger.debug("asr stream event VAD_START:" + json.optString("vad_start_time"));
                            }
                        } else if ("VAD_END".equals(code)) {
                            AppLogger.debug("asr stream event VAD_END:" + json.optString("vad_end_time"));
                        }
                        break;
                    }
                    case "need_lease": {
                        AppLogger.debug("asr stream need_lease received");
                        if (mCallback != null) {
                            // The client never acks by itself; lease_ack goes out only when
                            // confirmLease(true) is called.
                            mCallback.onNeedLease();
                        }
                        break;
                    }
                    case "expired": {
                        // An expired lease is reported, passed to onError(7012), and closes the
                        // connection at once.
                        SpeechEventTracker.WsStreamTracker.reportError(sessionId, ERROR_LEASE_TIMEOUT, msg, "server", sessionStartTimeMs);
                        if (mCallback != null) {
                            mCallback.onError(ERROR_LEASE_TIMEOUT, msg);
                        }
                        AppLogger.error("asr stream lease expired");
                        forceClose();
                        return;
                    }
                    case "pong": {
                        AppLogger.debug("asr stream received pong");
                        break;
                    }
                    case "error": {
                        AppLogger.error("asr stream[" + instanceId + "] server error:" + json);
                        // A server error message is reported, passed to onError(7002) and
                        // force-closes the connection; the return skips the break path.
                        SpeechEventTracker.WsStreamTracker.reportError(sessionId, ERROR_SERVER_ERROR, msg, "server", sessionStartTimeMs);
                        if (mCallback != null) {
                            mCallback.onError(ERROR_SERVER_ERROR, msg);
                        }
                        forceClose();
                        return;
                    }
                    default: {
                        // Unknown types are only logged, so new server message kinds do not break
                        // the session.
                        AppLogger.debug("asr stream unknown message type: " + type + ", json=" + json);
                        break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing required field ends up here. The message is dropped
                // but the connection stays open.
                AppLogger.error("asr stream parse message failed: " + e.getMessage());
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            AppLogger.error("asr stream[" + instanceId + "] error：" + t.getMessage());
            // Timers are cancelled before the IDLE check, so even a failure reported after
            // forceClose leaves nothing scheduled.
            cancelCurrentTimeout();
            cancelFinishTimeout();
            stopHeartbeat();
            // After forceClose the state is already IDLE, so a failure caused by closing is not
            // reported as an error.
            if (state.get() == State.IDLE) {
                return;
            }
            SpeechEventTracker.WsStreamTracker.reportError(sessionId, ERROR_SOCKET_FAILED, t.getMessage(), "network", sessionStartTimeMs);
            transitionTo(State.IDLE);
            if (mCallback != null) {
                mCallback.onError(ERROR_SOCKET_FAILED, t.getMessage());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            AppLogger.debug("asr stream[" + instanceId + "] onClosing：" + reason);
            // When the server starts closing, the pending timeout and the heartbeat stop here; the
            // remaining cleanup is in onClosed.
            cancelCurrentTimeout();
            stopHeartbeat();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            AppLogger.debug("asr stream[" + instanceId + "] onClosed code:" + code + " reason:" + reason);
            cancelCurrentTimeout();
            cancelFinishTimeout();
            stopHeartbeat();
            mWebSocket.set(null);
            // The state is read before the move to IDLE so the tracker can tell a close during
            // FINISHING from a close in any other state.
            State current = state.get();
            if (current != State.IDLE) {
                transitionTo(State.IDLE);
            }
            SpeechEventTracker.WsStreamTracker.reportDisconnect(sessionId, code, current == State.FINISHING,
                    sessionStartTimeMs, instanceId);
            if (mCallback != null) {
                mCallback.onClosed(code, reason);
            }
        }
    };

    /**
     * 更新回调实例
     * @param callback 新的回调
     */
    public void updateCallback(AsrCallback callback) {
        // The field is volatile, so listener and scheduler threads use the new callback on their
        // next read.
        this.mCallback = callback;
    }

    /**
     * 设置语音识别语言
     *
     * @param language 语言代码
     */
    public void setLanguage(String language) {
        // Null or empty values are ignored and keep the previous language; the other string
        // setters below follow the same rule.
        if (language != null && !language.isEmpty()) {
            this.language = language;
        }
    }

    /**
     * 设置token
     *
     * @param token token
     */
    public void setToken(String token) {
        if (token != null && !token.isEmpty()) {
            this.token = token;
        }
    }

    /**
     * 设置 ASR 服务地址（完整 URL，非空时优先使用，不拼接 wsDomain）
     */
    public void setAsrUrl(String url) {
        if (url != null && !url.isEmpty()) {
            this.asrUrl = url;
        }
    }

    /**
     * 设置 WebSocket 域名
     * 用于 URL 未设置时拼接 path
     */
    public void setWsDomain(String wsDomain) {
        if (wsDomain != null && !wsDomain.isEmpty()) {
            this.wsDomain = wsDomain;
        }
    }

    /**
     * 设置热点词
     *
     * @param keywords 热点词
     */
    public void setKeywords(String keywords) {
        if (keywords != null && !keywords.isEmpty()) {
            this.keywords = keywords;
        }
    }

    /**
     * 构建请求 URL（公开方法，供外部获取）
     *
     * @param sessionId 会话 ID，直接透传到 bizSessionId
     * @return 完整的请求 URL
     */
    public String buildUrl(String sessionId) {
        // Precedence is asrUrl, then wsDomain followed by the fixed stream path, then WS_URL. The
        // session id is appended as-is after bizSessionId with no encoding.
        String baseUrl;
        if (asrUrl != null && !asrUrl.isEmpty()) {
            baseUrl = asrUrl;
        } else if (wsDomain != null && !wsDomain.isEmpty()) {
            baseUrl = wsDomain + "/speech/facade/ws/stream-asr";
        } else {
            baseUrl = WS_URL;
        }
        return baseUrl + "?bizSessionId=" + sessionId;
    }

    /**
     * 设置会话开始信息
     *
     * @param startTimeMs 会话开始时间戳
     */
    public void setSessionStartInfo(long startTimeMs) {
        this.sessionStartTimeMs = startTimeMs;
    }

    /**
     * 连接 WebSocket
     *
     * @param sessionId 会话 ID，直接透传到 bizSessionId
     */
    public void connect(final String sessionId) {
        // Only an IDLE client can connect. A call while any session is active is logged and
        // ignored.
        if (!state.compareAndSet(State.IDLE, State.CONNECTING)) {
            AppLogger.error("asr stream[" + instanceId + "] connect called in invalid state: " + state.get());
            return;
        }
        AppLogger.debug("asr stream[" + instanceId + "] state: IDLE -> CONNECTING");
        this.sessionId = sessionId;
        this.sessionStartTimeMs = System.currentTimeMillis();

        // 构建完整 URL（含 bizSessionId）
        SpeechEventTracker.WsStreamTracker.reportStart(sessionId, token, sessionStartTimeMs, instanceId);
        // The URL is built after the state change, so setAsrUrl or setWsDomain calls made before
        // connect decide the endpoint.
        String requestUrl = buildUrl(sessionId);
        AppLogger.debug("asr stream[" + instanceId + "] connect requestUrl=" + requestUrl);

        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        // The ready timeout is armed before the socket is created, so it covers the connection
        // attempt and the ready reply. On expiry it reports, calls onError(7010) and force-closes.
        final long readyTimeoutMs = getReadyTimeoutMs();
        scheduleTimeout(new Runnable() {
            @Override
            public void run() {
                AppLogger.error("asr stream[" + instanceId + "] ready timeout:" + readyTimeoutMs);
                SpeechEventTracker.WsStreamTracker.reportTimeout(sessionId, "ready_timeout", sessionStartTimeMs);
                if (mCallback != null) {
                    mCallback.onError(ERROR_READY_TIMEOUT, "ready timeout:" + readyTimeoutMs);
                }
                forceClose();
            }
        }, readyTimeoutMs);
        // newWebSocket returns at once and connects in the background; every outcome arrives
        // through mListener.
        WebSocket newWs = mClient.newWebSocket(request, mListener);
        mWebSocket.set(newWs);
    }

    /**
     * 确认续租，回复 lease_ack
     *
     * @param auto 是否确认续租
     */
    public void confirmLease(boolean auto) {
        // false sends nothing, so the lease stays unconfirmed.
        if (auto) {
            sendLeaseAck();
        }
    }

    /**
     * 发送音频数据，并累计发送统计
     */
    public void sendAudio(byte[] data, int offset, int length) {
        WebSocket ws = mWebSocket.get();
        // Audio sent before connect or after any close is dropped with a log line.
        if (ws == null) {
            AppLogger.error("asr stream[" + instanceId + "] websocket is null, skip sendAudio");
            return;
        }
        // offset and length must lie within data. Each call counts as one frame, whatever its
        // size.
        ByteString audio = ByteString.of(data, offset, length);
        ws.send(audio);

        // 音频发送统计
        audioBytes += length;
        audioFrames += 1;
    }

    /**
     * 关闭 WebSocket
     */
    public void closeWebSocket() {
        AppLogger.debug("asr stream[" + instanceId + "] close socket mWebSocket=" + mWebSocket.get());
        // The pending ready, cold-start or silence timeout is cancelled first, since none of them
        // applies once closing starts.
        cancelCurrentTimeout();
        final WebSocket ws = mWebSocket.get();
        State current = state.get();
        // With no socket, or while still connecting, there is nothing to finish, so the socket is
        // dropped at once.
        if (ws == null || current == State.IDLE || current == State.CONNECTING) {
            // 未连接或正在连接中，直接断开，不走 finish 流程
            forceClose();
            return;
        }
        // When no speech has started there is no result to wait for, so the connection closes
        // immediately after the stats are reported.
        if (current == State.READY) {
            // 已连接但未说话，跳过 finish 流程，直接关闭
            AppLogger.debug("asr stream[" + instanceId + "] close in READY state, skip finish flow");
            SpeechEventTracker.WsStreamTracker.reportFinish(sessionId, sessionStartTimeMs, audioBytes, audioFrames);
            forceClose();
            return;
        }
        // 已在说话（SPEAKING / SILENCE_WAITING），发 finish 等 is_total_final
        try {
            // SPEAKING and SILENCE_WAITING reach this point, and so does FINISHING: a second call
            // resends finish, keeps the state and restarts the finish timer.
            SpeechEventTracker.WsStreamTracker.reportFinish(sessionId, sessionStartTimeMs, audioBytes, audioFrames);
            JSONObject json = new JSONObject();
            json.put("type", "finish");
            ws.send(json.toString());
            AppLogger.debug("asr stream sent finish message, waiting for is_total_final");
            transitionTo(State.FINISHING);
            cancelFinishTimeout();
            final long finishTimeoutMs = getFinishTimeoutMs();
            // If is_total_final does not arrive within the finish timeout (3000 ms by default),
            // the socket is force-closed without an error callback.
            finishTimeout = Scheduler.EXECUTOR.schedule(new Runnable() {
                @Override
                public void run() {
                    AppLogger.error("asr stream[" + instanceId + "] finish timeout, force close");
                    SpeechEventTracker.WsStreamTracker.reportTimeout(sessionId, "finish_timeout", sessionStartTimeMs);
                    forceClose();
                }
            }, finishTimeoutMs, TimeUnit.MILLISECONDS);
        } catch (JSONException e) {
            AppLogger.error("asr stream send finish msg failed: " + e.getMessage());
            forceClose();
        }
    }

    /**
     * 强制关闭 WebSocket，不发 finish，直接断开连接
     * 适用于异常场景（socket 断开、协议错误、超时等）
     */
    public void forceClose() {
        // Can be called repeatedly: it cancels all three timers and moves to IDLE from any state.
        // getAndSet ensures only one caller closes a given socket, using normal closure code 1000.
        AppLogger.debug("asr stream[" + instanceId + "] force close socket");
        cancelCurrentTimeout();
        cancelFinishTimeout();
        stopHeartbeat();
        transitionTo(State.IDLE);
        WebSocket ws = mWebSocket.getAndSet(null);
        if (ws != null) {
            ws.close(1000, "client close");
        }
    }

    public int getInstanceId() {
        return instanceId;
    }
}
