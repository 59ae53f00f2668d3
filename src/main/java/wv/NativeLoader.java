/*
 * Loads the native library named quiet and catches any Throwable, including link errors, so a
 * failed load does not propagate to the caller.
 */
package wv;

public class NativeLoader {
    public static void loadNative() {
        try {
            System.loadLibrary("quiet");
        } catch (Throwable e) {
            StringBuilder builder = new StringBuilder();
            builder.append("load elf error ").append(e);  // 异常
        }
    }
}
