/*
 * Writes a heap dump to the given path and returns whether it succeeded.
 */
package cd0;

public interface HeapDumper {
    boolean dump(String path);
}
