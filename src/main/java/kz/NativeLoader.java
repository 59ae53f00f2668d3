/*
 * Loads a native library by name and, when the system lookup fails, falls back to an absolute path
 * in the app's native library directory.
 */
package kz;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import sdk.Sdk;

/**
 * native库加载
 *
 */
public class NativeLoader {

    /**
     * Must be set before loadLibrary for the fallback to run; when it is null, a failed system
     * load is only printed.
     */
    public static Context sContext;

    /**
     * 加载
     *
     * @param libraryName 库名
     */
    public static void loadLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
        } catch (Throwable t) {
            try {
                t.printStackTrace();
                if (sContext != null) {
                    String path = sContext.getApplicationInfo().nativeLibraryDir;
                    if (!TextUtils.isEmpty(path)) {
                        // For name "foo" this builds <nativeLibraryDir>/libfoo.so, the same lib
                        // prefix and .so suffix that System.loadLibrary uses.
                        String library = path + File.separator + "lib" + libraryName + ".so";
                        if (new File(library).exists()) {
                            System.load(library);
                        }
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
                // Only failures inside the fallback reach the SDK; a missing file returns quietly.
                Sdk.getInstance().reportError(tr);
            }
        }
    }

}
