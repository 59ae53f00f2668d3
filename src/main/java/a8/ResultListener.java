/*
 * Callback that receives one result of type T through onResult.
 */
package a8;

public interface ResultListener<T> {
    void onResult(T t);
}
