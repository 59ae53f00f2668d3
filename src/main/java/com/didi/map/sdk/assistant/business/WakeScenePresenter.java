package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;

/**
 * Base for presenters bound to a wake scene; after release the scene is cleared and getActiveScene
 * returns null.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class WakeScenePresenter {
    public static final String TAG = "WakeScenePresenter";

    public WakeScene scene;

    public boolean released;
    public e6.ClockSource hostTimer;

    public WeakReference<voice.VoiceSession> voiceSessionRef;

    public String sceneId;

    public abstract void onActionResult(ActionResult actionResult);

    public abstract void onListenState(voice.VoiceState voiceState, int i);

    @CallSuper
    public void release() {
        // Set before the scene is cleared so getActiveScene reports null from this point on.
        this.released = true;
        this.scene = null;
    }

    public WakeScene getScene() {
        return this.scene;
    }

    // Returns null once the presenter has been released.
    public WakeScene getActiveScene() {
        if (this.released) {
            return null;
        }
        return this.scene;
    }

    public String getTag() {
        return null;
    }

    @CallSuper
    public void enterScene(Context context, String sceneId, WakeScene wakeScene, r5.WakeSceneDispatcher.Callback callback, voice.VoiceSession voiceSession) {
        log("enterScene " + wakeScene);
        this.scene = wakeScene;
        this.sceneId = sceneId;
        // Binding happens after scene and id are stored, so a state callback fired during binding
        // already sees them.
        bindPresenter(voiceSession);
    }

    public int getSceneType() {
        return 0;
    }

    // Returns the bound session, or null if it is gone or already released.
    public voice.VoiceSession getVoiceSession() {
        WeakReference<voice.VoiceSession> weakReference = this.voiceSessionRef;
        if (weakReference != null) {
            voice.VoiceSession voiceSession = weakReference.get();
            if (voiceSession == null) {
                return null;
            }
            if (!voiceSession.isReleased()) {
                return voiceSession;
            }
            return null;
        }
        return null;
    }

    // Returns -1 when no scene is entered or no host timer is set; otherwise the timer's remaining
    // time, logged.
    public long getRetainTime() {
        if (this.scene != null && this.hostTimer != null) {
            long remainTime = this.hostTimer.getRemainTime();
            log("getWakeSceneRetainTime hostRemainTime=" + remainTime);
            return remainTime;
        }
        return -1L;
    }

    public void setHostTimer(e6.ClockSource clockSource) {
        this.hostTimer = clockSource;
    }

    public void bindPresenter(voice.VoiceSession voiceSession) {
        // A null session leaves any earlier binding in place and only logs.
        if (voiceSession == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
        } else {
            // Held weakly so this presenter does not keep the session alive; getVoiceSession
            // returns null once it is collected.
            this.voiceSessionRef = new WeakReference<>(voiceSession);
            // Only state changes are forwarded to onListenState; listening, thinking and result
            // callbacks are ignored.
            voiceSession.addListener(new voice.VoiceSession.Listener() {
                @Override
                public void onListening(voice.VoiceState voiceState) {
                }

                @Override
                public void onThinking(voice.VoiceState voiceState) {
                }

                @Override
                public void onResult(voice.VoiceState voiceState) {
                }

                @Override
                public void onStateChanged(voice.VoiceState voiceState, int i) {
                    WakeScenePresenter.this.onListenState(voiceState, i);
                }
            });
        }
    }

    public void log(String str) {
        logging.Logger.getInstance().print(TAG, str);
    }

    public String getSceneId() {
        return this.sceneId;
    }
}
