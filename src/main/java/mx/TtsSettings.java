/*
 * Keeps the current volume, speed, speaker and model type as strings in one shared instance;
 * setters overwrite and log, getters return the stored value.
 */
package mx;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class TtsSettings {
    /**
     * Volatile so a value set on one thread is read by getters on others.
     */
    public volatile String volume;
    public volatile String speed;
    public volatile String speaker;
    public volatile String modelType;

    public static class Holder {
        public static final TtsSettings INSTANCE = new TtsSettings();
    }
    public TtsSettings() {}

    public static TtsSettings getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Lazy default: the argument is stored only while the field is null, so getVolume("5") returns
     * "5" and a later getVolume("9") still returns "5"; the other getters follow the same rule.
     */
    public String getVolume(String defaultVolume) {
        if (volume == null) {
            volume = defaultVolume;
        }
        return volume;
    }

    /**
     * Passing null clears the value so the next getter adopts its default.
     */
    public void setVolume(String volume) {
        this.volume = volume;
        SpeechLogger.logD("Model sync, update volume:"+volume);
    }

    public String getSpeed(String defaultSpeed) {
        if (speed == null) {
            speed = defaultSpeed;
        }
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
        SpeechLogger.logD("Model sync, update speed:"+speed);
    }

    public String getSpeaker(String speaker) {
        if(this.speaker == null){
            this.speaker = speaker;
        }
        return this.speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
        SpeechLogger.logD("Speaker sync, update speaker type:"+speaker);
    }

    public String getModelType(String defaultModelType) {
        if(this.modelType == null){
            this.modelType = defaultModelType;
        }
        return this.modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
        SpeechLogger.logD("Model sync, update model type:"+modelType);
    }
}
