package r2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A navigation value that saves itself to a data stream and reads itself back from one.
 */
public interface Persistable {
    void read(DataInputStream in) throws Exception;

    void write(DataOutputStream out) throws Exception;
}
