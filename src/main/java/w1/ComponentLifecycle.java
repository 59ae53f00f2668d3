/*
 * Static helpers that drive a Component through its lifecycle and ignore a null component; start,
 * resume, pause and stop reach only LifecycleComponent instances, while create and destroy go to
 * any Component. The paired helpers fix the call order used when one component replaces another:
 * start before resume, pause before stop, and stop before destroy.
 */
package w1;

import android.content.Context;
import android.os.Bundle;

import component.Component;
import component.ComponentCallback;
import component.LifecycleComponent;

/**
 * 功能：针对Component接口，通过中间层来调用Component对应生命周期
 */

public class ComponentLifecycle {
    public static void onStop2(Component component) {
        if (component != null) {
            if (component instanceof LifecycleComponent) {
                ((LifecycleComponent) component).onStop();
            }
        }
    }

    public static void onPause2(Component component) {
        if (component != null) {
            if (component instanceof LifecycleComponent) {
                ((LifecycleComponent) component).onPause();
            }
        }
    }

    public static void onStart2(Component component) {
        if (component != null) {
            if (component instanceof LifecycleComponent) {
                ((LifecycleComponent) component).onStart();
            }
        }

    }

    public static void onResume2(Component component) {
        if (component != null) {
            if (component instanceof LifecycleComponent) {
                ((LifecycleComponent) component).onResume();
            }
        }
    }

    /**
     * Destroy is declared on Component itself, so unlike the four calls above it needs no
     * LifecycleComponent check.
     */
    public static void onDestroy2(Component component) {
        if (component != null) {
            component.onDestroy();
        }
    }

    public static void startAndResume(Component component) {
        onStart2(component);
        onResume2(component);
    }

    public static void pauseAndStop(Component component) {
        onPause2(component);
        onStop2(component);
    }

    public static void stopAndDestroy(Component component) {
        onStop2(component);
        onDestroy2(component);
    }

    /**
     * A null component is skipped without error, so the context, params and callback are then
     * never delivered.
     */
    public static void createComponent(Component component, Context context, Bundle params, ComponentCallback node) {
        if (component != null) {
            component.onCreate(context, params, node);
        }
    }
}
