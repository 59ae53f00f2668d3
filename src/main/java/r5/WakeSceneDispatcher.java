package r5;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.TtsText;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.ui.WakeScene;

import e6.VoiceSession;
import logging.Logger;

public class WakeSceneDispatcher {

    public static final String TAG = "WakeSceneDispatcher";

    public static class Params {

    }

    public static class TtsParams extends Params {
        public TtsText vaTtsText;
    }

    /**
     * Returns the started host, or null when the scene is null, the page name is empty, or the
     * scene is neither a route change nor a destination change.
     */
    public static WakeScenePresenter dispatch(Context context, String pageName, WakeScene wakeScene, Params extra, VoiceSession voiceSession) {
        if (wakeScene == null) {
            Logger.getInstance().d(TAG, "enter failed for wakeScene is null");
            return null;
        }

        if (TextUtils.isEmpty(pageName)) {
            Logger.getInstance().d(TAG, "enter failed for pageName is null");
            return null;
        }

        // Route change is checked first, so a scene that reports both kinds starts the route
        // change presenter.
        if (wakeScene.isChangeRoute()) {
            ChangeRouteScenePresenter changeRouteScenePresenter = new ChangeRouteScenePresenter();
            changeRouteScenePresenter.enterScene(context, pageName, wakeScene, extra, voiceSession);
            return changeRouteScenePresenter;
        } else if (wakeScene.isChangeDest()) {
            ChangeDestWakeScene changeDestWakeScene = new ChangeDestWakeScene();
            changeDestWakeScene.enterScene(context, pageName, wakeScene, extra, voiceSession);
            return changeDestWakeScene;
        }

        return null;
    }

}
