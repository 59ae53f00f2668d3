/*
 * Turns speech-recognizer callbacks into session state changes and calls on the UI listener. On
 * wake-up the session moves to READYTOLISTEN. On ready-to-listen a TimeoutTimer starts and the
 * state becomes LISTENING. Partial results update the listen tip and the timer's text. A final
 * result from onResult or onTextResult cancels the timer and any pending timeout, sets SENTTEXT
 * and hands the text to session.requestAction. If the timer runs out before any partial text
 * arrived, timeoutRunnable is posted and reports onError(ERROR_CODE_NO_RESPONE), which like every
 * error is mapped to a user message for session.executeException.
 */
package j6;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.asr.ASRResult;
import com.didi.map.sdk.assistant.state.State;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import b0.EmptyUtils;
import voice.assist.AsrListener;
import voice.assist.VoiceAssistantManager;
import recognize.RecognizeFailedEvent;
import logging.VoiceLogger;

public class DidiVoiceListener extends BaseVoiceListener{
    public static final String TAG = "DidiVoiceFunction";
    public static final int ERROR_CODE_NO_RESPONE = -1;
    /**
     * Fallback countdown length, used only when VoiceManager reports no timeout of its own; the
     * constructor may override it from the toggle.
     */
    public int timeoutSeconds = 15;
    /**
     * Seconds that must pass after the timer starts before each tick shows the remaining seconds
     * as the listen tip.
     */
    public int countdownSeconds = 10;
    /**
     * Null whenever no countdown is live, because every result, error and stop path cancels it and
     * sets it to null; onReadyToListen then builds a fresh one.
     */
    public TimeoutTimer timer;
    /**
     * Posts timeoutRunnable on the looper of the thread that constructs this listener.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onError(ERROR_CODE_NO_RESPONE);
        }
    };

    public DidiVoiceListener(VoiceAssistantManager session, AsrListener listener) {
        super(session, listener);
        // When the toggle is not allowed, the defaults of 15 and 10 seconds stay in place.
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            timeoutSeconds = experiment.getParam("input_text_timeout", 15);
            countdownSeconds = experiment.getParam("input_text_timeout_countdown", 10);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (listener != null) {
            listener.onVolumeLevel(volume);
        }
    }

    /** Parses a recognizer result; one that fails to parse gives null. */
    private static ASRResult parseResult(Object result) {
        // The result's toString() is read as JSON; any exception, including malformed JSON, yields
        // null.
        try {
            return new Gson().fromJson(result.toString(), ASRResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPartialResult(Object result) {
        if (result != null && listener != null) {
            // Any non-null partial result clears a pending no-response timeout, even one that then
            // fails to parse.
            handler.removeCallbacks(timeoutRunnable);
            ASRResult textResult = parseResult(result);
            if (textResult != null && textResult.content != null) {
                if (!EmptyUtils.isEmpty(textResult.content.nbest)) {
                    session.setState(State.LISTENING);
                    String text = textResult.content.nbest.get(0);
                    VoiceLogger.getInstance().log(TAG, "onRecordPartialResult, text: " + text);
                    // Storing the text tells the timer's onFinish that speech was heard, so it
                    // skips the no-response error.
                    if (timer != null) {
                        timer.setText(text);
                    }
                    listener.onShowListenTip(text);
                }
            }
        }
    }

    @Override
    public void onWakeUp() {
        if (session != null) {
            if (listener != null) {
                VoiceLogger.getInstance().log(TAG, "onWakeUp");
                listener.onWakeUp(false, session.playDone);
            }
            session.setState(State.READYTOLISTEN);
        }
    }

    @Override
    public void onReadyToListen() {
        if (session != null && listener != null) {
            VoiceLogger.getInstance().log(TAG, "onReadyToListen Countdown timer start");
            listener.onReadyToListening();
            // An existing timer is reused, and start() restarts it from its full duration.
            if (timer == null) {
                long timeoutMillis = VoiceManager.getInstance().getTimeoutMillis();
                // For example, a reported timeout of 0 gives 15 × 1000 = 15000 ms with the
                // default; a reported 8000 gives 8000 ms; ticks are 1000 ms apart in both cases.
                if (timeoutMillis <= 0) {
                    timer = new TimeoutTimer(timeoutSeconds * 1000, 1000);
                } else {
                    timer = new TimeoutTimer(timeoutMillis, 1000);
                }
            }
            timer.start();
        }
        // The state becomes LISTENING even when no listener is set and no timer was started.
        if (session != null) session.setState(State.LISTENING);
    }

    @Override
    public void onRecordEnd() {
        VoiceLogger.getInstance().log(TAG, "onRecordEnd");
    }

    @Override
    public void onResult(Object o) {
        if (session != null) {
            // A null result posts a failure event and removes the voice view, without parsing.
            if (o == null) {
                EventBus.getDefault().post(new RecognizeFailedEvent());
                VoiceManager.getInstance().removeDidiVoiceView(4);
            } else if (listener != null) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                handler.removeCallbacks(timeoutRunnable);
                ASRResult textResult = parseResult(o);
                // A result that won't parse, has no content or has an empty nbest list is handled
                // the same way as a null result.
                if (textResult == null || textResult.content == null || EmptyUtils.isEmpty(textResult.content.nbest)) {
                    EventBus.getDefault().post(new RecognizeFailedEvent());
                    VoiceManager.getInstance().removeDidiVoiceView(4);
                    return;
                }
                session.setState(State.SENTTEXT);
                String text = textResult.content.nbest.get(0);
                // Falls back to an empty voice id when the result has no asr_param.
                String voiceId = textResult.asr_param == null ? "" : textResult.asr_param.sid;
                listener.onThinkingIntent(text, voiceId);
                VoiceLogger.getInstance().log(TAG, "onRecordResult, text: " + text);
                session.requestAction(text, textResult.content.backend);
            }
        }
    }

    @Override
    public void onTextResult(String text) {
        if (session != null && listener != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            handler.removeCallbacks(timeoutRunnable);
            // Empty or null text restarts the assistant instead of reporting an error.
            if (!TextUtils.isEmpty(text)) {
                session.setState(State.SENTTEXT);
                listener.onThinkingIntent(text, "");
                VoiceLogger.getInstance().log(TAG, "onRecordResultJustText, text: " + text);
                session.requestAction(text, null);
            } else {
                VoiceLogger.getInstance().log(TAG, "onRecordResultJustText, restart");
                session.restartVoiceAssistant();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // Every error code, including those that return early, first cancels the countdown and any
        // pending timeout, so a no-response error cannot fire twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(timeoutRunnable);
        // This default message stays for 3005 and 4002, which only log.
        String typeContent = "小滴没有听清，下次试试大点声音";
        switch (errorCode) {
            // A permission failure goes to the listener and returns without calling
            // executeException.
            case 1001:
                if (listener != null) {
                    VoiceLogger.getInstance().log(TAG, "Speech_Record_Permission: forbidden 1001");
                    listener.onAudioPermissionForbidden(true);
                }
                return;
            case 2001:
                VoiceLogger.getInstance().log(TAG, "Speech_Connect_NetWork: 2001");
                typeContent = "无法连接到网络，请检查网络状态哦";
                break;
            case 2002:
                VoiceLogger.getInstance().log(TAG, "Speech_NetWork_End_OF_Timeout: 2002");
                typeContent = "无法连接到网络，请检查网络状态哦";
                break;
            case 3001:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_Params: 3001");
                typeContent = "好像出问题了，请重试";
                break;
            case 3002:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_Recognition: 3002");
                typeContent = "抱歉小滴没听懂，我会努力学习的";
                break;
            case 3003:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_NO_Find: 3003");
                typeContent = "抱歉小滴没听懂，我会努力学习的";
                break;
            case 3004:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_AppName: 3004");
                typeContent = "好像出问题了，请重试";
                break;
            case 3005:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_Pcm: 3005");
                break;
            case 3006:
                VoiceLogger.getInstance().log(TAG, "Speech_ASR_Server_Voice_Long: 3006");
                typeContent = "信息太多啦，下次试试直接告诉小滴你要去哪里";
                break;
            case 3007:
                VoiceLogger.getInstance().log(TAG, "Speech_Asr_Server_UnKnow: 3007");
                typeContent = "无法连接到网络，请检查网络状态哦";
                break;
            case 4002:
                VoiceLogger.getInstance().log(TAG, "Speech_Vad_No_Speech: 4002");
                break;
            case 5001:
                // logged only, no error shown
                VoiceLogger.getInstance().log(TAG, "onError default: " + errorCode);
                return;
            // Any unlisted code, including ERROR_CODE_NO_RESPONE, gets the generic retry message.
            default:
                VoiceLogger.getInstance().log(TAG, "onError default: " + errorCode);
                typeContent = "好像出问题了，请重试";
        }
        if (session != null) {
            session.executeException(errorCode, typeContent);
        }
    }

    /**
     * Drops the countdown only; a timeoutRunnable already posted by onFinish remains scheduled.
     */
    public void cancelVoiceAssistant() {
        if (timer != null) {
            VoiceLogger.getInstance().log(TAG, "Countdown timer cancelVoiceAssistant");
            timer.cancel();
            timer = null;
        }
    }

    public void stopVoiceAssistant() {
        if (timer != null) {
            VoiceLogger.getInstance().log(TAG, "Countdown timer stopVoiceAssistant");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Inner class that reads the outer listener, session, handler and countdownSeconds.
     */
    public class TimeoutTimer extends CountDownTimer {

        /**
         * Kept so that onTick can compute the elapsed time, since CountDownTimer only reports the
         * time remaining.
         */
        public long totalMillis;
        /**
         * Latest partial text; it stays null until a partial result arrives.
         */
        public String text;

        public TimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            totalMillis = millisInFuture;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                // Rounded to the nearest whole second. For example, 4999 ms gives 5.
                int onTickRemaining = (int) (millisUntilFinished / 1000.0 + 0.5);
                VoiceLogger.getInstance().log(TAG, "Countdown timer ontick: " + millisUntilFinished + "s");
                // the countdown is reported only once countdownSeconds have elapsed
                if (totalMillis - millisUntilFinished >= countdownSeconds * 1000) {
                    listener.onShowListenTip(String.valueOf(onTickRemaining));
                }
            }
        }

        @Override
        public void onFinish() {
            if (session != null) {
                VoiceLogger.getInstance().log(TAG, "Countdown timer finish");
                // When no partial text arrived, the no-response error is posted one second later;
                // a partial or final result arriving in that second removes it.
                session.stopVoiceAssistant();
                if (TextUtils.isEmpty(text)) {
                    handler.postDelayed(timeoutRunnable, 1000);
                }
            }
        }
    }
}
