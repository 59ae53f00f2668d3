/*
 * Base type for translators that turn a recognized card number string into a result string.
 */
package b;

public abstract class CardNumberTranslator implements DoubleCallback.Callback<String, String> {

}
