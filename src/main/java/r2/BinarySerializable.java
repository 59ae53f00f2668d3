/*
 * Contract for objects that write themselves to a binary data stream and read themselves back from
 * one.
 */
package r2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface BinarySerializable {

    void write(DataOutputStream rxDataOutputStream) throws Exception;

    void read(DataInputStream rxDataInputStream) throws Exception;
}
