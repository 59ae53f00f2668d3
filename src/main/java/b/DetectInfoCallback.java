/*
 * Abstract base that fixes the single-value callback's type to detection results.
 */
package b;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

public abstract class DetectInfoCallback implements SingleCallback.Callback<DetectInfo> {
}
