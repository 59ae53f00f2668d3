/*
 * Provides OpenGL ES helpers: a capability check that reads the device's GL ES version through
 * ActivityManager, and creation of one configured texture.
 */
package f00;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;

import com.peltelin.driver.util.SystemServiceUtil;

public class GlesUtils {
    public static boolean isGlEs2Supported(Context context) {
        return checkGlEs2Version(context);
    }

    // External OES texture with linear filtering and edge clamping
    public static int createTexture() {
        // Must run on a thread with a current GL context; releasing the returned texture name is
        // left to the caller.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(36197, textures[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        return textures[0];
    }

    public static boolean checkGlEs2Version(Context context) {
        // reqGlEsVersion holds the major version in its high 16 bits, so 131072 = 2 << 16 lets
        // version 2.0 or later pass.
        return ((ActivityManager) SystemServiceUtil.getSystemService(context, "activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
    }
}
