package cd0;

import android.os.Debug;

import java.io.IOException;

public class HeapDumperImpl implements HeapDumper {
    @Override
    public boolean dump(String str) {
        try {
            Debug.dumpHprofData(str);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
