package a2;

import c2.ComponentCallback;
import com.didi.greatwall.frame.component.act.DeviceWrapper;
import y1.ComponentState;

public class BrickLauncher {
    public static void launch(ComponentRequest request, ComponentCallback componentListener) {
        // The listener is kept in shared static state before the device flow starts, so a later
        // launch replaces the listener from an earlier one.
        ComponentState.componentListener = componentListener;
        DeviceWrapper.start(request.getContext());
    }
}
