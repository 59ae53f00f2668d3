/*
 * Answers feature-toggle queries through the Apollo SDK: allow and getParams look up the toggle by
 * key on every call, with nothing cached here, and addStateListener forwards Apollo's toggle-state
 * changes to the caller's listener.
 */
package r20;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import q20.FeatureToggleProvider;

public class ApolloFeatureToggle implements FeatureToggleProvider {
    @Override
    public boolean allow(String featureKey) {
        // Like getParams, a missing toggle is treated as not allowed.
        IToggle on = Apollo.getToggle(featureKey);
        if (on == null) {
            return false;
        }
        return on.allow();
    }

    @Override
    public <T> T getParams(String featureKey, String paramKey, T defaultValue) {
        // Falls back to defaultValue at either missing level, no toggle or a toggle without an
        // experiment; otherwise the experiment decides, given the same default.
        IToggle on = Apollo.getToggle(featureKey);
        if (on == null) {
            return defaultValue;
        }
        IExperiment experiment = on.getExperiment();
        if (experiment == null) {
            return defaultValue;
        }
        return experiment.getParam(paramKey, defaultValue);
    }

    @Override
    public void removeStateListener(StateListener listener) {
    }

    @Override
    public void addStateListener(StateListener listener) {
        // Each call registers a new Apollo listener that wraps the given one; the wrapper checks
        // for null only when a change fires, so a null listener registers a no-op.
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }
}
