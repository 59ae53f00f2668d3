/*
 * Abstract byte-array transform: transform returns process's output as is, and subclasses supply
 * process and its inverse.
 */
package f70;

public abstract class ByteTransformer {

    public byte[] transform(byte[] data) {
        byte[] result = process(data);
        return result;
    }

    public abstract byte[] process(byte[] bts);

    public abstract byte[] inverse(byte[] data);
}
