/*
 * Empty marker type that selects the delegating LifecycleCallbacks constructor.
 */
package w80;

public final class Placeholder2 {
}
