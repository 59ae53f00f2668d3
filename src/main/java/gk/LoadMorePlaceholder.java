/*
 * Declares an empty final class with no members.
 */
package gk;

public final class LoadMorePlaceholder {
}
