/*
 * Concrete CardReaderBase whose model name is always "N6".
 */
package d70;

public class N6Reader extends CardReaderBase {
    @Override
    public String getModel() {
        return "N6";
    }
}
