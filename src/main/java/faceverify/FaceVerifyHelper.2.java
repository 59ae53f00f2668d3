/*
 * Declares an empty final class with no fields or methods.
 */
package faceverify;

public final class FaceVerifyHelper {
}
