/*
 * Declares a paired onCreate and onDestroy callback contract with no default behavior.
 */
package b6;

import t00.Keep;

@Keep
public interface Lifecycle
{
    void onCreate();

    void onDestroy();
}
