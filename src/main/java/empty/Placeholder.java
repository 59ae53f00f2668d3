/*
 * Declares an empty class with no members or behavior.
 */
package empty;

public class Placeholder {

}
