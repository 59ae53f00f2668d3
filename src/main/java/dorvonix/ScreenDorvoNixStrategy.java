/*
 * Ranks camera frames by the screen score of their car-face result. It keeps the two best frames,
 * each with its image bytes, in a two-slot array that the caller passes back in on every call.
 * isBetter compares plate box scores instead. The other hooks defer to the base class defaults,
 * and processBitmap returns the bitmap unchanged.
 */
package dorvonix;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceProcessor;

public class ScreenDorvoNixStrategy extends DorvoNixStrategy {
    public ScreenDorvoNixStrategy(CarFaceProcessor dorvonixProcessorPro) {
        super(dorvonixProcessorPro);
    }

    @Override
    public String getLabel() {
        return super.getLabel();
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public boolean isBetter(CarFaceResultBean dorvoNixResultBean, CarFaceResultBean dorvoNixResultBean2) {
        // True only when the second result exists and its plate box score is strictly higher, so
        // equal scores give false. The first result must be non-null because its plate box is read
        // without a check.
        return dorvoNixResultBean2 != null && dorvoNixResultBean.detect_result.platebox.score < dorvoNixResultBean2.detect_result.platebox.score;
    }

    // Keeps the two frames with the highest screen score, the best one first.
    @Override
    public CarFaceProcessor.FrameCandidate[] selectTopTwo(
            CarFaceProcessor.FrameCandidate[] bestResults, CarFaceResultBean dorvoNixResultBean,
            byte[] imageData) {
        // A frame with no image, no result or no screen result leaves the array exactly as passed,
        // which may be null.
        if (!(imageData == null || dorvoNixResultBean == null || dorvoNixResultBean.screen_result == null)) {
            float score = dorvoNixResultBean.screen_result.car_screen_score;
            // Negative scores are skipped, while a score of exactly 0 is accepted.
            if (!(score < 0.0f)) {
                // A null or wrongly sized array is replaced by a fresh empty pair, so any earlier
                // contents are dropped.
                if (bestResults == null || bestResults.length != 2) {
                    bestResults = new CarFaceProcessor.FrameCandidate[]{null, null};
                }

                CarFaceProcessor.FrameCandidate now = bestResults[0];
                // The first accepted frame fills the best slot and clears the runner-up.
                if (now == null) {
                    bestResults[0] = new CarFaceProcessor.FrameCandidate(dorvoNixResultBean, imageData);
                    bestResults[1] = null;
                } else if (score > now.detectResultBean.screen_result.car_screen_score) {
                    bestResults[1] = now;
                    bestResults[0] = new CarFaceProcessor.FrameCandidate(dorvoNixResultBean, imageData);
                } else if (score < now.detectResultBean.screen_result.car_screen_score) {
                    CarFaceProcessor.FrameCandidate now2 = bestResults[1];
                    if (now2 == null || score > now2.detectResultBean.screen_result.car_screen_score) {
                        bestResults[1] = new CarFaceProcessor.FrameCandidate(dorvoNixResultBean, imageData);
                    }
                }
            }
        }
        // This is the same array that was passed in, changed in place, unless it was replaced
        // above, so callers must keep the returned value.
        return bestResults;
    }

    @Override
    public boolean isInRange(DetectResultBean detectResultBean, int i, int i2) {
        return super.isInRange(detectResultBean, i, i2);
    }

    @Override
    public int getRank(DetectResultBean detectResultBean, int i, int i2) {
        return super.getRank(detectResultBean, i, i2);
    }

    @Override
    public boolean filterResult(boolean result, DetectResultBean detectResultBean, byte[] imageData) {
        return super.filterResult(result, detectResultBean, imageData);
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap, DetectResultBean detectResultBean) {
        return bitmap;
    }

    @Override
    public String describe(DetectResultBean detectResultBean, int i, int i2) {
        return super.describe(detectResultBean, i, i2);
    }

    @Override
    public boolean isMatch(DetectResultBean detectResultBean, int i, int i2, boolean flag) {
        return super.isMatch(detectResultBean, i, i2, flag);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
