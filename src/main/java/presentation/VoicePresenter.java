package presentation;

import android.app.Activity;
import android.view.View;

import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.util.ArrayList;
import java.util.List;

import e6.DidiVoiceViewPresenter;
import e6.VoiceTextView;
import voicestate.VoiceStateMachine;

/**
 * The voice session of one voice view as the voice manager and the wake scenes hold it: the
 * view presenter ({@link DidiVoiceViewPresenter}: wake-up, listening, tips, action
 * result, close) with what the manager also asks of it: the driver's words and the hint, the
 * engine's view state for a wake scene host, hiding, and being let go.
 */
public class VoicePresenter extends DidiVoiceViewPresenter {

    /** Told of the engine's view state changes. */
    public interface Listener {
        void onStateChanged(VoiceTextView textView, int state);
    }

    public final List<Listener> stateListeners = new ArrayList<>();
    public VoiceStateMachine.StateListener thinkingListener;
    public Runnable welcomeCallback;
    public String text;
    public String hint;
    public boolean released;

    public VoicePresenter(DidiVoiceView view, String source, WakeScene wakeScene) {
        super((Activity) view.getContext(), view, source, wakeScene);
    }

    public void setThinkingListener(VoiceStateMachine.StateListener listener) {
        this.thinkingListener = listener;
    }

    public void setWelcomeCallback(Runnable callback) {
        this.welcomeCallback = callback;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public void setText(String s) {
        text = s;
        if (voiceView != null) {
            voiceView.showText(s);
        }
    }

    public String getText() {
        return text;
    }

    public void setHint(String s) {
        hint = s;
        if (view() != null) {
            view().showTip(s);
        }
    }

    /** The intent the assistant is working on: shown as the hint while it thinks. */
    public void setPresenterHint(String intent) {
        setHint(intent);
    }

    public void updateTips(String tipsContent, boolean hasEffect) {
        if (view() != null) {
            view().showTip(tipsContent);
        }
    }

    public void setVolumeLevel(float level) {
        setVolume(level);
    }

    /** The engine's view state (why the view goes, or where the dialogue stands); the scene host hears it. */
    public void setViewState(int state) {
        for (Listener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChanged(view() == null ? null : view().getTextView(), state);
        }
    }

    public boolean isInReportTraffic() {
        return isTrafficReportRequest();
    }

    /** A session that has been let go takes no wake-up any more. */
    public boolean isInterrupted() {
        return released;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isShowing() {
        return !released && view() != null && view().getVisibility() == View.VISIBLE;
    }

    public void hide(int reason) {
        if (view() != null) {
            view().setVisibility(View.GONE);
        }
    }

    public void removeView(int reason) {
        closeVoiceView(reason);
    }

    public void destroy() {
        released = true;
        stateListeners.clear();
        thinkingListener = null;
        welcomeCallback = null;
    }

    private DidiVoiceView view() {
        return (DidiVoiceView) voiceView;
    }
}
