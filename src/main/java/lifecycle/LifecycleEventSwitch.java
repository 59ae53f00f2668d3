/*
 * Lookup table from Lifecycle.Event ordinals to case numbers 1 to 5, filled once when the class
 * loads.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class LifecycleEventSwitch {

    // Sized to every event; entries not set below, such as ON_RESUME and ON_PAUSE, keep the
    // default 0.
    public static final int[] $EnumSwitchMapping$0 = new int[Lifecycle.Event.values().length];

    static {
        $EnumSwitchMapping$0[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        $EnumSwitchMapping$0[Lifecycle.Event.ON_START.ordinal()] = 2;
        $EnumSwitchMapping$0[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        $EnumSwitchMapping$0[Lifecycle.Event.ON_DESTROY.ordinal()] = 4;
        $EnumSwitchMapping$0[Lifecycle.Event.ON_ANY.ordinal()] = 5;
    }
}
