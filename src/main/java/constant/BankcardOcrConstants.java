/*
 * Declares an empty final class with no fields, methods or state.
 */
package constant;

public final class BankcardOcrConstants {
}
