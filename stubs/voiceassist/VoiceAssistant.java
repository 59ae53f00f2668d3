/*
 * Stands in for the voice assistant SDK's engine (voiceassist.VoiceAssistant: wake word, speech
 * recognition, the assistant server and its prompts). It keeps the state the app's voice manager
 * reads (State) and moves it as the manager drives it: set up -> IDLE, wake-up -> READYTOLISTEN (the
 * listener is told onWakeUp and onReadyToListening), pause -> BACKGROUND, resume / cancel / stop /
 * restart -> IDLE, destroy -> NONE. Nothing is recorded, recognised or sent.
 */
package voiceassist;

import android.content.Context;

import com.didi.map.sdk.assistant.state.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import provider.DriverInfoProvider;
import provider.OrderIdProvider;
import provider.PoiProvider;
import provider.VoiceRequestConfig;
import voice.assist.AsrListener;
import voice.assist.AssistantSession;

public final class VoiceAssistant {
    private static VoiceAssistant instance;

    public State state = State.NONE;
    public AsrListener listener;
    public RequestParams params;
    public VoiceRequestConfig executor;
    public DriverInfoProvider driverInfo;
    public OrderIdProvider orderIdProvider;
    public PoiProvider poiProvider;
    public boolean recording;
    public boolean requirementsMet = true;
    public final List<VoiceRequestParam> reportedPages = new ArrayList<>();
    public String guideTip = "";

    public static synchronized VoiceAssistant getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceAssistant();
        }
        return instance;
    }

    /** Drops the engine (tests). */
    public static synchronized void reset() {
        instance = null;
    }

    public VoiceAssistant setActionExecutor(VoiceRequestConfig executor) {
        this.executor = executor;
        return this;
    }

    public VoiceAssistant setRequestInfo(DriverInfoProvider driverInfo, OrderIdProvider orderIdProvider) {
        this.driverInfo = driverInfo;
        this.orderIdProvider = orderIdProvider;
        return this;
    }

    public VoiceAssistant setSelfDrivingPageInfo(PoiProvider poiProvider) {
        this.poiProvider = poiProvider;
        return this;
    }

    public void setupVoiceAssistant(RequestParams params, AsrListener listener, boolean fakeAsr) {
        this.params = params;
        this.listener = listener;
        state = State.IDLE;
    }

    public State getState() {
        return state;
    }

    public void manualWakeUp(boolean broadcast) {
        wake(true);
    }

    public void wakeUp() {
        wake(false);
    }

    private void wake(boolean manual) {
        if (state == State.NONE || state == State.BACKGROUND) {
            return;
        }
        state = State.READYTOLISTEN;
        if (listener != null) {
            listener.onWakeUp(manual, new AssistantSession());
            listener.onReadyToListening();
        }
    }

    public void pauseVoiceAssistant() {
        if (state != State.NONE) {
            state = State.BACKGROUND;
        }
    }

    public void resume() {
        if (state != State.NONE) {
            state = State.IDLE;
        }
    }

    public void cancelRecognition() {
        if (state == State.READYTOLISTEN || state == State.LISTENING || state == State.SENTTEXT) {
            state = State.IDLE;
        }
    }

    public void stopVoice() {
        if (state != State.NONE) {
            state = State.IDLE;
        }
    }

    public void restartWithParams(Map<String, Object> config) {
        if (state != State.NONE) {
            state = State.IDLE;
        }
    }

    public void fetchReadyToListening() {
        if (listener != null && state == State.READYTOLISTEN) {
            listener.onReadyToListening();
        }
    }

    public void destroy() {
        state = State.NONE;
        listener = null;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public boolean isRecording() {
        return recording;
    }

    public void notifyProgress(long duration) {
    }

    public void onRecorderRelease() {
    }

    public void fetchBubbleContent(VoiceListener listener) {
    }

    public void reportPageProperty(VoiceRequestParam param) {
        reportedPages.add(param);
    }

    public boolean checkRequirements(Context context) {
        return requirementsMet;
    }

    public void activateVoiceSession() {
        if (state == State.NONE) {
            state = State.IDLE;
        }
    }
}
