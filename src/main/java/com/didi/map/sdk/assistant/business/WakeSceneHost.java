/*
 * Base class for a wake scene host. enter stores the scene and its id, then binds a voice
 * presenter through a weak reference and registers a listener that forwards the presenter's state
 * changes to the abstract onTextState. release sets isQuit and clears the scene and the listener,
 * which stops that forwarding. getRetainTime reads the remaining time from a clock source injected
 * with setHostTimer. Subclasses implement onActionResult and onTextState, and may override the
 * tag, scene type and extra-params defaults.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class WakeSceneHost {
    public static final String TAG = "WakeSceneHost";

    public WakeScene scene;

    // Set only by release; getActiveScene checks it but getScene does not.
    public boolean isQuit;
    // Optional; until setHostTimer supplies it, getRetainTime returns -1.
    public e6.ClockSource hostTimer;

    public WeakReference<presentation.VoicePresenter> voiceSessionRef;

    // Also acts as an identity token: a listener forwards events only while it is the one stored
    // here.
    private presentation.VoicePresenter.Listener textStateListener;

    public String sceneId;

    public abstract void onActionResult(ActionResult actionResult);

    public abstract void onTextState(e6.VoiceTextView voiceState, int state);

    @CallSuper
    public void release() {
        // Subclass overrides must call this, because nulling the listener is what stops
        // onTextState from firing.
        this.isQuit = true;
        this.scene = null;
        this.textStateListener = null;
    }

    public WakeScene getScene() {
        return this.scene;
    }

    // Returns null once the presenter has been released.
    public WakeScene getActiveScene() {
        if (this.isQuit) {
            return null;
        }
        return this.scene;
    }

    public String getTag() {
        // Subclass defaults: no tag, scene type 0.
        return null;
    }

    @CallSuper
    public void enter(Context context, String sceneId, WakeScene wakeScene, r5.WakeSceneDispatcher.Params callback, presentation.VoicePresenter voiceSession) {
        // A null session is only logged in bindPresenter; the scene and id are still stored.
        logWelcome("enterScene " + wakeScene);
        this.scene = wakeScene;
        this.sceneId = sceneId;
        bindPresenter(voiceSession);
    }

    public int getSceneType() {
        return 0;
    }

    // Returns the bound session, or null if it is gone or already released.
    public presentation.VoicePresenter getVoiceSession() {
        WeakReference<presentation.VoicePresenter> weakReference = this.voiceSessionRef;
        if (weakReference != null) {
            presentation.VoicePresenter voiceSession = weakReference.get();
            if (voiceSession == null) {
                return null;
            }
            // A session that reports itself released is treated the same as a collected one.
            if (!voiceSession.isReleased()) {
                return voiceSession;
            }
            return null;
        }
        return null;
    }

    public long getRetainTime() {
        // Returns -1 when either is missing, for example when a scene is set but setHostTimer was
        // never called.
        if (this.scene != null && this.hostTimer != null) {
            long remainTime = this.hostTimer.getRemainingMillis();
            logWelcome("getWakeSceneRetainTime hostRemainTime=" + remainTime);
            return remainTime;
        }
        return -1L;
    }

    public void setHostTimer(e6.ClockSource clockSource) {
        this.hostTimer = clockSource;
    }

    public void bindPresenter(presentation.VoicePresenter voiceSession) {
        if (voiceSession == null) {
            logWelcome("bindDidiVoiceViewPresenter failed for presenter is null");
        } else {
            // Each bind replaces the reference and the listener, so only the newest listener
            // forwards events.
            this.voiceSessionRef = new WeakReference<>(voiceSession);
            // The session's state changes are forwarded to onTextState while this listener is current.
            this.textStateListener = newTextStateListener(new WeakReference<>(this));
            voiceSession.addListener(this.textStateListener);
        }
    }

    // Static and holding only a weak reference, so the listener kept by the session does not keep
    // the host reachable.
    private static presentation.VoicePresenter.Listener newTextStateListener(final WeakReference<WakeSceneHost> hostRef) {
        return new presentation.VoicePresenter.Listener() {
            @Override
            public void onStateChanged(e6.VoiceTextView voiceState, int state) {
                WakeSceneHost host = hostRef.get();
                // The null check covers a collected host; the identity check drops calls from a
                // listener replaced by a later bind or cleared by release.
                if (host != null && host.textStateListener == this) {
                    host.onTextState(voiceState, state);
                }
            }
        };
    }

    public void logWelcome(String message) {
        logging.Logger.getInstance().print(TAG, message);
    }

    public String getSceneId() {
        return this.sceneId;
    }

    /** The scene's own params (a JSON fragment) for the assistant's requests; none by default. */
    public String buildExtraParams() {
        return null;
    }
}
