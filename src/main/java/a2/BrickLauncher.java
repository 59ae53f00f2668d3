/*
 * Starts a component run by putting the request and callback into static config fields and then
 * starting the device wrapper with the request's context.
 */
package a2;

import component.ComponentCallback;
import com.didi.greatwall.frame.component.act.DeviceWrapper;
import config.SdkConfig;

public class BrickLauncher {
    public static void launch(ComponentRequest request, ComponentCallback componentListener) {
        // Both fields are set before start so that they are already in place when the started
        // component runs.
        SdkConfig.componentListener = componentListener;
        SdkConfig.PARAMS = request;
        DeviceWrapper.start(request.getContext());
    }
}
