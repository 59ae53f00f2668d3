package com.didi.map.sdk.assistant.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import e6.VoiceTextView;
import e6.VoiceViewWrapper;
import presentation.VoicePresenter;

/**
 * The assistant's voice view over a page: the text line (what the driver said, the answer) and the
 * tip line, light or dark; it carries the voice session it shows (its own, or the one the voice
 * manager hands it).
 */
public class DidiVoiceView extends LinearLayout implements VoiceViewWrapper {
    public final boolean fullScreen;
    public final boolean showClose;
    public final boolean autoStart;
    public final String source;
    public final WakeScene wakeScene;
    public final boolean darkMode;
    public final VoiceTextView textView;
    public final TextView tipView;
    public VoicePresenter presenter;
    public float volume;
    public int volumeLevel;

    public DidiVoiceView(Activity activity, boolean fullScreen, boolean showClose, boolean autoStart, String source,
            WakeScene wakeScene, boolean darkMode) {
        super(activity);
        this.fullScreen = fullScreen;
        this.showClose = showClose;
        this.autoStart = autoStart;
        this.source = source;
        this.wakeScene = wakeScene;
        this.darkMode = darkMode;
        setOrientation(VERTICAL);
        setBackgroundColor(darkMode ? Color.BLACK : Color.WHITE);
        textView = new VoiceTextView(activity);
        textView.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        tipView = new TextView(activity);
        tipView.setTextColor(Color.GRAY);
        addView(textView);
        addView(tipView);
        presenter = new VoicePresenter(this, source, wakeScene);
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    /** Shows another session (after a turn of the screen). */
    public void attachPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    public VoiceTextView getTextView() {
        return textView;
    }

    public void showText(String text) {
        textView.setText(text == null ? "" : text);
        setVisibility(View.VISIBLE);
    }

    public void showTip(String tip) {
        tipView.setText(tip == null ? "" : tip);
    }

    /** The container the view was added to (the voice view helper finds it there by its id). */
    public ViewGroup getVoiceViewParent() {
        return getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
    }

    public void showSpeaking() {
        setVisibility(View.VISIBLE);
    }

    public void reset() {
        showText("");
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setState(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public void showListenTip(String tip) {
        showTip(tip);
    }

    public void showListenTip(String tip, boolean keep) {
        showTip(tip);
    }

    public void setTranscript(String text) {
        showText(text);
    }

    public void setWakeText(String text) {
        showText(text);
    }
}
