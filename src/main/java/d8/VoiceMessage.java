/*
 * Carries one spoken prompt: its text, a path, an mp3Data byte array with an offset and length,
 * type codes and a priority flag. The five constructors each fill a longer prefix of the fields.
 * Any field that is not passed keeps its Java default (0, false or null).
 */
package d8;

import androidx.annotation.NonNull;

public class VoiceMessage {
    public String text;
    public String path;
    public String eventId;
    public int type;
    public int voiceType;
    public int subType;
    /**
     * Kept by reference; no constructor copies it or checks voiceDataOff and voiceDataLen against
     * its length.
     */
    public byte[] mp3Data;
    public int modifyMode;
    public long voiceDataOff;
    public long voiceDataLen;
    // 增加优先级
    public boolean isIncreasePriority;
    public String voiceId;

    /**
     * Sets only text; type, voiceType and subType stay 0 and every other reference field stays
     * null.
     */
    public VoiceMessage(String text) {
        this.text = text;
    }

    public int getSubType() {
        return subType;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getPath() {
        return path;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getEventId() {
        return eventId;
    }

    /** The message's text (what is spoken). */
    public String getDetail() {
        return text;
    }

    /** 1 for a message that is spoken even in the light view (a raised priority), else 0. */
    public int getPriority() {
        return isIncreasePriority ? 1 : 0;
    }

    public int getType() {
        return type;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out mp3Data, modifyMode, the offset and length, the priority flag and voiceId, so
        // no byte content reaches the string.
        return "(type:" + type +
                ", text:" + text +
                ", path:" + path +
                ", eventId:" + eventId +
                ", voiceType:" + voiceType +
                ", subtype=" + subType + ")";
    }

    /**
     * The four-argument form: voiceType, subType and the mp3 fields stay at 0 or null.
     */
    public VoiceMessage(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public VoiceMessage(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public VoiceMessage(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
    }
    // 带优先级
    public VoiceMessage(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen,boolean isIncreasePriority,String voiceId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
        // Of the constructors, only this one sets isIncreasePriority and voiceId, so objects built
        // by the others report getPriority() as 0 unless the public field is set directly.
        this.isIncreasePriority = isIncreasePriority;
        this.voiceId = voiceId;
    }
}
