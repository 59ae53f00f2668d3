/*
 * Empty final class used as the parameter type of one GateImpl constructor, which ignores it.
 */
package ih;

public final class Token {

}
