package voiceassist;

import android.content.Context;

import com.didi.map.sdk.assistant.business.VoiceListener;
import com.didi.map.sdk.assistant.state.State;

import java.util.Map;

import provider.DriverInfoProvider;
import provider.OrderIdProvider;
import provider.PoiProvider;
import provider.VoiceRequestConfig;
import voice.assist.AsrListener;
import voice.assist.AssistantSession;

/*
 * Stands in for the speech assistant SDK's engine (voiceassist.VoiceAssistant): no wake word is
 * heard and nothing is recognised or spoken. It keeps the set-up a page gives it and its state,
 * and tells the page's listener when it is woken (by a tap) and ready to listen.
 */
public final class VoiceAssistant {
    private static VoiceAssistant instance;

    public State state = State.NONE;
    public VoiceRequestConfig actionExecutor;
    public DriverInfoProvider driverInfoProvider;
    public OrderIdProvider orderIdProvider;
    public PoiProvider poiProvider;
    public RequestParams requestParams;
    public RequestParams pageProperty;
    public AsrListener listener;
    public boolean fakeAsr;
    public long recordProgress;
    public Map<String, Object> restartParams;

    private VoiceAssistant() {
    }

    public static synchronized VoiceAssistant getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceAssistant();
        }
        return instance;
    }

    public VoiceAssistant setActionExecutor(VoiceRequestConfig config) {
        this.actionExecutor = config;
        return this;
    }

    public VoiceAssistant setRequestInfo(DriverInfoProvider driverInfo, OrderIdProvider orderId) {
        this.driverInfoProvider = driverInfo;
        this.orderIdProvider = orderId;
        return this;
    }

    public VoiceAssistant setSelfDrivingPageInfo(PoiProvider poiProvider) {
        this.poiProvider = poiProvider;
        return this;
    }

    public void setupVoiceAssistant(RequestParams params, AsrListener listener, boolean isFakeAsr) {
        this.requestParams = params;
        this.listener = listener;
        this.fakeAsr = isFakeAsr;
        state = State.IDLE;
    }

    public State getState() {
        return state;
    }

    public void wakeUp() {
        manualWakeUp(true);
    }

    public void manualWakeUp(boolean broadcast) {
        if (listener == null || state == State.NONE) {
            return;
        }
        listener.onWakeUp(true, new AssistantSession());
        state = State.READYTOLISTEN;
        listener.onReadyToListening();
    }

    public void fetchReadyToListening() {
        if (listener != null && state != State.NONE) {
            state = State.READYTOLISTEN;
            listener.onReadyToListening();
        }
    }

    public void cancelRecognition() {
        if (state != State.NONE && state != State.BACKGROUND) {
            state = State.IDLE;
        }
    }

    public void stopVoice() {
        cancelRecognition();
    }

    public void pauseVoiceAssistant() {
        if (state != State.NONE) {
            state = State.BACKGROUND;
        }
    }

    public void resume() {
        if (state == State.BACKGROUND) {
            state = State.IDLE;
        }
    }

    public void restartWithParams(Map<String, Object> params) {
        this.restartParams = params;
        state = State.IDLE;
    }

    public void destroy() {
        state = State.NONE;
        listener = null;
    }

    public boolean isRecording() {
        return false;
    }

    public void notifyProgress(long duration) {
        recordProgress = duration;
    }

    public void onRecorderRelease() {
        recordProgress = 0;
    }

    /** The bubble contents come from the assistant server; the stand-in has none and ends at once. */
    public void fetchBubbleContent(VoiceListener voiceListener) {
        if (voiceListener != null) {
            voiceListener.onVoiceEnd();
        }
    }

    public String getGuideTip() {
        return "";
    }

    public void reportPageProperty(RequestParams params) {
        this.pageProperty = params;
    }

    /** The voice resources are in place. */
    public boolean checkRequirements(Context context) {
        return true;
    }

    public void activateVoiceSession() {
        if (state == State.NONE) {
            state = State.IDLE;
        }
    }

    public void onPlayDone() {
        if (listener != null && state == State.READYTOLISTEN) {
            state = State.LISTENING;
        }
    }
}
