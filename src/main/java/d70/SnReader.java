/*
 * The base getSn throws NullPointerException, so IdCardReader.readSn reports -13004 for this
 * reader unless getSn is overridden.
 */
package d70;

public class SnReader {
    public String getSn() {
        throw null;
    }
}
