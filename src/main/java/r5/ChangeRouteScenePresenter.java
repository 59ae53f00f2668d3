package r5;

import android.content.Context;

import com.didi.map.sdk.assistant.business.PlayDoneCallback;
import com.didi.map.sdk.assistant.business.TtsText;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import player.VoicePlayer;
import e6.VoiceSession;
import e6.VoiceTextView;
import voiceassist.VoiceAssistant;
import logging.Logger;

public class ChangeRouteScenePresenter extends WakeScenePresenter {

    public static final String TAG = "ChangeRouteScenePresenter";

    public boolean finished;

    /**
     * Guarded by finished so the host timer times out at most once, even if both the play path and
     * onTextState call this.
     */
    public final void finishScene() {
        if (hostTimer != null && !finished) {
            finished = true;
            hostTimer.onTimeout();
        }
    }

    @Override
    public void enterScene(final Context context, String pageName, final WakeScene wakeScene, WakeSceneDispatcher.Params extra, VoiceSession voiceSession) {
        super.enterScene(context, pageName, wakeScene, extra, voiceSession);
        if (voiceSession != null) {
            // Clears the welcome callback so it does not play over this scene's prompt.
            voiceSession.setWelcomeCallback(null);
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // An active multi-turn session or a quit ends the scene without the activation
                // sound.
                boolean isRemoved = voiceSession != null && voiceSession.isMultiTurnActive();
                log("play enterScene vaTtsText onPlayComplete isRemoved=" + isRemoved
                        + " quit=" + released);
                finishScene();
                if (isRemoved) {
                    return;
                } else if (released) {
                    return;
                }
                // Short activation sound played after the prompt; the controller is told playback
                // is done only if the user has not quit meanwhile.
                TtsText effect = new TtsText(0, "", "navi/voiceassist_activation.m4a", "");
                effect.setEnabled(true);

                VoicePlayer.getInstance().play(effect, new PlayDoneCallback() {
                    @Override
                    public void onPlayDone() {
                        if (released) {
                            log("play welcome done but return for released");
                            return;
                        }

                        Logger.getInstance().d(TAG, "playDone.playDone()");
                        if (context != null) {
                            VoiceAssistant.getInstance(context).onPlayDone();
                        }
                    }
                });
            }
        };
        // With no TtsParams extra nothing plays and the scene is never finished from here; a
        // TtsParams without text skips straight to the sound.
        if (extra instanceof WakeSceneDispatcher.TtsParams) {
            WakeSceneDispatcher.TtsParams ttsParams = (WakeSceneDispatcher.TtsParams) extra;
            if (ttsParams.vaTtsText != null) {
                // Appends the scene name to the shared item's text, so reusing the same item
                // repeats the name each time.
                ttsParams.vaTtsText.setText(ttsParams.vaTtsText.getText() + wakeScene.getSceneName());
                VoicePlayer.getInstance().play(ttsParams.vaTtsText, new PlayDoneCallback() {
                    @Override
                    public void onPlayDone() {
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }
        }

    }

    @Override
    public void onActionResult(ActionResult actionResult) {

    }

    @Override
    public void onTextState(VoiceTextView textView, int state) {
        finishScene();
    }

    @Override
    public void release() {
        super.release();
    }
}
