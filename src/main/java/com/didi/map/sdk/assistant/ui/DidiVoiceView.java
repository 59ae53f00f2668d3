package com.didi.map.sdk.assistant.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import e6.VoicePresenter;
import e6.VoiceTextView;

/**
 * The voice assistant's view on a page: the line of what is heard or said and a hint under it,
 * full-screen or as a card, with its presenter.
 */
public class DidiVoiceView extends LinearLayout {
    public final boolean fullScreen;
    public final boolean showClose;
    public final boolean autoStart;
    public final String source;
    public final boolean darkMode;
    public final VoiceTextView textView;
    public final TextView hintView;
    public VoicePresenter presenter;

    public DidiVoiceView(Activity activity, boolean fullScreen, boolean showClose, boolean autoStart, String source,
                         WakeScene wakeScene, boolean darkMode) {
        super(activity);
        this.fullScreen = fullScreen;
        this.showClose = showClose;
        this.autoStart = autoStart;
        this.source = source;
        this.darkMode = darkMode;
        setOrientation(VERTICAL);
        textView = new VoiceTextView(activity);
        hintView = new TextView(activity);
        addView(textView);
        addView(hintView);
        presenter = new VoicePresenter(this, wakeScene);
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    public void attachPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
    }
}
