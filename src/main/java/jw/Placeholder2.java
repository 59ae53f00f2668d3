/*
 * Declares an empty public class with no fields or methods.
 */
package jw;

public class Placeholder2 {
}
