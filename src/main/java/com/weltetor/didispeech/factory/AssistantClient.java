package com.weltetor.didispeech.factory;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;
import com.weltetor.didispeech.client.DriverSpeechListener;
import com.weltetor.didispeech.client.NewAsrClient;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import audio.AudioInput;
import injection.InjectionConfig;
import jg0.Channel;
import jg0.EventCallback;
import support.Logger;
import ug0.WakeEventManagerFactory;
import ug0.WakeParams;

/**
 * One recognition client of the speech SDK, made by DriverSpeechServer for a caller. startAsr
 * records the microphone (16 kHz mono 16-bit PCM) until stop(), or until the microphone gives no
 * more, and hands the recording to the SDK's recognizer (NewAsrClient, the speech recognition
 * gateway). The listener hears, on the main thread: 1001 when it listens, 1003 the volume of each
 * chunk (0..1), 1005 when the recording ends, then 1007 with the result as the ASR JSON
 * ({"content":{"nbest":[text]},"asr_param":{"sid":session}}), or an error: 4002 nothing was said,
 * 3002 the gateway did not recognize it, 2001 the gateway was not reached, 1001 no microphone.
 * cancel() ends a recording with no result. start() opens the session that waits for the wake word
 * (the SDK's wake engine, ug0.WakeEventManager, over the microphone): when it hears the word the
 * session stops and the listener hears 2002; startAsr (after a wake-up, or a manual one) stops it
 * too, the recognition taking the microphone. With "useMic" false in the params the client leaves the microphone to
 * whoever records already, and has nothing to recognize. While the SDK's PCM injection is on
 * (injection.InjectionConfig) the recording is what the injector gives (audio.AudioInput), not the microphone.
 */
public class AssistantClient {
    public static final String ASR_PATH = "/speech/facade/api/stream/asr";
    private static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final String name;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DriverSpeechListener listener;
    private Thread recording;
    private volatile boolean stopped;
    private volatile boolean canceled;

    public AssistantClient(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private Channel wake;
    private final EventCallback wakeListener = new EventCallback() {
        @Override
        public void onEvent(String name, String data, byte[] bytes, int offset, int len) {
            DriverSpeechListener listener = AssistantClient.this.listener;
            if ("wake.up".equals(name)) {
                wake.sendEvent("wp.stop", null, null, 0, 0);
                if (listener != null) {
                    listener.onEventStatusChange(2002, data);
                }
            } else if ("wp.error".equals(name) && listener != null) {
                listener.onError(1001, data);
            }
        }
    };

    public void start(DriverSpeechListener listener, Map params) {
        this.listener = listener;
        if (wake == null) {
            wake = WakeEventManagerFactory.create();
            wake.addListener(wakeListener);
        }
        boolean useMic = params == null || !Boolean.FALSE.equals(params.get("useMic"));
        try {
            wake.sendEvent("wp.start", new JSONObject().put("sample", SAMPLE_RATE).put(WakeParams.MIC_USE, useMic)
                    .toString(), null, 0, 0);
        } catch (JSONException e) {
            Logger.d("wake start failed " + e.getMessage());
        }
    }

    public synchronized void startAsr(final DriverSpeechListener listener, Map params) {
        this.listener = listener;
        if (wake != null) {
            wake.sendEvent("wp.stop", null, null, 0, 0);
        }
        if (recording != null) {
            return;
        }
        final boolean useMic = params == null || !Boolean.FALSE.equals(params.get("useMic"));
        stopped = false;
        canceled = false;
        final String sessionId = UUID.randomUUID().toString();
        recording = new Thread(new Runnable() {
            @Override
            public void run() {
                recognize(listener, useMic, sessionId);
            }
        }, "speech-" + name);
        recording.start();
    }

    /** Ends the recording; what was recorded is recognized and its result given. */
    public void stop() {
        stopped = true;
    }

    /** Ends the recording with no result. */
    public void cancel() {
        canceled = true;
        stopped = true;
    }

    public void release() {
        cancel();
        listener = null;
        if (wake != null) {
            wake.sendEvent("wp.release", null, null, 0, 0);
        }
    }

    private void recognize(DriverSpeechListener listener, boolean useMic, String sessionId) {
        try {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            if (useMic && !record(listener, pcm)) {
                post(listener, -1, 1001, "no microphone");
                return;
            }
            post(listener, 1005, null, null);
            if (canceled) {
                return;
            }
            final String[] answer = new String[1];
            Intent config = listener.configCallBack();
            String caller = config == null ? null : config.getStringExtra("caller");
            NewAsrClient.curl(pcm.toByteArray(), null, caller, sessionId,
                    HostResolver.getInstance().getServerBase() + ASR_PATH, new support.ResultCallback() {
                        @Override
                        public void onResult(String result, boolean isFinal) {
                            answer[0] = result;
                        }
                    }, false);
            if (canceled) {
                return;
            }
            if (answer[0] == null) {
                post(listener, -1, 2001, "speech gateway not reached");
                return;
            }
            JSONObject root = new JSONObject(answer[0]);
            if (root.optInt("errno", 0) != 0) {
                post(listener, -1, 3002, root.optString("errmsg"));
                return;
            }
            JSONObject data = root.optJSONObject("data");
            String text = data == null ? "" : data.optString("content", "");
            if (TextUtils.isEmpty(text)) {
                post(listener, -1, 4002, "no speech");
                return;
            }
            JSONObject result = new JSONObject()
                    .put("content", new JSONObject().put("nbest", new JSONArray().put(text)))
                    .put("asr_param", new JSONObject().put("sid", sessionId));
            Logger.d("asr result=" + result);
            post(listener, 1007, result.toString(), null);
        } catch (JSONException e) {
            post(listener, -1, 3002, e.getMessage());
        } finally {
            synchronized (this) {
                recording = null;
            }
        }
    }

    /** Reads the microphone into pcm until stopped or the microphone ends; false if it could not be opened. */
    private boolean record(DriverSpeechListener listener, ByteArrayOutputStream pcm) {
        if (InjectionConfig.isEnabled()) {
            return recordInjected(listener, pcm);
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord mic;
        try {
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
                mic.release();
                return false;
            }
            mic.startRecording();
        } catch (RuntimeException e) {
            return false;
        }
        post(listener, 1001, "ready", null);
        byte[] buffer = new byte[size];
        try {
            while (!stopped) {
                int read = mic.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                pcm.write(buffer, 0, read);
                post(listener, 1003, volume(buffer, read), null);
            }
        } finally {
            mic.stop();
            mic.release();
        }
        return true;
    }

    /** Reads the injected PCM into pcm until stopped. */
    private boolean recordInjected(DriverSpeechListener listener, ByteArrayOutputStream pcm) {
        post(listener, 1001, "ready", null);
        byte[] buffer = new byte[3200];
        try {
            while (!stopped) {
                int read = AudioInput.getInstance().read(buffer, 0, buffer.length, 20);
                if (read > 0) {
                    pcm.write(buffer, 0, read);
                    post(listener, 1003, volume(buffer, read), null);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** The chunk's loudness, its RMS over full scale (0..1). */
    private static Float volume(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        return samples == 0 ? 0f : (float) (Math.sqrt(sum / samples) / 32768.0);
    }

    /** Tells the listener on the main thread: a status (status, info), or an error (status -1, code, detail). */
    private void post(final DriverSpeechListener listener, final int status, final Object info, final Object detail) {
        if (listener == null || (canceled && status != 1005)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AssistantClient.this.listener != listener) {
                    return;
                }
                if (status == -1) {
                    listener.onError((Integer) info, detail);
                } else {
                    listener.onEventStatusChange(status, info);
                }
            }
        });
    }
}
