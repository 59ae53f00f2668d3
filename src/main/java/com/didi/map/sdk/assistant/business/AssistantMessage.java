/*
 * Mutable holder for one assistant message: text plus optional type, path, event id and voice
 * type, and an enabled flag. Fields are public and also exposed through getters. Each constructor
 * fills only the fields it takes, leaving the rest at Java defaults (null, 0, false).
 */
package com.didi.map.sdk.assistant.business;

import androidx.annotation.NonNull;

public class AssistantMessage {
    public String text;
    public int type;
    public String path;
    public String eventId;
    public int voiceType;
    /**
     * No constructor assigns this, so it starts false until setEnabled is called.
     */
    public boolean enabled;

    public AssistantMessage(String text) {
        this.text = text;
    }

    public AssistantMessage(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public AssistantMessage(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public int getVoiceType() {
        return voiceType;
    }

    @Override
    @NonNull
    public String toString() {
        // Null fields print as the word null, so a text-only message shows "path:null,
        // eventId:null" with type and voiceType at 0.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType +")";
    }

    public String getPath() {
        return path;
    }
}
