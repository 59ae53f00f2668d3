/*
 * Adapts the Apollo toggle SDK to the IOmegaToggleService interface. Listeners are wrapped and
 * registered with Apollo, and on/off checks go straight to the toggle. Parameter lookups go from
 * toggle to experiment to parameter, and fall back to the caller's default.
 */
package x40;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

public class ApolloToggleService implements IOmegaToggleService {
    @Override
    public void addToggleStateChangeListener(final ToggleStateChangeListener listener) {
        // Each call registers a new adapter, so adding the same listener twice makes it fire
        // twice. A null listener still registers an adapter that does nothing.
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }

    @Override
    public void removeToggleStateChangeListener(ToggleStateChangeListener listener) {
    }

    @Override
    public boolean allow(String toggleKey) {
        IToggle toggle = Apollo.getToggle(toggleKey);
        return toggle.allow();
    }

    @Override
    public <T> T getParams(String toggleKey, String paramsName, T paramsDefault) {
        IToggle toggle = Apollo.getToggle(toggleKey);
        if (toggle == null) {
            return paramsDefault;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return paramsDefault;
        }

        return experiment.getParam(paramsName, paramsDefault);
    }
}
