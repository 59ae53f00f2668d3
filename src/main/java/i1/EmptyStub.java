/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package i1;

public class EmptyStub {
}
