/*
 * Detection step for seats. showGuideText chooses a seat name from the card config's algoType,
 * formats it into the safety_onesdk_please_place_in_detect_rect string and shows the result as a
 * host tip. playGuideVoice plays a fixed recognition sound through the detect manager.
 */
package p40;

import com.didichuxing.security.ocr.DetectHost;
import com.didichuxing.security.ocr.DetectStep;
import com.didichuxing.security.ocr.R;

import tf.OneSdkManager;

public class SeatGuideHint extends DetectStep {

    public SeatGuideHint(DetectHost act) {
        super(act);
    }

    @Override
    public void showGuideText() {
        // algoType 13, 14 and 15 each select a fixed localized seat-name resource. Any other value
        // uses the config's cardImgDesc text. The config is fetched again for each comparison.
        if (host.getDetectManager().getCardConfig().algoType == 13) {
            String vice = OneSdkManager.getLocalizedString(R.string.safety_onesdk_vice_seat);
            String loc = OneSdkManager.getFormattedString(R.string.safety_onesdk_please_place_in_detect_rect, vice);
            host.showTip(loc, 0);
        } else if (host.getDetectManager().getCardConfig().algoType == 14) {
            String leftBack = OneSdkManager.getLocalizedString(R.string.safety_onesdk_back_left_seat);
            String loc = OneSdkManager.getFormattedString(R.string.safety_onesdk_please_place_in_detect_rect, leftBack);
            host.showTip(loc, 0);
        } else if (host.getDetectManager().getCardConfig().algoType == 15) {
            String rightBack = OneSdkManager.getLocalizedString(R.string.safety_onesdk_back_right_seat);
            String loc = OneSdkManager.getFormattedString(R.string.safety_onesdk_please_place_in_detect_rect, rightBack);
            host.showTip(loc, 0);
        } else {
            // Example: algoType 3 reaches this branch, and cardImgDesc is inserted into the
            // formatted tip as it stands.
            String dest = host.getDetectManager().getCardConfig().cardImgDesc;
            String loc = OneSdkManager.getFormattedString(R.string.safety_onesdk_please_place_in_detect_rect, dest);
            host.showTip(loc, 0);
        }
    }

    @Override
    public void playGuideVoice() {
        //语音提示框
        host.getDetectManager().playSound("safety_god_sound_step_recognize.mp3");
    }
}
