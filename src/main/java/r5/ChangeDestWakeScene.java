package r5;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.action.bean.CandidatePoi;
import com.didi.map.sdk.assistant.action.bean.SessionRound;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.google.gson.Gson;

import e6.VoiceSession;
import e6.VoiceTextView;
import q5.PropertyParser;

/**
 * Destination change scene; the value reported by getSceneType is the current retry round.
 */
public class ChangeDestWakeScene extends WakeScenePresenter {

    public static final String TAG = "ChangeDestWakeScene";

    public CandidatePoi candidatePoi;
    public int retryCount;
    public Gson gson = new Gson();

    @Override
    public String buildExtraParams() {
        if (candidatePoi != null && candidatePoi.poiDataList != null) {
            // Gives a JSON fragment without braces, for example "candidate_poi":[...], meant to be
            // spliced into a larger object.
            String params = new StringBuilder().append("\"candidate_poi\":").append(gson.toJson(candidatePoi.poiDataList)).toString();
            return params;
        }
        return null;
    }

    @Override
    public void enterScene(Context context, String pageName, WakeScene wakeScene, WakeSceneDispatcher.Params extra, VoiceSession voiceSession) {
        super.enterScene(context, pageName, wakeScene, extra, voiceSession);
        updateCandidatePoi(VoiceManager.getInstance().getActionResult());
        // Retries are counted from 1 on entry; release resets the count to 0.
        retryCount = 1;
    }

    @Override
    public void onActionResult(ActionResult actionResult) {
        if (actionResult == null) {
            return;
        } else if (actionResult instanceof LocalErrorActionResult) {
            LocalErrorActionResult localErrorActionResult = (LocalErrorActionResult) actionResult;
            // Only local error 4002 moves to the next round; other local errors are ignored.
            if (localErrorActionResult.errorCode == 4002) {
                retryCount++;
            }
            return;
        }

        // The actionResult is non-null here, as updateCandidatePoi reads its action without a
        // check.
        updateCandidatePoi(actionResult);

        if (TextUtils.equals("navi_end_replace_ignore", actionResult.action)) {
            SessionRound round = PropertyParser.parse(actionResult.action_Property, SessionRound.class);
            if (round != null) {
                // The server round decides the count, for example round 2 gives retryCount 3.
                retryCount = round.sessionRound + 1;
            }
        }
    }

    @Override
    public void onTextState(VoiceTextView textView, int state) {

    }

    @Override
    public void release() {
        super.release();
        retryCount = 0;
    }

    @Override
    public int getSceneType() {
        return retryCount;
    }

    public final void updateCandidatePoi(ActionResult actionResult) {
        // Only the multiple and single replace actions change the candidate list; other actions
        // keep the last one.
        if (TextUtils.equals("navi_end_replace_multiple", actionResult.action)
                || TextUtils.equals("navi_end_replace_single", actionResult.action)) {
            candidatePoi = PropertyParser.parse(actionResult.action_Property, CandidatePoi.class);
        }
    }

}
