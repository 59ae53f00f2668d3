/*
 * Lists the calls made on the voice view: its handler and parent view for posting work and placing
 * it, then speaking, reset, volume, listening tips, transcript and wake text.
 */
package e6;

import android.os.Handler;
import android.view.ViewGroup;

/** The voice view as {@link DidiVoiceViewPresenter} drives it. */
public interface VoiceViewWrapper {
    Handler getHandler();

    ViewGroup getVoiceViewParent();

    void showSpeaking();

    void reset();

    void showText(String text);

    void setVolume(float volume);

    void setState(int volumeLevel);

    void showListenTip(String tip);

    void showListenTip(String tip, boolean keep);

    void setTranscript(String text);

    void setWakeText(String text);
}
