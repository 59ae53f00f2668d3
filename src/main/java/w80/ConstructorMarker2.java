/*
 * Empty marker type that selects LifecycleCallbacksAdapter's delegating constructor;
 * LifecycleCallbacks passes null.
 */
package w80;

public final class ConstructorMarker2 {
}
