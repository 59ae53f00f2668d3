/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package ih;

public final class Placeholder2 {

}
