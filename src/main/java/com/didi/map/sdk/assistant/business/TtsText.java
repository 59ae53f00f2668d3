package com.didi.map.sdk.assistant.business;

/**
 * A thing for the assistant to say: a text, or a sound file (an asset path), with its type and an
 * extra; it is spoken only when enabled.
 */
public class TtsText {
    public int type;
    public String text;
    public String soundPath;
    public String extra;
    public boolean enabled;

    public TtsText(int type, String text, String soundPath, String extra) {
        this.type = type;
        this.text = text;
        this.soundPath = soundPath;
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
