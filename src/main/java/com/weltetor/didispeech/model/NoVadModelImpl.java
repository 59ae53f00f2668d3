/*
 * Streams microphone PCM to a speech-recognition service without local voice detection, either
 * live over a WebSocket client or as one HTTP upload made after the session ends. start opens a
 * session once and picks the path. The WebSocket path connects first and launches the
 * audio-pumping task only from the onConnected callback. The HTTP path launches a task that
 * buffers every read until closed becomes true and then posts it all. Callbacks are bound to one
 * WebSocket client and drop events once it is no longer the current client field, which close and
 * stop5 clear.
 */
package com.weltetor.didispeech.model;

import com.weltetor.didispeech.VadModel;
import com.weltetor.didispeech.asr.SpeechListener;
import com.weltetor.didispeech.client.DeviceWrapper;
import com.weltetor.didispeech.client.NewAsrClient;
import com.weltetor.didispeech.client.WsAsrClient;

import hg0.AsrCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pg0.AudioUtils;
import pg0.Logger;
import pg0.Tracker;

import tg0.TaskExecutor;

public class NoVadModelImpl extends VadModel {

    /**
     * The WebSocket path copies these into the client when it is created. The HTTP path reads
     * keywords, token, endpoint and asrUrl only when the request is sent after closing.
     */
    public String endpoint;
    public String token;
    public String language;
    public String asrUrl;
    public String keywords;
    public String wsDomain;
    public SpeechListener listener;
    public int silenceTimeoutMs;  // 续语音静音超时
    public int coldStartTimeoutMs; // 首句冷启动超时

    public NoVadModelImpl(int sampleRate, SpeechListener listener) {
        super(sampleRate);
        this.listener = listener;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Used instead of asrUrl when autoUrlSwitch is set; the HTTP or WS one is chosen by useWs.
     */
    private static final String HTTP_TEST_URL = "http://203.0.113.10:8000/speech/facade/api/stream/asr";
    private static final String WS_TEST_URL = "ws://203.0.113.10:8000/speech/facade/ws/stream-asr";

    public boolean autoUrlSwitch;

    public void setAutoUrlSwitch(boolean autoUrlSwitch) {
        this.autoUrlSwitch = autoUrlSwitch;
    }

    public void setUseWs(boolean useWs) {
        this.useWs = useWs;
    }

    @Override
    public void start(String asrUrl) {

        // Unlocked fast check: while a session is running (closed is false), start does nothing.
        if (!closed) {
            return;
        }
        // The lock is on VadModel.class, so starts of all instances serialize. closed is checked
        // again because another thread may have opened the session between the first check and
        // taking the lock.
        synchronized (VadModel.class) {
            if (!closed) {
                return;
            }
            closed = false;
            Logger.info("useWs = " + useWs + " buffer len = " + buffer.length);
            // A null argument keeps the asrUrl set earlier through setAsrUrl.
            if (asrUrl != null) {
                this.asrUrl = asrUrl;
            }
            // autoUrlSwitch overrides both the argument and setAsrUrl.
            if (autoUrlSwitch) {
                this.asrUrl = useWs ? WS_TEST_URL : HTTP_TEST_URL;
            }
            // WebSocket mode does not launch the audio task here but waits for onConnected, so no
            // audio is read before the socket is up.
            if (useWs) {
                startWsAsrClient();
            } else {
                launchTask();
            }
        }
    }

    /**
     * Holds the whole session's audio in memory and makes a single request after the loop exits,
     * so HTTP results can only arrive after close.
     */
    public class HttpAsrTask implements Runnable {
        @Override
        public void run() {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Spins until closed becomes true; reads returning zero or less append nothing and
            // leave speechStatus unchanged.
            while (!closed) {
                int readSize = AudioUtils.read(pcmStream, buffer, 0, buffer.length);
                if (readSize > 0) {
                    outputStream.write(buffer, 0, readSize);
                    speechStatus = SpeechStatus.NO_VAD_START;
                    Logger.info("VadModel--->test asr no vad feed status=" + speechStatus);
                }
            }

            speechStatus = SpeechStatus.NO_VAD_END;
            sendRequest(outputStream);
        }

        public final void sendRequest(ByteArrayOutputStream outputStream) {
            Logger.info("test asr result send request");
            try {
                // Wraps the accumulated PCM with the fixed arguments 16000, 1 and 16; the
                // constructor's sampleRate is not consulted here.
                byte[] asrData = DeviceWrapper.wrapPcm(outputStream.toByteArray(), 16000, 1, 16);
                NewAsrClient.curl(asrData, keywords, token, endpoint, asrUrl, createHttpCallback(), false);
            } catch (IOException e) {
                Tracker.getInstance().trackAsrError(-2, e.getMessage());
                Logger.error("test http asr result send request exception: " + e.getMessage());
                if (listener != null) listener.onError(-2, "send request failed: " + e.getMessage());
            }
        }

        public final AsrCallback createHttpCallback() {
            return new AsrCallback() {
                @Override
                public void onSpeechStart() {}

                @Override
                public void onConnected() {}

                @Override
                public void onSilenceTimeout(int reason) {}

                @Override
                public void onAsrResult(String asrResult, boolean isFinal) {
                    try {
                        JSONObject root = new JSONObject(asrResult);
                        // A missing errno counts as success. For example, errno 1001 is tracked
                        // and reaches the listener as code 8001, while any other nonzero errno is
                        // only tracked; both return before parsing.
                        int errno = root.optInt("errno", 0);
                        if (errno != 0) {
                            String errmsg = root.optString("errmsg", "unknown error");
                            if (errno == 1001 && listener != null) {
                                listener.onError(8001, errmsg);
                            }
                            Tracker.getInstance().trackAsrError(errno, errmsg);
                            return;
                        }
                    } catch (JSONException e) {
                        Logger.error("test asr parse errno failed: " + e.getMessage());
                    }
                    String result = parseAsrResult(asrResult);
                    // null covers both bad JSON and a missing data object. A data object without
                    // content yields an empty string, which is still forwarded as a result.
                    if (result == null) {
                        if (listener != null) listener.onError(-1, "parse asr result failed");
                        return;
                    }
                    Logger.info("test asr result=" + result);
                    if (listener != null) listener.onResult(result, isFinal);
                }

                @Override
                public void onSocketError(int code, String msg) {}

                @Override
                public void onSocketClose(int code, String reason) {}
            };
        }

        /**
         * Extracts data.content from the response and returns null, after tracking the error, when
         * either the JSON or its data object is missing.
         */
        public final String parseAsrResult(String text) {
            try {
                JSONObject json = new JSONObject(text);
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    Logger.error("test asr parseAsrResult: data is null, text=" + text);
                    Tracker.getInstance().trackAsrError(-1, "data field missing");
                    return null;
                }
                return data.optString("content", "");
            } catch (JSONException e) {
                Logger.error("test asr parseAsrResult text:" + text + "exception="
                        + e.getMessage());
                Tracker.getInstance().trackAsrError(-2, text + e.getMessage());
            }
            return null;
        }
    }

    public final void launchTask() {
        // The task type is chosen by useWs at call time. For WebSocket it is reached only through
        // onConnected, so each connected client starts its own pump.
        Runnable task = useWs ? new WsAudioTask() : new HttpAsrTask();
        TaskExecutor.getInstance().execute(task);
    }


    public final void startWsAsrClient() {
        // 关闭上一轮残留的旧连接
        WsAsrClient last = sLastClient;
        // sLastClient is static, so this may force-close a client created by another instance.
        // That instance's own client field is left as it was.
        if (last != null) {
            Logger.info("VadModel--->startWsAsrClient: forceClose sLastClient=" + last.getInstanceId());
            last.forceClose();
        }

        WsAsrClient newClient = new WsAsrClient(null);
        // client is set before the callback is attached and before connect, so isStale is false
        // for events from newClient. Once client changes, this client's callbacks go silent.
        client = newClient;
        sLastClient = newClient;
        newClient.updateCallback(createCallback(newClient));
        Logger.info("VadModel--->startWsAsrClient: newClient=" + newClient.getInstanceId());
        // 将超时等配置透传给底层 client
        newClient.setSilenceTimeoutMs(silenceTimeoutMs);
        newClient.setColdStartTimeoutMs(coldStartTimeoutMs);
        newClient.setKeywords(keywords);
        newClient.setToken(token);
        newClient.setLanguage(language);
        newClient.setWsDomain(wsDomain);
        newClient.setAsrUrl(asrUrl);
        // connect comes last so every setting above is in place before the socket opens. Setters
        // called after this do not reach the client.
        newClient.connect(endpoint);
    }

    /**
     * 创建与指定 client 绑定的回调。
     * 若该 client 已非当前 client（陈旧回调），一律拦截不转发。
     */
    public final AsrCallback createCallback(WsAsrClient boundClient) {
        return new AsrCallback() {
            /** 判断当前回调是否属于陈旧的 client */
            private boolean isStale() {
                // close and stop5 set client to null, so after teardown every event, including the
                // bound client's own close, is treated as stale.
                return client != boundClient;
            }

            @Override
            public void onSpeechStart() {
                if (isStale()) {
                    return;
                }
                if (listener != null) listener.onSpeechStart();
            }

            @Override
            public void onConnected() {
                if (isStale()) {
                    Logger.warn("VadModel--->onConnected ignored, stale client=" + boundClient.getInstanceId());
                    return;
                }
                Logger.info("VadModel--->WebSocket connected, start asr stream, "
                        + "currentClient=" + (client != null ? client.getInstanceId() : "null"));
                // This is the only place WebSocket audio streaming begins.
                launchTask();
            }

            @Override
            public void onSilenceTimeout(int reason) {
                if (isStale()) {
                    Logger.info("VadModel--->onSilenceTimeout ignored, stale client=" + boundClient.getInstanceId());
                    return;
                }
                // Reasons 1 and 2 only change the log line; any reason, known or not, ends speech
                // via onSpeechEnd.
                if (reason == 1) {
                    Logger.info("VadModel--->cold start timeout, no speech detected");
                } else if (reason == 2) {
                    Logger.info("VadModel--->silence timeout, user stopped speaking");
                }
                if (listener != null) listener.onSpeechEnd();
            }

            @Override
            public void onAsrResult(String result, boolean isFinal) {
                if (isStale()) {
                    Logger.info("VadModel--->onAsrResult ignored, stale client=" + boundClient.getInstanceId());
                    return;
                }
                if (listener != null) listener.onResult(result, isFinal);
            }

            @Override
            public void onSocketError(int code, String msg) {
                // 陈旧回调：只打日志，不转发 listener.onError
                if (isStale()) {
                    Logger.info("VadModel--->onSocketError ignored, stale client=" + boundClient.getInstanceId());
                    return;
                }
                Logger.error("VadModel--->WebSocket error: " + code + ", " + msg
                        + ", currentClient=" + (client != null ? client.getInstanceId() : "null"));
                if (listener != null) listener.onError(code, "WebSocket error: " + msg);
            }

            @Override
            public void onSocketClose(int code, String reason) {
                if (isStale()) {
                    Logger.info("VadModel--->onSocketClose ignored, stale client=" + boundClient.getInstanceId());
                    return;
                }
                Logger.info("VadModel--->WebSocket closed: " + code + ", " + reason
                        + ", currentClient=" + (client != null ? client.getInstanceId() : "null"));
                // Closing the model ends the audio loop and clears client, which makes later
                // events from this client stale.
                NoVadModelImpl.this.close();
            }
        };
    }

    /**
     * Read by the audio task and by callbacks as well as by close. Users copy it to a local before
     * the null check so that check and the following call see the same object.
     */
    public volatile WsAsrClient client;
    /** 跨实例共享：记录最后一个 startWsAsrClient 创建的 client（静态，全进程唯一） */
    public static volatile WsAsrClient sLastClient;

    /**
     * Reads client again for every chunk, so once close clears it, the remaining reads are dropped
     * rather than sent. currentClient serves only the start log.
     */
    public class WsAudioTask implements Runnable {
        @Override
        public void run() {
            WsAsrClient currentClient = client;
            Logger.info("VadModel--->WsAudioTask started, isClosed=" + closed
                    + ", client=" + (currentClient != null ? currentClient.getInstanceId() : "null"));
            int count = 0;
            while (!closed) {
                int readSize = AudioUtils.read(pcmStream, buffer, 0, buffer.length);
                if (readSize > 0) {
                    WsAsrClient wsClient = client;
                    if (wsClient != null) {
                        wsClient.sendAudio(buffer, 0, readSize);
                        count++;
                        // Only the first five sends are logged; count keeps growing for the final
                        // total.
                        if (count <= 5) {
                            Logger.info("VadModel--->WsAudioTask sent audio, read=" + readSize
                                    + " count=" + count + ", client=" + wsClient.getInstanceId());
                        }
                    }
                }
            }
            Logger.info("VadModel--->WsAudioTask ended, total sent=" + count);
        }
    }

    @Override
    public void close() {
        super.close();
        // One read of the field, so the null check and closeWebSocket act on the same client even
        // if another thread replaces it.
        WsAsrClient c = this.client;
        Logger.info("VadModel--->closed() called, client=" + (c != null ? c.getInstanceId() : "null"));
        if (c != null) {
            c.closeWebSocket();
            // Nulling the field marks this client's pending callbacks as stale.
            this.client = null;
        }
    }

    @Override
    public void stop5() {
        // Same client teardown as close, run after the superclass's own stop5 handling.
        super.stop5();
        WsAsrClient c = this.client;
        Logger.info("VadModel--->stop() called, client=" + (c != null ? c.getInstanceId() : "null"));
        if (c != null) {
            c.closeWebSocket();
            this.client = null;
        }
    }

    /**
     * 将租约确认转发给底层 WsAsrClient。
     */
    public void confirmLease(boolean success) {
        // Without a current client, such as before connect or after close, the confirmation is
        // dropped.
        WsAsrClient c = this.client;
        if (c != null) {
            c.confirmLease(success);
        }
    }

    /** 设置 WS ASR 服务域名，仅在 useWs=true 时生效 */
    public void setWsDomain(String wsDomain) {
        this.wsDomain = wsDomain;
    }

    /** 设置静音超时时间（ms） */
    public void setSilenceTimeoutMs(int ms) {
        // Copied into the client only when startWsAsrClient builds one.
        this.silenceTimeoutMs = ms;
    }

    /** 设置首句冷启动超时时间（ms） */
    public void setColdStartTimeoutMs(int ms) {
        this.coldStartTimeoutMs = ms;
    }

    /** 设置 asr url */
    public void setAsrUrl(String asrUrl) {
        this.asrUrl = asrUrl;
    }

    /**
     * Used by both paths: passed to the WebSocket client at creation and to the HTTP request when
     * it is sent.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

}
