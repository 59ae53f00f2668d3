/*
 * Drives one streaming speech-synthesis session over a WsTtsClient WebSocket client.
 * startSynthesize builds a new client, reconnects one whose socket is gone, or pushes text into an
 * open one. A single shared TtsCallback sends the client's events back here. The callback drops
 * every event once canceled is set or when its taskId is neither 0 nor the current one. It
 * forwards audio to the receiver and turns finish or error into a listener result plus a
 * completion notification. A "Session not active" error instead closes the client and restarts
 * synthesis on the main looper, up to MAX_SESSION_RETRY times.
 */
package lx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.TtsConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import speech.TtsCallback;
import speech.WsTtsClient;

public class TtsStreamController {
    /**
     * With the check retryCount < MAX_SESSION_RETRY, the first such error moves the count 0→1 and
     * retries, and the second moves it 1→2 and retries. The third sees 2, which is not below 2, so
     * it goes to onSynthesizeError.
     */
    public static final int MAX_SESSION_RETRY = 2; // 最大重试次数

    public Context context;
    public TtsConfig config;
    public String uid;
    public String wsUrl;

    public SynthesisCallback listener;
    public WsTtsClient client;
    public String text;
    public String sessionId;
    /**
     * Lifecycle values written through setState: SYNTHESIZING on start, SUCCESS or ERROR from the
     * result callbacks, CANCELED from cancel, and CLOSED initially and on socket close.
     */
    public final int STATE_SYNTHESIZING = 10;
    public final int STATE_SUCCESS = 11;
    public final int STATE_ERROR = 12;
    public final int STATE_CANCELED = 13;
    public final int STATE_CLOSED = 100;
    public int state = STATE_CLOSED;
    /**
     * Taken from the "timeout" config param on each start and passed to the WsTtsClient
     * constructor. If the param is empty the previous value stays; a non-numeric value makes
     * Long.parseLong throw.
     */
    public long timeout;
    public mx.DataListener audioReceiver;
    /**
     * Volatile because the callback methods compare event task ids against it. An event carrying
     * taskId 0 is accepted whatever this holds.
     */
    public volatile int taskId;
    /**
     * Set first in cancel and cleared at the start of startSynthesize. While true, all four
     * callback methods return immediately.
     */
    public volatile boolean canceled = false;
    public long lastSocketCloseTime = 0;

    public String pendingSessionId;

    // Session not active 错误重试计数
    public AtomicInteger retryCount = new AtomicInteger(0);


    // native 引擎句柄
    public long[] engineHandle = new long[1];
    /**
     * All four methods apply the same two filters in the same order: canceled first, then the
     * task-id match.
     */
    public TtsCallback callback = new TtsCallback() {
        @Override
        public void onAudioData(byte[] data, int taskId) {
            // 如果已取消，不再回调
            if (canceled) {
                SpeechLogger.logD("tts stream discard audio data due to canceled, taskId=" + taskId);
                return;
            }
            // taskId 为 0 或与当前任务一致时才处理，否则丢弃
            if (taskId == 0 || taskId == TtsStreamController.this.taskId) {
                audioReceiver.onAudioData(data, taskId);
            } else {
                SpeechLogger.logD("tts stream discard audio data due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
            }
        }

        @Override
        public void onAudioFinish(int taskId) {
            // 如果已取消，不再回调
            if (canceled) {
                SpeechLogger.logD("tts stream discard audio finish due to canceled, taskId=" + taskId);
                return;
            }
            // taskId 为 0 或与当前任务一致时才处理，否则丢弃
            if (taskId == 0 || taskId == TtsStreamController.this.taskId) {
                SpeechLogger.logD("TtsStreamController onAudioFinish, taskId=" + taskId + ", 准备调用 onSynthesizeSuccess");
                // Reports success with code 0 and the last started text. The client is then reset
                // and nulled, so the next startSynthesize opens a fresh connection instead of
                // reusing this one.
                onSynthesizeSuccess(0, text);
                if (client != null) {
                    client.reset();
                    client = null;
                } else {
                    SpeechLogger.logD("tts stream onAudioFinish: client is null, skip closeWebSocket");
                }
            } else {
                SpeechLogger.logD("tts stream discard audio finish due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
            }
        }

        @Override
        public void onError(int code, String errorMsg, int taskId) {
            // 如果已取消，不再回调
            if (canceled) {
                SpeechLogger.logD("tts stream discard socket error due to canceled, taskId=" + taskId);
                return;
            }
            // taskId 为 0 或与当前任务一致时才处理，否则丢弃
            if (taskId == 0 || taskId == TtsStreamController.this.taskId) {
                // Session not active 错误重试 startSynthesize（带重试上限）
                if (errorMsg != null && errorMsg.contains("Session not active") &&
                        retryCount.get() < MAX_SESSION_RETRY) {
                    // The counter is checked and then incremented as two separate steps, and it is
                    // reset on every startSynthesize call; the retry carries its count across that
                    // reset. So the limit of MAX_SESSION_RETRY bounds retries only while nothing
                    // else resets the count in between.
                    int currentRetry = retryCount.incrementAndGet();
                    SpeechLogger.logD("tts stream Session not active error, retry " + currentRetry + "/" + MAX_SESSION_RETRY + ", taskId=" + taskId);
                    // The client is closed and dropped before the delayed restart, so
                    // startSynthesize takes the path that builds a new WsTtsClient and connects
                    // again instead of appending text to the broken socket.
                    if (client != null) {
                        client.reset();
                        client = null;
                    }
                    // 延迟100ms重试
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (canceled) {
                                return;
                            }
                            SpeechLogger.logD("tts stream retry startSynthesize after Session not active error");
                            int previousRetry = retryCount.get();
                            // Passing null sessionId and uid keeps the stored values. The task id
                            // used is whichever one is current when run executes, not the one from
                            // the error.
                            restartSynthesize(text, TtsStreamController.this.taskId);
                            retryCount.addAndGet(previousRetry);
                        }
                    }, 100);
                } else {
                    onSynthesizeError(code, errorMsg);
                }
            } else {
                SpeechLogger.logD("tts stream discard socket error due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
            }
        }

        @Override
        public void onClose(int code, String reason, int taskId) {
            // 如果已取消，不再回调
            if (canceled) {
                SpeechLogger.logD("tts stream discard socket close due to canceled, taskId=" + taskId);
                return;
            }
            // taskId 为 0 或与当前任务一致时才处理，否则丢弃
            if (taskId == 0 || taskId == TtsStreamController.this.taskId) {
                // Only a matching or zero-id close records the time and marks the state CLOSED; no
                // listener is told.
                lastSocketCloseTime = System.currentTimeMillis();
                setState(STATE_CLOSED);
            } else {
                SpeechLogger.logD("tts stream discard socket close due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
            }
        }
    };


    /**
     * The result listener and completion listener are not set here; they are attached later
     * through their setters.
     */
    public TtsStreamController(Context context, TtsConfig config, mx.DataListener audioReceiver) {
        this.context = context;
        this.config = config;
        this.audioReceiver = audioReceiver;
    }


    public void setListener(SynthesisCallback listener) {
        this.listener = listener;
    }

    public interface CompletionListener {
        void onCompleted();
    }

    public CompletionListener completionListener;

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }


    /**
     * The steps run in a fixed order: clear canceled, zero the retry count, drop the client if the
     * task changed, then adopt non-empty session and uid. Next it reads timeout and speaker,
     * stores text and taskId, and finally connects or reuses.
     */
    public void startSynthesize(String text, int taskId, String sessionId, String uid) {
        SpeechLogger.logD("tts stream start Synthesize controller");
        kx.OmegaTracker.trackStreamLinkEvent("startSynthesize", "taskId=" + taskId + " text=" + text + " sessionId=" + sessionId);
        // 设置 canceled = false
        this.canceled = false;
        // 重置重试计数
        retryCount.set(0);

        // 如果 taskId 变化，关闭旧连接，以便创建全新的 WebSocket 连接
        // 这样可以确保 WebSocket 使用新的 taskId
        if (this.taskId != taskId) {
            if (client != null) {
                SpeechLogger.logD("tts stream taskId changed from " + this.taskId + " to " + taskId + ", close old connection and create new client");
                client.reset();
                client = null;
            }
        }

        // 从参数中获取 sessionId 和 uid，如果参数中没有则使用原有值
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        }
        if (!TextUtils.isEmpty(uid)) {
            this.uid = uid;
        }

        if (!TextUtils.isEmpty(config.getParams().get("timeout"))) {
            timeout = Long.parseLong(Objects.requireNonNull(config.getParams().get("timeout")));
        }
        // 从配置中获取发音人
        String speaker = config.getParams().get("tts_speaker_type");
        // Falls back to a fixed default speaker when the config gives none.
        if (TextUtils.isEmpty(speaker)) {
            speaker = "京京";
        }
        SpeechLogger.logD("tts stream speaker=" + speaker + ", sessionId=" + this.sessionId + ", uid=" + this.uid);
        setState(STATE_SYNTHESIZING);
        this.text = text;
        // Once this is updated, late events from the old client that still carry the previous
        // non-zero id are discarded by the callback filters.
        this.taskId = taskId;

        // 从配置中获取 TTS WebSocket 地址
        String wsUrl = config.getParams().get("tts_ws_url");
        SpeechLogger.logD("tts stream wsUrl from config: " + wsUrl + ", streamConfig=" + config.getParams());
        SpeechLogger.logD("tts stream start Synthesize with taskId: " + taskId);
        // There are three paths. A null client gets a new one plus connect. An existing client
        // whose getWebSocket() is null, as after closeConnection, reconnects. An open socket gets
        // the text through flushText.
        if (client == null) {
            // 第一次连接，传入 sessionId
            client = new WsTtsClient(callback, timeout, taskId, wsUrl);
            client.connect(text, speaker, this.sessionId, this.uid);
            SpeechLogger.logD("tts stream start Synthesize first connect sessionId=" + this.sessionId + " mUid=" + uid);
        } else {
            // 复用已有连接，更新 taskId 后追加文本
            client.setTaskId(taskId);
            if (client.getWebSocket() == null) {
                client.connect(text, speaker, this.sessionId, this.uid);
                SpeechLogger.logD("tts stream start Synthesize reconnect=" + this.sessionId + " mUid=" + uid);
            } else {
                client.flushText(text);
                SpeechLogger.logD("tts stream start Synthesize append text");
            }
        }
    }


    public final void setState(int state) {
        this.state = state;
    }

    /**
     * 后端推理成功回调
     */
    public final void onSynthesizeSuccess(int code, String text) {
        // The listener receives null as its first argument and the success code and text as the
        // rest; completion is notified afterwards.
        SpeechLogger.logD("TtsStreamController onSynthesizeSuccess, code=" + code + ", text=" + text + ", 准备调用 mListener.onFinish");
        this.setState(STATE_SUCCESS);
        if (listener != null) {
            listener.onResult(null, code, text);
        }
        notifyCompletion();
    }


    /**
     * 重新开始语音合成（沿用已有的 sessionId 和 uid）
     *
     * @param text   要合成的文本
     * @param taskId 任务ID
     */
    public void restartSynthesize(String text, int taskId) {
        // Null arguments fail the TextUtils.isEmpty checks in startSynthesize, so the stored
        // sessionId and uid are reused.
        startSynthesize(text, taskId, null, null);
    }

    /**
     * 后端推理失败回调
     */
    public final void onSynthesizeError(int errorCode, String text) {
        SpeechLogger.logE("   onError  errorCode =  " + errorCode + "  text = " + text);
        this.setState(STATE_ERROR);
        if (listener != null)
            listener.onResult(null,errorCode,text);

        // 调用完成回调
        notifyCompletion();
    }
    
    /**
     * 发送 finish session 指令
     *
     * @param taskId 任务ID
     */
    public void finishSynthesize(int taskId) {
        // Does nothing beyond logging when no client exists, for example after onAudioFinish has
        // nulled it.
        if (client != null) {
            client.sendFinishSession(taskId);
        } else {
            SpeechLogger.logD("tts stream finishSynthesizer: client is null, skip sendFinishSession");
        }
    }
    
    /**
     * 向 WebSocket 附加文本（复用现有连接）
     *
     * @param text   要追加的文本
     * @param taskId 任务ID
     */
    public void appendText(String text, int taskId) {
        // Unlike startSynthesize, this never connects; with no client the text is only logged and
        // skipped.
        kx.OmegaTracker.trackStreamLinkEvent("appendText", "taskId=" + taskId + " text=" + text);
        if (client != null) {
            client.setTaskId(taskId);
            client.appendText(text);
        } else {
            SpeechLogger.logD("tts stream appendText: client is null, skip");
        }
    }

    /**
     * 通知完成回调
     */
    public final void notifyCompletion() {
        // Called from success, error and cancel, so one session can produce more than one
        // completion, for example a success followed by a cancel.
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    /**
     * canceled is set before closeConnection, so any callbacks the reset triggers are ignored.
     * Completion is signalled even though no result reaches the listener.
     */
    public void cancel() {
        // 标记为已取消，后续所有回调都会被忽略
        canceled = true;

        setState(STATE_CANCELED);
        notifyCompletion();

        // 关闭连接
        closeConnection();
    }

    /**
     * Returns -1 when the native call cannot be linked; otherwise it returns whatever refresh
     * returns for engineHandle[0].
     */
    public int sendText(String text) {
        int ret = -1;
        try {
            ret =  mx.EngineSelector.getInstance().refresh(engineHandle[0], text, "");
        } catch (UnsatisfiedLinkError er) {
            er.printStackTrace();
         }
        return ret;
    }

    /**
     * The client is closed but not set to null, so a later startSynthesize with the same taskId
     * reuses it and reconnects only if getWebSocket() returns null.
     */
    public final void closeConnection() {
        SpeechLogger.logD("tts stream cancel close");
        kx.OmegaTracker.trackStreamLinkEvent("cancel", "taskId=" + this.taskId);
        if (client != null) {
            client.reset();
        } else {
            SpeechLogger.logD("tts stream cancel: client is null, skip closeWebSocket");
        }
    }
}
