package presentation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import e6.VoiceTextView;
import e6.VoiceViewHelper;
import t5.ClosedEvent;
import voicestate.VoiceStateMachine;

/**
 * The voice session of one voice view: the texts it shows (the driver's words, the hint, the
 * tips), its wake scene, the action result kept for the next round, and whether it shows. The
 * voice manager keeps one per page and drives it from the speech engine's callbacks; a wake scene
 * host listens to its state.
 */
public class VoicePresenter {
    public static final String TAG = "VoicePresenter";

    /** Told of the session's listening, thinking, result and state changes. */
    public interface Listener {
        void onListening(VoiceTextView textView);

        void onThinking(VoiceTextView textView);

        void onResult(VoiceTextView textView);

        void onStateChanged(VoiceTextView textView, int state);
    }

    public DidiVoiceView view;
    public final String source;
    public WakeScene wakeScene;
    public final List<Listener> listeners = new ArrayList<>();
    public VoiceStateMachine.StateListener thinkingListener;
    public Runnable welcomeCallback;
    public String text;
    public String hint;
    public String tips;
    public String wakeText;
    public String listenTip;
    public float volumeLevel;
    public int viewState;
    public ActionResult actionResult;
    public boolean hasResult;
    public boolean showing;
    public boolean released;

    public VoicePresenter(DidiVoiceView view, String source, WakeScene wakeScene) {
        this.view = view;
        this.source = source;
        this.wakeScene = wakeScene;
        this.showing = view != null;
    }

    /** The view now shown for this session (after a turn of the screen); it shows the session's text. */
    public void bindView(DidiVoiceView view) {
        this.view = view;
        showing = view != null;
        if (view != null && !TextUtils.isEmpty(text)) {
            view.showText(text);
        }
    }

    public void setThinkingListener(VoiceStateMachine.StateListener listener) {
        this.thinkingListener = listener;
    }

    public void setWelcomeCallback(Runnable callback) {
        this.welcomeCallback = callback;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public void startWakeUp(String sceneName) {
        wakeText = sceneName;
    }

    public void startListening() {
        if (view != null) {
            view.showText("");
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onListening(textView());
        }
    }

    public void showListenTip(String tip) {
        listenTip = tip;
        if (view != null) {
            view.showTip(tip);
        }
    }

    public void setText(String s) {
        text = s;
        if (view != null) {
            view.showText(s);
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onResult(textView());
        }
    }

    public String getText() {
        return text;
    }

    public void setHint(String s) {
        hint = s;
        if (view != null) {
            view.showTip(s);
        }
    }

    /** The intent the assistant is working on: shown as the hint while it thinks. */
    public void setPresenterHint(String intent) {
        setHint(intent);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onThinking(textView());
        }
    }

    public void updateTips(String tipsContent, boolean hasEffect) {
        tips = tipsContent;
        if (view != null) {
            view.showTip(tipsContent);
        }
    }

    public void setVolumeLevel(float level) {
        volumeLevel = level;
    }

    /** The engine's view state (why the view goes, or where the dialogue stands); the scene host hears it. */
    public void setViewState(int state) {
        viewState = state;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(textView(), state);
        }
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setActionResult(ActionResult result) {
        hasResult = true;
        actionResult = result;
    }

    /** A kept result asks for the next round: the dialogue goes on. */
    public boolean isMultiTurnActive() {
        return hasResult && actionResult != null && actionResult.keep_listen == 1;
    }

    /** The driver reports a traffic event through the assistant (its position asked). */
    public boolean isInReportTraffic() {
        return hasResult && actionResult != null
                && TextUtils.equals(actionResult.action, "traffic_report_request_position");
    }

    /** A session that has been let go takes no wake-up any more. */
    public boolean isInterrupted() {
        return released;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isShowing() {
        return showing && view != null && view.getVisibility() == View.VISIBLE;
    }

    public void hide(int reason) {
        showing = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The closing resets the kept result; the closed event goes to the bus. */
    public void postClosedEvent() {
        hasResult = false;
        EventBus.getDefault().post(new ClosedEvent());
    }

    /** Closes the view for a reason: closed event, view off its container, session let go there. */
    public void removeView(int reason) {
        postClosedEvent();
        hide(reason);
        if (view != null && view.getParent() instanceof ViewGroup) {
            VoiceViewHelper.detachVoiceView((ViewGroup) view.getParent());
        }
    }

    public void destroy() {
        released = true;
        showing = false;
        listeners.clear();
        thinkingListener = null;
        welcomeCallback = null;
    }

    private VoiceTextView textView() {
        return view == null ? null : view.getTextView();
    }
}
