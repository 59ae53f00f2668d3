/*
 * Empty public class with no members or behavior.
 */
package kz;

public class Reserved {
}
