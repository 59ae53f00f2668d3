package og0;

import java.util.ServiceLoader;

import ug.WakeSupport;

/**
 * Asks the host whether the system microphone is held by something else (its ug.WakeSupport, found
 * as a service); without one the microphone is free.
 */
public class SystemChecker {

    public static boolean isMicBlocked() {
        for (WakeSupport support : ServiceLoader.load(WakeSupport.class)) {
            if (support.isMicBlocked()) {
                return true;
            }
        }
        return false;
    }
}
