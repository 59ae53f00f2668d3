package tf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.PageNavigator;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

import af.CollectParams;
import app.audio.listener.ResultCode;
import cf.CollectPresenter;
import cf.DetectStep;
import cf.VerticalDetectFragment;

/**
 * The capture steps of a card run (OneSdkManager's collector): each card of the run's card list
 * is taken on the page it is started over, in the page's detect container: the capture page's
 * view (VerticalDetectFragment), its presenter (CollectPresenter) with the card's step, and a
 * camera engine. Once a card's picture is uploaded the next card follows; after the last the run
 * ends with SUCCESS and what the server answered for each card (by card name).
 */
public class CollectLauncher implements OneSdkManager.Collector, PageNavigator {
    private final OneSdkParam param;
    private final JSONObject results = new JSONObject();
    private FragmentActivity page;
    private CollectPresenter presenter;

    public CollectLauncher(OneSdkParam param) {
        this.param = param;
    }

    @Override
    public void startCollect(int cardIndex, Activity activity, boolean retry) {
        if (!(activity instanceof FragmentActivity) || param.cardArray == null
                || cardIndex >= param.cardArray.size()) {
            OneSdkManager.exitAndCallbackBiz(ResultCode.STATE_EXCEPTION, null);
            return;
        }
        page = (FragmentActivity) activity;
        CollectParams params = new CollectParams();
        params.oneId = param.oneId;
        params.token = param.token;
        params.bizCode = param.bizCode;
        params.cardArray = param.cardArray;
        params.cardIndex = cardIndex;
        params.businessType = param.bizType;
        params.from = retry ? "retry" : "guide";
        params.card = new GuideResponseResult.Card();
        params.card.cardName = param.cardArray.get(cardIndex);
        params.card.cardImgDesc = params.card.cardName;
        params.card.typesetting = 2;
        params.card.viewColor = new GuideResponseResult.ViewColor();

        OneSdkManager.setEngine(new CameraEngine());
        CardStep step = new CardStep();
        presenter = new CollectPresenter(page, params, step, this);
        step.setChecker(presenter);
        VerticalDetectFragment view = new VerticalDetectFragment();
        view.attach(page, presenter);
        presenter.bindView(view);
    }

    @Override
    public void finishCard(int cardIndex) {
        try {
            results.put(param.cardArray.get(cardIndex), presenter.uploaded);
        } catch (JSONException ignored) {
        }
        OneSdkManager.getEngine().release(cardIndex);
        if (cardIndex + 1 < param.cardArray.size()) {
            startCollect(cardIndex + 1, page, false);
            return;
        }
        OneSdkManager.setEngine(null);
        page.finish();
        OneSdkManager.exitAndCallbackBiz(ResultCode.SUCCESS, results);
    }

    /** A card's photo step: the camera runs and the driver takes the picture. */
    static final class CardStep extends DetectStep {
        @Override
        public void onDetect() {
        }

        @Override
        public void onDetectStop() {
        }

        @Override
        public boolean needsCamera() {
            return true;
        }

        @Override
        public boolean isUploadImage() {
            return true;
        }
    }
}
