/*
 * Turns each camera frame's detection result into one quality state, then uses that state to
 * choose tips, sounds and result codes, and decides which frames are kept as capture candidates. A
 * frame enters through isResultIncomplete, which checks that the detection, quality and screen
 * parts exist before calling classifyDetection. classifyDetection sets state and raises one of
 * three failure counters; isReady, getTipText and getResultCode read state back, and
 * getFailMessage compares the counters. updateCandidates keeps a window of up to two good frames
 * in the current and previous fields. collectScreenCandidates keeps the two best screen-scored
 * frames in a separate two-slot array.
 */
package strategy;

import util.ImageCropper;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;
import com.didichuxing.security.ocr.OcrDetectContext;
import com.didichuxing.security.ocr.R;
import com.didichuxing.security.ocr.BaseDetectStrategy;
import tf.OneSdkManager;

public class DoorGodDetectStrategy extends BaseDetectStrategy {

    public final int stateNone = 0; //未进行专业的判断
    public final int stateGood = 1; // 图像质量判断通过
    public final int stateWrongLabel = 2; //证件类型或品牌错误
    public final int stateOutOfRect = 3; //证件不在检测框内
    public final int stateTooFar = 4; //拍照证件距离太远
    public final int stateTooClose = 5; //拍照证件距离过近
    public final int stateBlurry = 6; //拍照证件模糊
    public final int stateReflective = 7; //拍照证件反光
    public final int stateDark = 8; //拍照证件光线暗
    public final int stateClosedDoor = 9; //车门没打开
    /**
     * Holds the outcome of the latest classifyDetection call and keeps it until the next call; the
     * tip, result-code and readiness methods all read it.
     */
    public int state;


    /**
     * Together with blurCount and otherFailCount, this is raised at most once per classified
     * frame, and only resetCounters clears it.
     */
    public int reflectCount;
    public int blurCount;
    /**
     * 一次识别中其他原因导致失败的次数
     */
    public int otherFailCount;
    /**
     * Holds the rect score of the last frame that passed every check before the distance check.
     */
    public float lastScore;
    /**
     * Running maximum of screen license_score, updated in collectScreenCandidates even for frames
     * below the threshold and cleared by showPrompt.
     */
    public float maxLicenseScore;
    /**
     * With previousBean and the two byte fields, forms the window used by updateCandidates; each
     * bean is paired with its frame bytes.
     */
    public DetectResultBean currentBean;
    public byte[] currentBytes;
    public DetectResultBean previousBean;
    public byte[] previousBytes;

    public DoorGodDetectStrategy(OcrDetectContext context) {
        super(context);
    }


    @Override
    public int getReflectCount() {
        return reflectCount;
    }

    @Override
    public float getMaxLicenseScore() {
        return maxLicenseScore;
    }

    @Override
    public void resetCounters() {
        // Clears all three failure tallies so getFailMessage reflects only the attempts made since
        // this call.
        otherFailCount = reflectCount = blurCount = 0;
        context.getRectChecker().playSound("safety_god_sound_step_recognize.mp3");
    }

    @Override
    public int getBlurCount() {
        return blurCount;
    }

    @Override
    public int getOtherFailCount() {
        return otherFailCount;
    }


    @Override
    public void showPrompt() {
        // A new prompt starts a new attempt, so the best license score seen so far is dropped
        // here.
        maxLicenseScore = 0;
        if (isCarMode()) {
            context.getRectChecker().showMessage(OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_place_car_in_detect_rect), 0);
        } else if (isDoorGodAlgo()) {
            context.getRectChecker().showMessage(OneSdkManager.getLocalizedString(R.string.safety_god_taxi_capture_require), 0);
            context.getRectChecker().playSound("safe_god_sound_collectpg_focus.mp3");
        } else {
            context.getRectChecker().showMessage(OneSdkManager.getLocalizedString(R.string.safety_onesdk_ocr_detect_please) + context.getRectChecker().getAlgoConfig().cardImgDesc + OneSdkManager.getLocalizedString(R.string.safety_onesdk_ocr_detect_tip), 0);
            context.getRectChecker().playSound("safety_god_sound_pos_not_centered.mp3");
        }

    }

    @Override
    public String getFailMessage() {
        if (isCarMode()) {
            return OneSdkManager.getLocalizedString(R.string.safety_onesdk_car_fail_dialog_msg);
        }
        // Picks the largest counter, with ties going to blur first and then to reflect over the
        // other failures. For example blur=2, reflect=2, other=1 gives the blur message; blur=1,
        // reflect=3, other=3 gives reflect; and blur=1, reflect=2, other=3 gives not-match.
        if (blurCount >= reflectCount && blurCount >= otherFailCount) {
            return OneSdkManager.getLocalizedString(R.string.safety_onesdk_message_blur);
        }
        if (reflectCount > blurCount && reflectCount >= otherFailCount) {
            return OneSdkManager.getLocalizedString(R.string.safety_onesdk_message_reflect);
        }
        return OneSdkManager.getLocalizedString(R.string.safety_onesdk_message_not_match);
    }

    public final boolean isCarMode() {
        int algoType = context.getRectChecker().getAlgoConfig().algoType;
        // Car mode is the algo type 8 or 88, and it switches several tips, prompts and the
        // closed-door and dark checks.
        return 8 == algoType || 88 == algoType;
    }

    @Override
    public boolean isResultIncomplete(DetectResultBean t, int width, int height, boolean inScreen) {
        // Classification runs only when all three sub-results are present, so classifyDetection
        // and isLowConfidence can read quality_result here without a null check.
        if (t != null && t.doorGodResultBean != null && t.doorGodResultBean.detection_result != null && t.doorGodResultBean.quality_result != null && t.doorGodResultBean.screen_result != null) {
            classifyDetection(t, width, height, inScreen);
            return false;
        }
        return true;
    }

    public final boolean isDoorGodAlgo() {
        int algoType = context.getRectChecker().getAlgoConfig().algoType;
        return 11 == algoType || 10 == algoType;
    }

    @Override
    public int getSuccessCode() {
        return 1;
    }

    @Override
    public boolean isReady(DetectResultBean t, int width, int height) {
        // Ignores its arguments and depends only on the state left by the last classifyDetection
        // call.
        return stateGood == state;
    }


    public final boolean isQualityAlgo() {
        int algoType = context.getRectChecker().getAlgoConfig().algoType;
        // Only these six algo types turn on the blur, reflect and in-screen confidence rules that
        // read quality_result.
        return 6 == algoType || 7 == algoType || 1 == algoType || 2 == algoType || 3 == algoType || 4 == algoType;
    }


    @Override
    public String getTipText(DetectResultBean t, int width, int height) {
        switch (state) {
            case stateNone:
                return isCarMode() ? OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_place_car_in_detect_rect) : OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_adjust_card);
            case stateWrongLabel:
                // The wrong-label sound is played only for algo types 3 and 5; any other type gets
                // the text with no sound.
                if (3 == context.getRectChecker().getAlgoConfig().algoType) {
                    context.getRectChecker().playSound("safety_god_sound_wrong_label_x1.mp3");
                } else if (5 == context.getRectChecker().getAlgoConfig().algoType) {
                    context.getRectChecker().playSound("safety_god_sound_wrong_label_x2.mp3");
                }
                return isCarMode() ? OneSdkManager.getLocalizedString(R.string.safety_onesdk_detection_error_msg_car) : OneSdkManager.getLocalizedString(R.string.safety_onesdk_detection_wrong_card);
            case stateOutOfRect:
                return isCarMode() ? OneSdkManager.getLocalizedString(R.string.safety_onesdk_confirm_car_in_detect_rect) : OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_adjust_card);

            case stateTooFar:
                context.getRectChecker().playSound("safety_god_sound_too_far.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_too_far);
            case stateTooClose:
                context.getRectChecker().playSound("safety_god_sound_too_close.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_too_close);
            case stateBlurry:
                //不区分“卡”/“车”，公共提示
                context.getRectChecker().playSound("safety_god_sound_no_good_quality_b.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_image_too_blur);
            case stateReflective:
                //不区分“卡”/“车”，公共提示
                context.getRectChecker().playSound("safety_god_sound_no_good_quality_r.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_image_reflect_light);
            case stateDark:
                context.getRectChecker().playSound("safety_god_sound_no_good_quality_c1_toodark.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_place_in_bright);
            case stateClosedDoor:
                context.getRectChecker().playSound("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3");
                return OneSdkManager.getLocalizedString(R.string.safety_onesdk_please_opendoor);
        }
        return null;
    }


    @Override
    public int getResultCode(DetectResultBean t, int width, int height) {
        // Both stateNone and stateGood fall through to the default code 10.
        switch (state) {
            case stateClosedDoor:
                return 11;
            case stateDark:
                return 12;
            case stateReflective:
                return 9;
            case stateBlurry:
                return 8;
            case stateTooClose:
                return 2;
            case stateTooFar:
                return 3;
            case stateOutOfRect:
                return 5;
            case stateWrongLabel:
                return 1;
        }
        return 10;
    }

    @Override
    public OcrDetectContext.Candidate[] collectScreenCandidates(OcrDetectContext.Candidate[] candidates, DetectResultBean detectResultBean, byte[] bytes) {
        // Frames without bytes or a screen result leave the candidates unchanged.
        if (bytes != null && detectResultBean != null && detectResultBean.doorGodResultBean != null && detectResultBean.doorGodResultBean.screen_result != null) {
            if (detectResultBean.doorGodResultBean.screen_result.license_score > maxLicenseScore) {
                maxLicenseScore = detectResultBean.doorGodResultBean.screen_result.license_score;
            }
            // Frames below the configured license score never enter the two slots, although they
            // have already counted toward maxLicenseScore above.
            if (detectResultBean.doorGodResultBean.screen_result.license_score < context.getRectChecker().getAlgoConfig().screenLicenseScore) {
                return candidates;
            }
            if (candidates == null) {
                // A fresh two-slot array is created on the first accepted frame, so callers must
                // keep the returned array and not the one they passed in.
                return new OcrDetectContext.Candidate[]{new OcrDetectContext.Candidate(detectResultBean, bytes), null};
            }
            if (candidates[0] == null) {
                candidates[0] = new OcrDetectContext.Candidate(detectResultBean, bytes);
            } else {
                // Slot 0 always holds the highest screen_score and slot 1 the next. For example,
                // with [0.7, 0.4] a new 0.8 gives [0.8, 0.7] and the 0.4 is dropped, a new 0.5
                // gives [0.7, 0.5], and a new 0.3 leaves the slots unchanged. A tie with slot 0
                // puts the new frame first.
                float screenScore = detectResultBean.doorGodResultBean.screen_result.screen_score;
                if (screenScore >= candidates[0].detectResultBean.doorGodResultBean.screen_result.screen_score) {
                    candidates[1] = candidates[0];
                    candidates[0] = new OcrDetectContext.Candidate(detectResultBean, bytes);
                } else if (candidates[1] == null) {
                    candidates[1] = new OcrDetectContext.Candidate(detectResultBean, bytes);
                } else if (screenScore > candidates[1].detectResultBean.doorGodResultBean.screen_result.screen_score){
                    candidates[1] = new OcrDetectContext.Candidate(detectResultBean, bytes);
                }
            }
        }
        return candidates;
    }

    public final void classifyDetection(DetectResultBean detectResultBean, int width, int height, boolean inScreen) {
        // A missing or empty detection array yields stateNone without raising any counter.
        if (detectResultBean != null && detectResultBean.doorGodResultBean != null && detectResultBean.doorGodResultBean.detection_result != null && detectResultBean.doorGodResultBean.detection_result.length > 0) {
            // Only the first detection entry is used. Its float label is compared directly to the
            // integer algo type, so a negative label means no target and any other mismatch means
            // the wrong kind of object.
            float label = detectResultBean.doorGodResultBean.detection_result[0].label;
            if (label < 0) {
                state = stateNone;
                ++otherFailCount;
                return;
            } else if (label != context.getRectChecker().getAlgoConfig().algoType) {
                state = stateWrongLabel;
                ++otherFailCount;
                return;
            }
            // The closed-door and dark checks apply only in car mode and need a probability above
            // 0.99. Closed door is tested first, so a frame that is both reports the closed door.
            if (isCarMode() && detectResultBean.doorGodResultBean.outLook_result != null && detectResultBean.doorGodResultBean.outLook_result.prob_closedoor > 0.99) {
                state = stateClosedDoor;
                ++otherFailCount;
                return;
            }
            if (isCarMode() && detectResultBean.doorGodResultBean.outLook_result != null && detectResultBean.doorGodResultBean.outLook_result.prob_dark > 0.99) {
                state = stateDark;
                ++otherFailCount;
                return;
            }

            boolean lowConf = isLowConfidence(detectResultBean.doorGodResultBean, inScreen);
            if (lowConf) {
                state = stateNone;
                ++otherFailCount;
                return;
            }
            // The rules from here run in a fixed order: containment, blur, reflection, then
            // distance. Blur is tested before reflection, so a frame that is both counts only
            // toward blurCount.
            if (!context.getRectChecker().isInsideRect(width, height, detectResultBean.doorGodResultBean.detection_result[0].x1, detectResultBean.doorGodResultBean.detection_result[0].y1, detectResultBean.doorGodResultBean.detection_result[0].x2, detectResultBean.doorGodResultBean.detection_result[0].y2)) {
                state = stateOutOfRect;
                ++otherFailCount;
                return;
            }
            if (isBlurry(detectResultBean.doorGodResultBean)) {
                state = stateBlurry;
                ++blurCount;
                return;
            }
            if (isReflective(detectResultBean.doorGodResultBean)) {
                state = stateReflective;
                ++reflectCount;
                return;
            }
            lastScore = context.getRectChecker().getRectScore(width, height, detectResultBean.doorGodResultBean.detection_result[0].x1
                    , detectResultBean.doorGodResultBean.detection_result[0].y1, detectResultBean.doorGodResultBean.detection_result[0].x2,
                    detectResultBean.doorGodResultBean.detection_result[0].y2);
            // The score from getRectScore must fall strictly between toFarScore and toCloseScore
            // for the frame to become stateGood; a value equal to either bound counts as too far
            // or too close.
            if (lastScore <= context.getRectChecker().getAlgoConfig().toFarScore) {
                state = stateTooFar;
                ++otherFailCount;
                return;
            }
            if (lastScore >= context.getRectChecker().getAlgoConfig().toCloseScore) {
                state = stateTooClose;
                ++otherFailCount;
                return;
            }
            state = stateGood;
            return;
        } else {
            state = stateNone;
        }
    }




    /**
     * 根据置信度判断是否能进行下一步检测
     */
    public final boolean isLowConfidence(DoorGodResultBean doorGodResultBean, boolean inScreen) {
        // A confidence at or below 0.2 is always rejected. Between 0.2 and the configured
        // dectConf, a frame is accepted only when inScreen is true, the algo is a quality algo and
        // prob_qualityCar exceeds 0.99. At or above dectConf, the frame passes.
        float conf = doorGodResultBean.detection_result[0].prob;
        if (conf <= 0.2) {
            return true;
        } else if (conf < context.getRectChecker().getAlgoConfig().dectConf) {
            if (inScreen) {
                return !(isQualityAlgo() && doorGodResultBean.quality_result.prob_qualityCar > 0.99);
            }
            return true;
        }
        return false;
    }

    /**
     * 根据反光判断是否能进行下一步检测
     */
    public final boolean isReflective(DoorGodResultBean doorGodResultBean) {
        // Without a quality result this check never rejects a frame.
        if (doorGodResultBean.quality_result == null) {
            return false;
        }
        // A frame counts as reflective when the reflective probability passes the configured
        // threshold. It also counts when overall quality is below 0.05 and reflection outweighs
        // blur. If blur and reflection are equal, the second clause fails both here and in
        // isBlurry.
        return isQualityAlgo() && (doorGodResultBean.quality_result.prob_reflectiveCar > context.getRectChecker().getAlgoConfig().reflectiveScore || (doorGodResultBean.quality_result.prob_qualityCar < 0.05 && doorGodResultBean.quality_result.prob_reflectiveCar > doorGodResultBean.quality_result.prob_blurCar));
    }

    /**
     * 根据模糊判断是否能进行下一步检测
     */
    public final boolean isBlurry(DoorGodResultBean doorGodResultBean) {
        if (doorGodResultBean.quality_result == null) {
            return false;
        }
        // Mirrors isReflective: a blur probability above blurThreshold, or very low quality with
        // blur outweighing reflection, marks the frame blurry.
        return isQualityAlgo() && (doorGodResultBean.quality_result.prob_blurCar > context.getRectChecker().getAlgoConfig().blurThreshold || (doorGodResultBean.quality_result.prob_qualityCar < 0.05 && doorGodResultBean.quality_result.prob_blurCar > doorGodResultBean.quality_result.prob_reflectiveCar));
    }

    @Override
    public Bitmap cropToDetectRect(Bitmap bitmap, Bitmap defValue, DetectResultBean currentBest) {
        if (currentBest != null && currentBest.doorGodResultBean != null && currentBest.doorGodResultBean.detection_result != null) {
            // Crops to the first detection box of the given result; without a usable result the
            // caller's default bitmap is returned unchanged.
            return ImageCropper.crop(bitmap, currentBest.doorGodResultBean.detection_result[0].x1, currentBest.doorGodResultBean.detection_result[0].y1, currentBest.doorGodResultBean.detection_result[0].x2, currentBest.doorGodResultBean.detection_result[0].y2);
        } else {
            return defValue;
        }

    }

    @Override
    public boolean updateCandidates(boolean isGoodResult, DetectResultBean detectResultBean, byte[] bytes) {
        // Returns true while the window is still filling and false once it is cleared. A bad frame
        // clears it at once. A third good frame compares the three frames, saves at most one of
        // them and clears the window.
        boolean loopContinue = true;
        if (!isGoodResult) {
            previousBean = null;
            currentBean = null;
            previousBytes = null;
            currentBytes = null;
            return false;
        } else if (currentBean == null) {
            currentBean = detectResultBean;
            currentBytes = bytes;
        } else if (previousBean == null) {
            previousBean = currentBean;
            previousBytes = currentBytes;
            currentBean = detectResultBean;
            currentBytes = bytes;
        } else {
            // isBetterThan(a, b) is true when b has the higher prob_qualityCar, so this saves the
            // current frame only when it beats both the new and the previous frame. The next
            // branch does the same for the previous frame. If the new frame is best, nothing is
            // saved.
            if (isBetterThan(detectResultBean, currentBean) && isBetterThan(previousBean, currentBean)) {
                context.saveCandidate(currentBean, currentBytes);
            } else if (isBetterThan(detectResultBean, previousBean) && isBetterThan(currentBean, previousBean)) {
                context.saveCandidate(previousBean, previousBytes);
            }
            previousBean = null;
            currentBean = null;
            previousBytes = null;
            currentBytes = null;
            return false;
        }
        return loopContinue;
    }

    @Override
    public void playUploadSound() {
        int algoType = context.getRectChecker().getAlgoConfig().algoType;
        // The exact car types 8 and 88 are checked before the door-god types, and every other type
        // gets the generic upload sound.
        if (8 == algoType) {
            context.getRectChecker().playSound("safety_god_sound_step_upload_c1.mp3");
        } else if (88 == algoType) {
            context.getRectChecker().playSound("safety_god_sound_step_upload_c2.mp3");
        } else if (isDoorGodAlgo()) {
            context.getRectChecker().playSound("safe_god_sound_uploadpg.mp3");
        } else {
            context.getRectChecker().playSound("safety_god_sound_step_upload.mp3");
        }
    }


    @Override
    public boolean isScreenCheckEnabled(int result) {
        // Screen checking runs only when the switch is on and the result value passed in is below
        // 2.
        return (2 > result)
                && context.getRectChecker().getAlgoConfig().screenModelSwitch;
    }

    @Override
    public boolean isAlgoDisabled() {
        return !context.getRectChecker().getAlgoConfig().algoModelSwitch;
    }


    @Override
    public boolean isBetterThan(DetectResultBean t, DetectResultBean t1) {
        // True only when t1 has a quality result and either t lacks one or t1's prob_qualityCar is
        // strictly higher; equal scores give false.
        return t1 != null && t1.doorGodResultBean != null && t1.doorGodResultBean.quality_result != null && (t == null || t.doorGodResultBean == null || t.doorGodResultBean.quality_result == null || t.doorGodResultBean.quality_result.prob_qualityCar < t1.doorGodResultBean.quality_result.prob_qualityCar);
    }


}
