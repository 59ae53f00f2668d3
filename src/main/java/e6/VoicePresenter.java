package e6;

import android.text.TextUtils;

import b8.VoiceViewCallback;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of a page's voice view: it shows what the assistant hears and says (text, hint,
 * tips, listen tip, volume), follows the view's state (listening, removed, closed) and keeps the
 * last action result of a multi-turn conversation.
 */
public class VoicePresenter implements VoiceSession {
    public static final int STATE_LISTENING = 1;
    public static final int STATE_REMOVED = 2;
    public static final int STATE_CLOSED = 3;

    public final DidiVoiceView view;
    public final WakeScene wakeScene;
    public final List<Listener> listeners = new ArrayList<>();
    public VoiceViewCallback thinkingListener;
    public ActionResult actionResult;
    public Runnable welcomeCallback;
    public String text;
    public String hint;
    public String tips;
    public String listenTip;
    public String sceneName;
    public float volumeLevel;
    public int viewState;
    public boolean showing;
    public boolean interrupted;
    public boolean inReportTraffic;
    public boolean released;

    public VoicePresenter(DidiVoiceView view, WakeScene wakeScene) {
        this.view = view;
        this.wakeScene = wakeScene;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public void setThinkingListener(VoiceViewCallback listener) {
        this.thinkingListener = listener;
    }

    /** The assistant woke in the named scene: the view shows and waits to listen. */
    public void startWakeUp(String sceneName) {
        this.sceneName = sceneName;
        showing = true;
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void startListening() {
        showing = true;
        notifyState(STATE_LISTENING);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onListening(textView());
        }
    }

    public void setText(String text) {
        this.text = text;
        if (textView() != null) {
            textView().setText(text);
        }
    }

    public String getText() {
        return text;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (view != null) {
            view.hintView.setText(hint);
        }
    }

    /** The hint for what the assistant is thinking about (its intent). */
    public void setPresenterHint(String hint) {
        setHint(hint);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onThinking(textView());
        }
    }

    public void updateTips(String tips, boolean hasEffect) {
        this.tips = tips;
        if (!TextUtils.isEmpty(tips)) {
            setHint(tips);
        }
    }

    public void showListenTip(String tip) {
        this.listenTip = tip;
        setHint(tip);
    }

    public void setVolumeLevel(float level) {
        this.volumeLevel = level;
    }

    public void setViewState(int state) {
        this.viewState = state;
        notifyState(state);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isInReportTraffic() {
        return inReportTraffic;
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onResult(textView());
        }
    }

    /** The view hides for the reason given (3: the scene ended). */
    public void hide(int reason) {
        showing = false;
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
        notifyState(reason);
    }

    /** The view goes away for the reason given. */
    public void removeView(int reason) {
        hide(reason);
        notifyState(STATE_REMOVED);
    }

    public void postClosedEvent() {
        notifyState(STATE_CLOSED);
    }

    public void destroy() {
        showing = false;
        released = true;
        listeners.clear();
    }

    @Override
    public void setWelcomeCallback(Runnable callback) {
        this.welcomeCallback = callback;
    }

    @Override
    public boolean isMultiTurnActive() {
        return actionResult != null && actionResult.keep_listen == 1;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private VoiceTextView textView() {
        return view == null ? null : view.textView;
    }

    private void notifyState(int state) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(textView(), state);
        }
    }
}
