/*
 * Empty marker type that selects the delegating ActivityLifecycleManager constructor.
 */
package w80;

public final class ConstructorMarker {
}
