/*
 * Stands in for the native route-guidance engine's callback base (SWIG director class): the engine
 * calls it with each voice prompt (priority, state, event text, audio). The stand-in engine never
 * calls it; the default answers false (not handled).
 */
package com.didi.hawiinav.swig;

public class rg_api_callback {
    public boolean hundredthirteenngqmsqts(int priority, int ttsStatus, String eventInfo, byte[] mp3Data) {
        return false;
    }
}
