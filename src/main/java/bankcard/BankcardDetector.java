/*
 * Turns each frame's bank card detection result into a state code kept in resultState, then
 * reports that state as a pass/fail check, a numeric result code, a tip text and prompt sounds.
 * onFrameResult is the entry point: for result_flag 0 or 1 it calls updateResultState, and the
 * later calls to isQualified, getResultCode and getTipMessage read only that field, not their own
 * arguments. So they reflect the last frame passed to onFrameResult. isBetterResult picks between
 * two results by quality, and renderResultImage draws the first detection box onto the image.
 */
package bankcard;

import imaging.BitmapUtils;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.BankcardResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner.BankcardDetectBean;
import com.didichuxing.security.ocr.R;
import com.didichuxing.security.ocr.OcrDetectContext;
import com.didichuxing.security.ocr.BaseOcrDetector;

import tf.OneSdkManager;

public class BankcardDetector extends BaseOcrDetector {

    /**
     * Written only by updateResultState and read by the reporting methods, so it holds the last
     * frame's verdict.
     */
    public int resultState;
    public final int codeIdle;
    public final int codeOk;
    public final int codeNoCard;
    public final int codeAdjust;
    public final int codeTooFar;
    public final int codeTooClose;

    /**
     * The codes are fixed at 0 to 5 here; getResultCode and getTipMessage switch on these same
     * literal numbers, so changing a value here also needs both switches changed.
     */
    public BankcardDetector(OcrDetectContext param) {
        super(param);
        codeIdle = 0;
        codeOk = 1;
        codeNoCard = 2;
        codeAdjust = 3;
        codeTooFar = 4;
        codeTooClose = 5;
    }

    public final void updateResultState(DetectResultBean result, int imageWidth, int imageHeight) {
        // Starts at codeOk (1), so a null result or null bankcardResultBean leaves state 1, which
        // isQualified rejects and getTipMessage answers with null.
        resultState = codeOk;
        if (result == null) {
            return;
        }

        BankcardResultBean bankcardResultBean = result.bankcardResultBean;
        if (bankcardResultBean == null) {
            return;
        }

        // Flag 1 checks placement and size, flag 0 means no card, and any other flag leaves
        // codeOk.
        if (1 == bankcardResultBean.result_flag) {
            // Only the first detection is used, and with complete == 1 a missing or null entry
            // still counts as inside the guide frame.
            BankcardDetectBean bankcardDetectBean = bankcardResultBean.detection_result.length > 0 ? bankcardResultBean.detection_result[0] : null;
            // The card must be reported complete and lie inside the guide frame; otherwise the
            // user is asked to adjust (codeAdjust, 3).
            if ((1 == bankcardResultBean.complete) && ((null == bankcardDetectBean) || (detectContext.getSdkHelper().isInGuideFrame(
                    imageWidth, imageHeight, bankcardDetectBean.x1, bankcardDetectBean.y1, bankcardDetectBean.x2, bankcardDetectBean.y2)))) {

                // the card's share of the frame decides whether it is too far or too close
                if (bankcardResultBean.ratio < 0.16F) {
                    // The bounds are strict: ratio 0.10 gives codeTooFar (4), 0.60 gives
                    // codeTooClose (5), and exactly 0.16 or 0.53 fall through to codeIdle.
                    resultState = codeTooFar;
                } else if (bankcardResultBean.ratio > 0.53F) {
                    resultState = codeTooClose;
                } else {
                    // codeIdle (0) is the only state isQualified accepts, e.g. ratio 0.30.
                    resultState = codeIdle;
                }
            } else {
                resultState = codeAdjust;
            }
        } else if (0 == bankcardResultBean.result_flag) {
            resultState = codeNoCard;
        }
    }

    @Override
    public boolean isQualified(DetectResultBean result, int imageWidth, int imageHeight) {
        return (resultState == codeIdle);
    }

    @Override
    public boolean isBetterResult(DetectResultBean image1, DetectResultBean image2) {
        // Returns true only when image2 exists and either image1 is null or image1 has strictly
        // lower quality; equal quality keeps image1.
        if (image2 == null) {
            return false;
        }
        if (image1 == null || image1.bankcardResultBean.quality < image2.bankcardResultBean.quality) {
            return true;
        }
        return false;
    }

    @Override
    public void showAdjustTip() {
        detectContext.showToast(OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_adjust_bankcard), Toast.LENGTH_SHORT);
    }

    // resultState: 0 qualified, 2 no card, 3 adjust, 4 too far, 5 too close
    @Override
    public int getResultCode(DetectResultBean result, int imageWidth, int imageHeight) {
        // Maps 3 to 4, 2 to 1, 0 to 0, 5 to 2 and 4 to 3; codeOk (1) and any other value fall to
        // the default 1, the same code as no card.
        switch (resultState) {
            case 3:
                return 4;
            case 2:
                return 1;
            case 0:
                return 0;
            case 5:
                return 2;
            case 4:
                return 3;
        }
        return 1;
    }

    @Override
    public String getTipMessage(DetectResultBean result, int imageWidth, int imageHeight) {
        // Adjust and no card share one tip; too close and too far also play a sound on every call,
        // and states 0 and 1 return null.
        switch (resultState) {
            case 3:
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_adjust_bankcard);
            case 2:
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_adjust_bankcard);
            case 5:
                detectContext.getSdkHelper().playSound("safety_god_sound_too_close.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_too_close);
            case 4:
                detectContext.getSdkHelper().playSound("safety_god_sound_too_far.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_too_far);
        }
        return null;
    }

    @Override
    public Bitmap renderResultImage(Bitmap targetImage, Bitmap drapedImage, DetectResultBean result) {
        // The input bitmap is returned as is unless a non-null first detection exists.
        Bitmap renderResult = targetImage;
        if ((null != result) && (null != result.bankcardResultBean) && (null != result.bankcardResultBean.detection_result)
                && (result.bankcardResultBean.detection_result.length > 0) && (null != result.bankcardResultBean.detection_result[0])) {
            BankcardDetectBean bankcardDetectBean = result.bankcardResultBean.detection_result[0];
            renderResult = BitmapUtils.renderRegion(targetImage, bankcardDetectBean.x1,
                    bankcardDetectBean.y1, bankcardDetectBean.x2, bankcardDetectBean.y2);
        }
        return renderResult;
    }

    @Override
    public boolean isModelSwitchOff() {
        // True when the parameter's algoModelSwitch is false.
        return !detectContext.getSdkHelper().getAlphaOneParam().algoModelSwitch;
    }

    @Override
    public boolean onFrameResult(DetectResultBean result, int imageWidth, int imageHeight, boolean resultBusy) {
        // Returns true without touching resultState when there is nothing usable, so the previous
        // frame's state stays; it returns false after a state update.
        if (result == null) {
            return true;
        }
        BankcardResultBean bankcardResultBean = result.bankcardResultBean;
        if (bankcardResultBean == null) {
            return true;
        }
        if (1 == bankcardResultBean.result_flag) {
            updateResultState(result, imageWidth, imageHeight);
            return false;
        } else if (0 == bankcardResultBean.result_flag) {
            updateResultState(result, imageWidth, imageHeight);
            return false;
        }
        return true;
    }

    @Override
    public void playUploadSound() {
        // Plays the upload step sound through the SDK helper.
        detectContext.getSdkHelper().playSound("safety_god_sound_step_upload.mp3");
    }

    @Override
    public void playRecognizeSound() {
        // Plays the recognize step sound through the SDK helper.
        detectContext.getSdkHelper().playSound("safety_god_sound_step_recognize.mp3");
    }
}
