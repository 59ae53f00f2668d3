/*
 * Routes androidx lifecycle events to a SceneCardView as a GeneratedAdapter: ON_DESTROY, ON_RESUME
 * and ON_PAUSE call the matching view method, and every other event does nothing.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SceneCardView_LifecycleAdapter implements GeneratedAdapter {
    public final SceneCardView sceneCardView;

    public SceneCardView_LifecycleAdapter(SceneCardView sceneCardView) {
        this.sceneCardView = sceneCardView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        // A non-null logger means calls are being tracked, and each method runs only if
        // approveCall allows it. With no logger, the method is always called.
        boolean hasCalled = logger != null;
        // No method is bound to ON_ANY, so the onAny pass returns at once. ON_CREATE, ON_START and
        // ON_STOP fall through all three checks unhandled.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasCalled || logger.approveCall("onDestroy", 1)) {
                sceneCardView.onDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasCalled || logger.approveCall("onResume", 1)) {
                sceneCardView.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasCalled || logger.approveCall("onPause", 1)) {
                sceneCardView.onPause();
            }
            return;
        }
    }
}
