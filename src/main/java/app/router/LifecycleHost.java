/*
 * Gives code a LifecycleOwner whose state is moved by hand. The registry reaches CREATED as soon
 * as the object is built, onDestroy sends ON_DESTROY, and onCreate sends ON_CREATE again.
 */
package app.router;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleHost implements LifecycleOwner {

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public LifecycleHost() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onCreate() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }
}
