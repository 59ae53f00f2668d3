package navapi;

import ca.OverSpeedListener;

/** Told when the speed warning shows or hides (message 1034 of the message switch). */
public interface NavigationStatusListener {
    void onOverSpeed(OverSpeedListener.OverSpeedInfo info);
}
