/*
 * Lets a presenter that also takes the controller's callbacks override only what it needs. Eight
 * callbacks get empty bodies, while onCloseClick, onCaptureClick, onAlbumCaptureClick,
 * onCameraReady, onPreviewStop and attachView stay abstract.
 */
package df;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public abstract class GuideControllerAdapter implements GuidePresenter, GuideController {

    @Override
    public void openAlbum(Activity activity) {
        // do nothing
    }

    @Override
    public void onPhotoCaptured(Uri rawUri, Bitmap bitmap, int outstatus) {

    }

    @Override
    public void handlePhotoResult(Uri sourceUri, int errorCode) {

    }

    @Override
    public void onVoiceClick() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPreviewStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onGuideHidden() {

    }
}
