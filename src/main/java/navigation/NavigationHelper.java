/*
 * Final class with no fields, methods or constructors declared.
 */
package navigation;

public final class NavigationHelper {
}
