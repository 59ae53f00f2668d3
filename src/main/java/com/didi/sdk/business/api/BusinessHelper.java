package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.foundation.tts.engine.PlaybackCoordinator;
import com.didi.sdk.foundation.tts.engine.StreamTtsPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import registry.ComponentRegistry;

/**
 * The app's spoken announcements (order broadcasts, cancel and destination-change notices, the
 * AI assistant's streamed replies) and its short toasts. Announcements go to the app's TTS service
 * ({@link TtsService}, from the service registry) with their priority; each one gets a task id by
 * which it can be cancelled. The AI assistant's streamed replies go through the app's TTS layer
 * ({@link PlaybackCoordinator}): one stream at a time, and none while that layer plays a prompt.
 */
public class BusinessHelper {

    /** Returned when nothing was queued (empty text, or no speech engine). */
    public static final int NO_TASK = -1;
    /** Returned by {@link #startStreamTts} while another announcement plays. */
    public static final int STREAM_PLAY_BLOCKED = -2;

    private static final String TAG = "BusinessHelper";
    private static final String EVENT_MSG_SHOW = "kf_msg_show";
    private static final String EVENT_TTS_PLAY = "kf_tts_play";

    private static final BusinessHelper INSTANCE = new BusinessHelper();

    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    /** Task id -> the utterance ids still to be spoken for it. */
    private final Map<Integer, List<String>> pending = new ConcurrentHashMap<>();
    /** Utterance id -> its play id at the TTS service. */
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    private volatile String errorText;

    public static BusinessHelper getInstance() {
        return INSTANCE;
    }

    private static final IVoiceService VOICE_SERVICE = new IVoiceService() {
        @Override
        public int playText(String text, int priority, PlayListener listener, String msgEventId, String statisParams) {
            return played(INSTANCE.speak(text, priority, null, msgEventId, statisParams), listener);
        }

        @Override
        public int playList(List<Object> pieces, int priority, PlayListener listener, String msgEventId,
                String statisParams) {
            // The speech engine speaks the texts; a recorded piece (bytes) is heard as the text after it.
            int taskId = pieces == null ? NO_TASK : INSTANCE.sayAll(pieces, priority, msgEventId, statisParams);
            return played(taskId, listener);
        }

        private int played(int taskId, PlayListener listener) {
            if (listener != null) {
                listener.onResult(taskId);
            }
            return taskId;
        }
    };

    /** The voice prompts ({@link IVoiceService}) over this speech queue. */
    public static IVoiceService getVoiceService() {
        return VOICE_SERVICE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    private static TtsService tts() {
        return ComponentRegistry.lookup(TtsService.class).get();
    }

    /** The speech of utteranceId ended: the task is done once none of its texts is left. */
    private TtsService.PlayCallback ended(final String utteranceId) {
        return new TtsService.PlayCallback() {
            @Override
            public void onStarted(int id) {
            }

            @Override
            public void onCancelled(int id) {
                finishUtterance(utteranceId, true);
            }

            @Override
            public void onSuccess(int id) {
                finishUtterance(utteranceId, false);
            }

            @Override
            public void onFailure(int id) {
                finishUtterance(utteranceId, true);
            }
        };
    }

    private static int taskOf(String utteranceId) {
        return Integer.parseInt(utteranceId.substring(0, utteranceId.indexOf('#')));
    }

    private void finishUtterance(String utteranceId, boolean error) {
        plays.remove(utteranceId);
        int taskId = taskOf(utteranceId);
        List<String> left = pending.get(taskId);
        if (left != null) {
            left.remove(utteranceId);
        }
        if (left == null || left.isEmpty()) {
            pending.remove(taskId);
        }
    }

    /** Queues text under taskId; false when there is nothing to say. */
    private synchronized boolean say(int taskId, String text, int priority) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        List<String> utterances = pending.get(taskId);
        if (utterances == null) {
            utterances = new ArrayList<>();
            pending.put(taskId, utterances);
        }
        String utteranceId = taskId + "#" + nextTaskId.getAndIncrement();
        utterances.add(utteranceId);
        int playId = tts().speak(text, priority, ended(utteranceId));
        if (playId < 0) {
            // not queued (its priority gives way to what plays)
            utterances.remove(utteranceId);
            return false;
        }
        plays.put(utteranceId, playId);
        return true;
    }

    private int sayAll(List<?> texts, int priority, String msgEventId, String statisParams) {
        int taskId = nextTaskId.getAndIncrement();
        boolean any = false;
        for (Object text : texts) {
            if (text instanceof CharSequence) {
                any |= say(taskId, text.toString(), priority);
            }
        }
        if (!any) {
            pending.remove(taskId);
            return NO_TASK;
        }
        if (!TextUtils.isEmpty(msgEventId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("msg_event_id", msgEventId);
            params.put("statis_params", statisParams == null ? "" : statisParams);
            params.put("priority", priority);
            EventTracker.getInstance().track(EVENT_TTS_PLAY, params);
        }
        AppLogger.getLogger().info(TAG, "tts task " + taskId + ": " + texts);
        return taskId;
    }

    /** Speaks texts (the strings among them, in order) and gives the task id, or {@link #NO_TASK}. */
    public int playTts(List<?> texts, int priority) {
        return texts == null ? NO_TASK : sayAll(texts, priority, null, null);
    }

    public int playTts(String text, int priority) {
        return sayAll(singleton(text), priority, null, null);
    }

    /** Speaks text and reports it as the message msgId's announcement. */
    public int playTtsWithPriority(String text, Integer priority, Object callback, String msgId, String statisticsContent) {
        return sayAll(singleton(text), priority == null ? 0 : priority, msgId, statisticsContent);
    }

    public int playText(String text, int priority) {
        return playTts(text, priority);
    }

    public int playText(String text) {
        return playTts(text, 0);
    }

    public int playVoice(String text) {
        return playTts(text, 0);
    }

    public int speak(String text) {
        return playTts(text, 0);
    }

    public int speak(String text, int priority) {
        return playTts(text, priority);
    }

    /** Speaks text and reports it under the message event msgEventId. */
    public int speak(String text, int priority, Object callback, String msgEventId, String statisParams) {
        return sayAll(singleton(text), priority, msgEventId, statisParams);
    }

    public int speakTts(String text) {
        return playTts(text, 0);
    }

    private static List<Object> singleton(String text) {
        List<Object> list = new ArrayList<>();
        list.add(text);
        return list;
    }

    /** Stops the task taskId: its texts still queued or playing are cancelled. */
    public synchronized void stop(int taskId) {
        List<String> utterances = pending.remove(taskId);
        if (utterances == null) {
            return;
        }
        for (String utteranceId : new ArrayList<>(utterances)) {
            Integer playId = plays.remove(utteranceId);
            if (playId != null) {
                tts().cancel(playId);
            }
        }
    }

    public void cancelSpeak(int taskId) {
        stop(taskId);
    }

    public void cancelTts(int taskId) {
        stop(taskId);
    }

    /** True while an announcement is queued or playing, so no stream may start. */
    public boolean isStreamTtsBlocked() {
        return PlaybackCoordinator.isBusy();
    }

    /**
     * Starts a streamed announcement with its first text through the app's TTS layer
     * ({@link PlaybackCoordinator}); later pieces come through {@link #appendStreamTts}, and
     * {@link #finishStreamTts} ends it. Gives the stream's task id, or {@link #STREAM_PLAY_BLOCKED}
     * while another announcement plays.
     */
    public int startStreamTts(String text, boolean isAppend, String sessionId, String uid, TtsStreamListener.Callback listener) {
        return PlaybackCoordinator.INSTANCE.startStreamTts(text, isAppend, sessionId, uid, listener);
    }

    /** Adds the next piece of the stream taskId. */
    public void appendStreamTts(int taskId, String delta) {
        PlaybackCoordinator.INSTANCE.appendStreamText(taskId, delta);
    }

    /** No more pieces come for the stream taskId; it completes once what is queued is spoken. */
    public void finishStreamTts(int taskId) {
        PlaybackCoordinator.INSTANCE.completeStreamTask(taskId);
    }

    /** Stops the stream taskId; its listener hears it interrupted. */
    public void cancelStreamTts(int taskId) {
        StreamTtsPlayer.discardStream(taskId);
    }

    /** Shows text as a toast for duration ({@link Toast#LENGTH_SHORT} or LONG). */
    public void show(CharSequence text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context(), text, duration).show();
        }
    }

    /** Reports that the message msgId was shown (type 1: on the home page). */
    public void reportShow(String msgId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId == null ? "" : msgId);
        params.put("type", type);
        EventTracker.getInstance().track(EVENT_MSG_SHOW, params);
    }

    /** The text spoken when a route can't be had; kept for the navigation's error announcement. */
    public void setErrorText(String text) {
        errorText = text;
    }

    public String getErrorText() {
        return errorText;
    }

    /** Stops the announcements (when the app's process ends). */
    public synchronized void release() {
        for (Integer playId : plays.values()) {
            tts().cancel(playId);
        }
        pending.clear();
        plays.clear();
    }
}
