/*
 * Callbacks a voice assistant view implements so a VoicePresenter can drive it: showing recognized
 * text, tips, errors, hints and answers, listening and volume feedback, status changes, hiding and
 * resetting.
 */
package e6;

import android.os.Handler;
import android.view.ViewGroup;

import presentation.VoicePresenter;

public interface IVoiceView {
    Handler getHandler();

    VoicePresenter getPresenter();

    ViewGroup getVoiceViewParent();

    void showRecognizedText(String text, boolean finished);

    void showTip(String tip);

    void showError(String message);

    void showListening();

    void showHint(String hint);

    void hideView();

    void showAnswer(String answer);

    void resetView();

    void updateVolume(float volume);

    void setPresenter(VoicePresenter presenter);

    void updateStatus(int status);
}
