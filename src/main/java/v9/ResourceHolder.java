/*
 * Declares an empty class with no fields or methods.
 */
package v9;

public class ResourceHolder {
}
