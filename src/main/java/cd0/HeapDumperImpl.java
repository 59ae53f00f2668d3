/*
 * Writes an hprof heap dump with Android's Debug.dumpHprofData; an IOException is printed and
 * returned as false rather than thrown.
 */
package cd0;

import android.os.Debug;

import java.io.IOException;

public class HeapDumperImpl implements HeapDumper {
    @Override
    public boolean dump(String path) {
        try {
            Debug.dumpHprofData(path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
