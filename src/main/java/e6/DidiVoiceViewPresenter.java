/*
 * Holds the state of a voice-assistant overlay and mirrors it onto whichever view is bound. The
 * startWakeUp, startListening, startThinking, startSpeaking and startSpeakingException methods
 * each record the status and its text. They push that to the view if one is bound, and all but
 * startWakeUp notify listeners. bindView replays the recorded state onto a newly supplied view.
 * Closing goes through closeVoiceView, which moves to the main thread; removeVoiceView then posts
 * a ClosedEvent on EventBus, notifies listeners, detaches the view, releases focus and unregisters
 * from VoiceManager. An action result counts only while the hasResult flag is set, and closing
 * clears that flag.
 */
package e6;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import device.FocusManager;
import g6.ViewParentHelper;
import i6.DisplayUtils2;
import logging.Logger;
import t5.ClosedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DidiVoiceViewPresenter {
    public static final String TAG = "DidiVoiceViewPresenter";

    /**
     * Status values recorded by the start and show methods; bindView branches on them to decide
     * what to replay.
     */
    public static final int STATUS_WAKEUP = 0;
    public static final int STATUS_LISTENING = 1;
    public static final int STATUS_THINKING = 2;
    public static final int STATUS_SPEAKING = 3;
    public static final int STATUS_SPEAKING_EXCEPTION = 4;

    /**
     * Close types are passed unchanged to onClosed; this class never branches on them.
     */
    public static final int CLOSE_TYPE_VOICE = 1;
    public static final int CLOSE_TYPE_CLICK = 2;
    public static final int CLOSE_TYPE_NORMAL = 3;
    public static final int CLOSE_TYPE_EXCEPTION = 4;


    /**
     * Filled only through addListener, which drops nulls; nothing here removes entries.
     */
    public ArrayList<PresenterListener> listeners = new ArrayList<>();

    public VoiceViewWrapper voiceView;
    public final FocusManager focusManager;
    /**
     * Starts at STATUS_WAKEUP, so binding a view before any state call runs startWakeUp with a
     * null wakeText.
     */
    public int status = STATUS_WAKEUP;
    public String sessionId;
    public String speechText;
    public String wakeText;
    public float volume;
    public int volumeLevel;
    public String listenText;
    public String thinkingText;
    public ActionResult actionResult;
    /**
     * Gates actionResult: setActionResult sets it and postClosedEvent clears it without nulling
     * actionResult. After a close, hasActionResult is false while getActionResult still returns
     * the old object.
     */
    public boolean hasResult = false;
    public WakeScene wakeScene;

    public boolean multiTurnActive = false;

    public DidiVoiceViewPresenter(Activity activity, VoiceViewWrapper voiceView, String session,
                                  WakeScene wakeScene) {
        this.voiceView = voiceView;
        sessionId = session;
        // 申请焦点
        focusManager = FocusManager.getInstance(activity);
        if (focusManager != null) {
            focusManager.requestFocus(4, 1);
        }
        this.wakeScene = wakeScene;
    }

    /**
     * Passes a null scene, so interruptWakeUp can only find a tip through a live action result.
     */
    public static DidiVoiceViewPresenter create(Activity activity, VoiceViewWrapper voiceView,
                                                String session) {
        return new DidiVoiceViewPresenter(activity, voiceView, session, null);
    }

    public static DidiVoiceViewPresenter createWithScene(Activity activity,
                                                         VoiceViewWrapper voiceView, String session,
                                                         WakeScene wakeScene) {
        return new DidiVoiceViewPresenter(activity, voiceView, session, wakeScene);
    }

    public void closeVoiceView(final int closeType) {
        // Equal loopers mean the caller is on the main thread. Otherwise the removal is posted to
        // the view's handler, and it is skipped when the view or its handler is null.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            removeVoiceView(closeType);
        } else {
            if (voiceView != null && voiceView.getHandler() != null) {
                voiceView.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        removeVoiceView(closeType);
                    }
                });
            }
        }

    }

    /**
     * Order matters: the event posted first clears hasResult. Listeners then receive the view
     * while it is still attached, and only afterwards is it detached, focus released and this
     * presenter unregistered.
     */
    public void removeVoiceView(int closeType) {
        logDebug("remove didi voice view and clear multi turn data");
        postClosedEvent();
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener listener : listeners) {
                if (listener != null) {
                    listener.onClosed(voiceView, closeType);
                }
            }
        }
        if (voiceView != null) {
            VoiceViewHelper.detachVoiceView(voiceView.getVoiceViewParent());
        }
        if (null != focusManager) {
            focusManager.releaseFocus(4, 1);
        }
        VoiceManager.getInstance().removeDidiVoicePresenter(this);
    }

    /**
     * speechText is stored even when null, so bindView can replay it.
     */
    public void startSpeaking(@Nullable String speechText) {
        this.speechText = speechText;
        status = STATUS_SPEAKING;
        if (voiceView != null) {
            voiceView.showSpeaking();
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener listener : listeners) {
                if (listener != null) {
                    listener.onSpeaking(voiceView);
                }
            }
        }
    }

    /**
     * Tip priority: the live action result's keepListenTip, then the scene's tip, then an empty
     * string. For example, after setActionResult(r) with no close since, it shows r.keepListenTip
     * and returns true. A presenter from create with no result shows "" and returns false.
     */
    public boolean interruptWakeUp() {
        Logger.getInstance()
                .log(TAG, "interupt wake up isInMultiTurnDialogue");
        boolean inMultiTurn;
        String tip = "";
        if (hasActionResult()) {
            tip = actionResult.keepListenTip;
            inMultiTurn = true;
        } else if (wakeScene != null) {
            tip = wakeScene.getListenTip();
            inMultiTurn = true;
        } else {
            inMultiTurn = false;
        }
        showListenTip(tip);
        // showListenTip does not notify listeners; startListening resets the view and sends
        // onListening.
        startListening();
        return inMultiTurn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void startListening() {
        status = STATUS_LISTENING;
        if (voiceView != null) {
            voiceView.reset();
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener listener : listeners) {
                if (listener != null) {
                    listener.onListening(voiceView);
                }
            }
        }
    }

    /**
     * The exception text goes into speechText so bindView can replay it. Listeners get the same
     * onSpeaking callback as normal speech.
     */
    public void startSpeakingException(String speakException) {
        speechText = speakException;
        status = STATUS_SPEAKING_EXCEPTION;
        if (voiceView != null) {
            voiceView.showText(speakException);
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener listener : listeners) {
                if (listener != null) {
                    listener.onSpeaking(voiceView);
                }
            }
        }
    }

    public void postClosedEvent() {
        // 关闭要重置标志位
        hasResult = false;
        ClosedEvent event = new ClosedEvent();
        EventBus.getDefault().post(event);
    }

    public String getSpeechText() {
        return speechText;
    }

    /**
     * Listeners are notified again during replay for listening, thinking and speaking, but not for
     * wake-up.
     */
    public void bindView(DidiVoiceView view) {
        Logger.getInstance()
                .log(TAG, "bindView mStatus=" + status);
        // 移除原来的 view
        if (voiceView != null) {
            // The old view's parent is removed from its own parent before the field is replaced.
            ViewParentHelper.removeFromParent(voiceView.getVoiceViewParent());
        }
        voiceView = view;
        if (status == STATUS_WAKEUP) {
            startWakeUp(wakeText);
        } else if (status == STATUS_LISTENING) {
            // In the listening case the wake text is redrawn first, then the listening state. The
            // tip is shown only if non-empty, the level only if positive, and the volume always.
            startWakeUp(wakeText);
            startListening();
            if (!TextUtils.isEmpty(listenText)) {
                showListenTip(listenText);
            }
            // A level of 0, the field's default, is never pushed to the new view.
            if (volumeLevel > 0) {
                setVolumeLevel(volumeLevel);
            }
            setVolume(volume);
        } else if (status == STATUS_THINKING) {
            startThinking(thinkingText);
            setVolume(volume);
        } else if (status == STATUS_SPEAKING) {
            startSpeaking(speechText);
        } else if (status == STATUS_SPEAKING_EXCEPTION) {
            startSpeakingException(speechText);
        }
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public final void logDebug(String msg) {
        Logger.getInstance()
                .log(TAG, msg);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (voiceView != null) {
            voiceView.setVolume(volume);
        }
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
        if (voiceView != null) {
            // The level is sent to the view as its state.
            voiceView.setState(volumeLevel);
        }
    }

    public void showListenTip(String tip) {
        // Forces STATUS_LISTENING without notifying listeners.
        status = STATUS_LISTENING;
        listenText = tip;
        if (voiceView != null) {
            voiceView.showListenTip(tip);
        }
    }

    public int getStatus() {
        return status;
    }

    public void showListenTipWithFlag(String string, boolean keep) {
        status = STATUS_LISTENING;
        listenText = string;
        if (voiceView != null) {
            // The keep flag is not stored, so bindView replays this tip through showListenTip
            // without it.
            voiceView.showListenTip(string, keep);
        }
    }

    public boolean isMultiTurnActive() {
        return multiTurnActive;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public void enableMultiTurn() {
        // Only ever set to true here; nothing in this class resets it.
        multiTurnActive = true;
    }

    public void startThinking(String text) {
        status = STATUS_THINKING;
        thinkingText = text;
        if (voiceView != null) {
            voiceView.setTranscript(text);
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener listener : listeners) {
                if (listener != null) {
                    listener.onThinking(voiceView);
                }
            }
        }
    }

    public boolean isTrafficReportRequest() {
        // True only while a result is live and its action equals the given string.
        return hasActionResult() && actionResult != null
                && TextUtils.equals(actionResult.action,
                "traffic_report_request_position");
    }

    public void startWakeUp(String wakeUpText) {
        status = STATUS_WAKEUP;
        wakeText = wakeUpText;
        if (voiceView != null) {
            // The stored text stays unwrapped; only the displayed text is passed through
            // wrapWithQuotes.
            voiceView.setWakeText(DisplayUtils2.wrapWithQuotes(wakeUpText));
        }
    }

    public void addListener(PresenterListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean hasActionResult() {
        // Both conditions are needed because the flag outlives a close-cleared state only in the
        // false direction.
        return actionResult != null && hasResult;
    }

    public void setActionResult(ActionResult actionResult) {
        hasResult = true;
        this.actionResult = actionResult;
    }

    /**
     * Each callback receives the current voiceView, which may be null.
     */
    public interface PresenterListener {
        void onListening(VoiceViewWrapper voiceView);

        void onSpeaking(VoiceViewWrapper voiceView);

        void onThinking(VoiceViewWrapper voiceView);

        void onClosed(VoiceViewWrapper voiceView, int closeType);
    }
}
