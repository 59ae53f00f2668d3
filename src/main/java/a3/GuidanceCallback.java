/*
 * Subclasses rg_api_callback and overrides one callback so that it ignores every argument and
 * always returns false.
 */
package a3;

import com.didi.hawiinav.swig.rg_api_callback;

public class GuidanceCallback extends rg_api_callback {
    @Override
    public boolean hundredthirteenngqmsqts(int priority, int ttsStatus, String eventInfo, byte[] mp3Data) {
        return false;
    }
}
