package df;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * User and camera events a guide view forwards; the views call close, voice, capture and album
 * from their click handlers.
 */
public interface GuideController {

    void handlePhotoResult(Uri sourceUri, int errorCode);

    void onCloseClick();

    void onVoiceClick();

    void onCaptureClick();

    void openAlbum(Activity activity);

    /** The car guide's album entry: the controller offers the album's sample pictures. */
    void onAlbumCaptureClick();

    void onCameraReady();

    /**
     * outstatus comes in with the captured photo and bitmap.
     */
    void onPhotoCaptured(Uri rawUri, Bitmap bitmap, int outstatus);

    void onRetry();

    void onPreviewStart();

    void onPreviewStop();

    void onGuideHidden();

    void onResume();
}
