/*
 * Declares start and stop callbacks; ServiceLocator hands out the last implementation it loads.
 */
package b6;

import t00.Keep;

@Keep
public interface LifecycleHook {

    void start();

    void stop();

}
