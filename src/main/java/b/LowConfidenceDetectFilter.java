/*
 * Drops detections labelled 2 whose confidence is below 0.8; any other label passes.
 */
package b;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

public class LowConfidenceDetectFilter extends DetectInfoCallback {
    @Override
    public boolean shouldFilter(@NonNull DetectInfo obj) {
        return obj.getLabel() == 2 && obj.getConf() < 0.8f;
    }
}
