/*
 * Implements ToggleService by forwarding every call unchanged to the static Apollo entry points.
 * It holds no state of its own, so its results and listener handling are exactly Apollo's.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {
    @Override
    public Boolean allow(String toggleName) {
        return Apollo.getToggle(toggleName).allow();
    }

    @Override
    public IToggle getToggle(String toggleName) {
        return Apollo.getToggle(toggleName);
    }

    @Override
    public void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.addToggleStateChangeListener(listener);
    }

    @Override
    public void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.removeToggleStateChangeListener(listener);
    }
}
