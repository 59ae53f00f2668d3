/*
 * Callback that receives the slider verification data.
 */
package d40;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;

/**
 * 校验结果回调
 */
public interface VerifyDataCallback {

    public void onVerifyData(HMSliderVerifyData hmSliderVerifyData);
}
