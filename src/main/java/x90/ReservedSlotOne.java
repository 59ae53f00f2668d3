/*
 * Declares an empty final class that has no fields or methods.
 */
package x90;

public final class ReservedSlotOne {

}
