/*
 * Loads the c++_shared native library when the class is initialized, printing any failure instead
 * of rethrowing it.
 */
package kg0;

public class NativeLibraryLoader {
    static {
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
