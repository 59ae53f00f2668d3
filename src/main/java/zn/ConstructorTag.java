/*
 * Empty final class with no members, acting as a type tag.
 */
package zn;

public final class ConstructorTag {
}
