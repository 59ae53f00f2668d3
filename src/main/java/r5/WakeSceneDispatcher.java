/*
 * Picks and starts the presenter for a wake scene: dispatch checks its inputs, creates a
 * change-route or change-destination host, calls its enter with the same arguments and returns it
 * already entered. Params is an empty base for optional extras, and TtsParams adds a message that
 * ChangeRouteScenePresenter speaks first.
 */
package r5;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.AssistantMessage;
import com.didi.map.sdk.assistant.business.WakeSceneHost;
import com.didi.map.sdk.assistant.ui.WakeScene;

import presentation.VoicePresenter;
import logging.Logger;

public class WakeSceneDispatcher {

    public static final String TAG = "WakeSceneDispatcher";

    public static class Params {

    }

    public static class TtsParams extends Params {
        public AssistantMessage vaTtsText;
    }

    /**
     * Returns null, with a debug log, when wakeScene is null or pageName is null or empty, and
     * also when the scene is neither kind.
     */
    public static WakeSceneHost dispatch(Context context, String pageName, WakeScene wakeScene, Params extra, VoicePresenter voiceSession) {
        if (wakeScene == null) {
            Logger.getInstance().d(TAG, "enter failed for wakeScene is null");
            return null;
        }

        if (TextUtils.isEmpty(pageName)) {
            Logger.getInstance().d(TAG, "enter failed for pageName is null");
            return null;
        }

        // Change-route is checked first, so a scene that reports both kinds gets the change-route
        // presenter.
        if (wakeScene.isChangeRoute()) {
            ChangeRouteScenePresenter changeRouteScenePresenter = new ChangeRouteScenePresenter();
            changeRouteScenePresenter.enter(context, pageName, wakeScene, extra, voiceSession);
            return changeRouteScenePresenter;
        } else if (wakeScene.isChangeDest()) {
            ChangeDestWakeScene changeDestWakeScene = new ChangeDestWakeScene();
            changeDestWakeScene.enter(context, pageName, wakeScene, extra, voiceSession);
            return changeDestWakeScene;
        }

        return null;
    }

}
