/*
 * Base for one detection step. Subclasses supply onDetect and onDetectStop and override the
 * defaults, which ask for no camera, audio, flash or video and report no models, counts or
 * bitmaps. A DetectChecker must be set with setChecker before getPreviewSize, reportResult or skip
 * is called, since each reads it without a null check. Results reach the checker through
 * reportResult, which calls its onResult.
 */
package cf;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.business.DetectChecker;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

public abstract class DetectStep {
    public DetectChecker checker;
    public int[] portraitSize = {640, 480};
    public int[] landscapeSize = {1280, 720};

    public abstract void onDetect();

    public abstract void onDetectStop();

    public int[] getPreviewSize() {
        // The checker's config picks the size: vertical gives 640 by 480, otherwise 1280 by 720.
        // The field arrays themselves are returned, so a caller that writes into them changes the
        // step's sizes.
        if (this.checker.getConfig().isVertical()) {
            return this.portraitSize;
        }
        return this.landscapeSize;
    }

    public boolean needsCamera() {
        return false;
    }

    public boolean needsAudio() {
        return false;
    }

    public int findCardIndex(GuideResponseResult.Card card) {
        // -1 means no matching card; this default matches none.
        return -1;
    }

    public Bitmap getCaptureBitmap() {
        return null;
    }

    public int getDetectCount() {
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }

    public float getThreshold() {
        return 0.0f;
    }

    public boolean isFaceRequired() {
        return false;
    }

    public boolean isOptional() {
        return false;
    }

    public boolean isSupported() {
        // A step counts as supported unless a subclass overrides this.
        return true;
    }

    public DetectModel[] getModels() {
        return null;
    }

    public DetectChecker getChecker() {
        return this.checker;
    }

    public Bitmap getPreviewBitmap() {
        return null;
    }

    public boolean supportsFlash() {
        return false;
    }

    public void onBitmapReceived(Bitmap bitmap) {
    }

    public void onDetectReady() {
    }

    public void onFrameResult(@NonNull DetectResultBean detectResultBean, byte[] imageData, int width, int height) {
    }

    public void reportResult(ResultCode resultCode, JSONObject data) {
        this.checker.onResult(resultCode, data);
    }

    public void reset() {
    }

    public void setChecker(DetectChecker checker) {
        this.checker = checker;
    }

    /** Whether the step turns the flash on, records video, uploads its picture, and how its preview is aligned (0: not). */
    public boolean needsFlash() {
        return false;
    }

    public boolean needsVideo() {
        return false;
    }

    public boolean isUploadImage() {
        return false;
    }

    public int getCaptureType() {
        return 0;
    }

    /** The driver skips an optional step: it ends passed over (DEGRADE), one that is not optional goes on. */
    public void skip() {
        if (isOptional()) {
            reportResult(ResultCode.DEGRADE, null);
        }
    }
}
