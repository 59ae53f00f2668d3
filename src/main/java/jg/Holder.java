/*
 * Empty final class with no members, so it cannot be subclassed.
 */
package jg;

public final class Holder {

}
