/*
 * Contract for a callback that receives any number of untyped arguments.
 */
package bc;

public interface ExportCallback {
    void onCallBack(Object... params);
}
