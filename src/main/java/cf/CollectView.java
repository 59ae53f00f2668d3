package cf;

import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * The capture page as its presenter (CollectPresenter) drives it: a detect view with the card's
 * texts, pictures and switches, the taken picture's result bar, and where the preview and the
 * card's frame sit on screen.
 */
public interface CollectView extends DetectView {
    void setViewColor(GuideResponseResult.ViewColor viewColor);

    void setCardDesc(String desc);

    void setImageDesc(String desc);

    void setHintContent(String hint);

    void setPreviewUrl(String url);

    void setCollectFrameUrl(String url);

    void setGuideFrameUrl(String url);

    void setOutlineUrl(String url);

    void setFlashOn(boolean on);

    void setFlashSwitch(boolean visible);

    void setVoiceOn(boolean on);

    void setVoiceBroadcast(boolean visible);

    void setIndicatorVisible(boolean visible);

    void setFocusVisible(boolean visible);

    void setButtonVisible(boolean visible);

    void setLoading(boolean loading);

    void setResultVisible(boolean visible);

    void setPreviewBitmap(android.graphics.Bitmap bitmap);

    void startCountdown(int millis);

    void stopScan();

    View getAlignTarget();

    /** The container an overlay page goes into (0: the page holds none). */
    int getFragmentContainerId();

    void getPreviewLocation(int[] location);

    void getFrameLocation(int[] location);

    int getPreviewWidth();

    int getPreviewHeight();

    int getFrameWidth();

    int getFrameHeight();
}
