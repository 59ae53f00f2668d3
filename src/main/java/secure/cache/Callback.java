/*
 * Callback contract that delivers either a typed value through onSuccess or an integer error code
 * through onError.
 */
package secure.cache;

public interface Callback<T> {
    public void onSuccess(T value);

    public void onError(int code);
}
