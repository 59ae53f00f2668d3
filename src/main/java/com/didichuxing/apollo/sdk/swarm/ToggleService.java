/*
 * Contract for querying named feature toggles at runtime and for registering or removing listeners
 * on toggle state changes.
 */
package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * 用于在运行时提供开关管理服务
 */
public interface ToggleService {
    Boolean allow(String toggleName);
    IToggle getToggle(String toggleName);

    void addToggleStateChangeListener(OnToggleStateChangeListener listener);
    void removeToggleStateChangeListener(OnToggleStateChangeListener listener);
}
