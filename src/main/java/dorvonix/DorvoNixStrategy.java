/*
 * Base strategy that holds a CarFaceProcessor and gives every hook a neutral default. getLabel and
 * describe return null, the boolean checks return false and getRank returns 0. selectTopTwo,
 * filterResult and processBitmap hand back their input unchanged. Subclasses such as
 * ScreenDorvoNixStrategy override only the hooks they need.
 */
package dorvonix;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceProcessor;

public class DorvoNixStrategy {
    /**
     * Set only by the constructor but public, so subclasses and callers reach the processor
     * directly.
     */
    public CarFaceProcessor detector;

    public DorvoNixStrategy(CarFaceProcessor dorvonixProcessorPro) {
        this.detector = dorvonixProcessorPro;
    }

    public String getLabel() {
        return null;
    }

    public CarFaceProcessor.FrameCandidate[] selectTopTwo(
            CarFaceProcessor.FrameCandidate[] bestResults, CarFaceResultBean dorvoNixResultBean,
            byte[] imageData) {
        // Returns the caller's array untouched, so a strategy that does not override this keeps
        // whatever candidates were already held.
        return bestResults;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isBetter(CarFaceResultBean dorvoNixResultBean, CarFaceResultBean dorvoNixResultBean2) {
        return false;
    }

    public int getRank(DetectResultBean detectResultBean, int i, int i2) {
        return 0;
    }

    public boolean isInRange(DetectResultBean detectResultBean, int i, int i2) {
        return false;
    }

    public boolean filterResult(boolean result, DetectResultBean detectResultBean, byte[] imageData) {
        return result;
    }

    public Bitmap processBitmap(Bitmap bitmap, DetectResultBean detectResultBean) {
        return bitmap;
    }

    public String describe(DetectResultBean detectResultBean, int i, int i2) {
        return null;
    }

    public boolean isMatch(DetectResultBean detectResultBean, int i, int i2, boolean flag) {
        return false;
    }

    public void reset() {
    }

    public void clear() {
    }

    public void finish() {
    }
}
