/*
 * Abstract reader model type whose factory always returns an N6Reader.
 */
package d70;

public abstract class CardReaderBase {
    public abstract String getModel();

    public static CardReaderBase create() {
        return new N6Reader();
    }
}
