/*
 * Passes camera preview frames on to a Handler as Messages carrying the raw byte array. Each
 * setHandler call arms delivery of one frame only, because onPreviewFrame clears the handler
 * before sending. Later frames are dropped until setHandler is called again.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

// 帧数据分发类
public final class PreviewFrameDispatcher implements Camera.PreviewCallback {

    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    public Handler handler;
    public int what;
    public static final String TAG = "hundredthirteenjwxtmua";
    public long timestamp;
    public int frameCount = 0;

    public void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        final Handler handler = this.handler;
        this.handler = null;
        if (handler != null) {
            handler.obtainMessage(what, data).sendToTarget();
        }
    }
}
