package persist;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Something that writes itself to a data stream and reads itself back (p3.Route).
 */
public interface StreamPersistable {
    void writeTo(DataOutputStream dos) throws Exception;

    void readFrom(DataInputStream dis) throws Exception;
}
