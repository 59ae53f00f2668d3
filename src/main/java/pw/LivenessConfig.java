/*
 * Holds liveness detection type codes, detect statuses and timeout values, and loads the raw
 * liveness model bytes. The static fields are not final, so any code can reassign them at runtime.
 * The type checks compare against these current field values.
 */
package pw;

import android.content.Context;

import com.didi.security.diface.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LivenessConfig {


    public static int TIMEOUT_DURATION_DEFAULT = 60;
    public static int TIMEOUT_DURATION_DEFAULT_MIN = 8;

    public static int ACTION_SKIP_TIME = 75;

    public static int ALIVE_FACE_PLUS = 1;
    public static int ALIVE_BIO = 2;
    /**
     * 动作活体
     */
    public static int ALIVE_ACTION = 3;
    /**
     * 彩色活体
     */
    public static int ALIVE_BIO_COLORFUL = 4;


    public static int ALIVE_BIO_LIVENESS_COLORFUL = 10;
    public static int ALIVE_ACTION_V2 = 5;


    public static int DETECT_STATUS_MIRROR = 0;
    public static int DETECT_STATUS_ACTION = 1;
    public static int DETECT_STATUS_TIMEOUT = 2;

    /**
     * Type 10 is checked first, because it lies outside the 2..5 range. For example, 10 and 3 give
     * false, while 1 (ALIVE_FACE_PLUS) and 6 give true.
     */
    public static boolean isUnsupportedType(int type) {

        if (ALIVE_BIO_LIVENESS_COLORFUL == type) {
            return false;
        }

        if (type < 2 || type > 5) {
            return true;
        }
        return false;
    }

    /**
     * Reads the raw model resource in 1024-byte chunks into memory. An IOException is only
     * printed, so the caller gets whatever bytes were read, possibly none. A null context throws,
     * because only IOException is caught.
     */
    public static byte[] readLivenessModel(Context context) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.livenessmodel);
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputStream.toByteArray();
    }

    public static boolean isColorfulBioType(int type) {
        return ALIVE_BIO_COLORFUL == type || ALIVE_BIO_LIVENESS_COLORFUL == type;
    }

}
