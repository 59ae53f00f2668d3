/*
 * Declares an empty final class that has no members.
 */
package common;

public final class Placeholder
{
}
