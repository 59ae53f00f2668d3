package tf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import app.audio.listener.ResultCode;

/**
 * The OneSdk's open camera: the one a step opened (getInstance, null when none is open), and the
 * state and error the last one ended in. Captured frames are written to files as JPEG at the
 * quality asked.
 */
public class CameraController {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RELEASED = 1;

    private static volatile CameraController instance;
    private static volatile int lastState = STATE_IDLE;
    private static volatile String lastError;

    public static CameraController getInstance() {
        return instance;
    }

    public static int getLastState() {
        return lastState;
    }

    public static String getLastError() {
        return lastError;
    }

    public void release() {
        if (instance == this) {
            instance = null;
        }
        lastState = STATE_RELEASED;
    }

    public void encryptImage(byte[] bytes, int quality, String filePath, ff.EncryptCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            callback.onResult(ResultCode.STATE_EXCEPTION);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                callback.onResult(ResultCode.STATE_EXCEPTION);
                return;
            }
            callback.onResult(ResultCode.SUCCESS);
        } catch (IOException e) {
            lastError = e.getMessage();
            callback.onResult(ResultCode.STATE_EXCEPTION);
        }
    }
}
