package slider;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;

/** Told how a slider check (c40.VerifyManager.startVerify) ended. */
public interface VerifyCallback {
    void onResult(HMSliderVerifyData data);
}
