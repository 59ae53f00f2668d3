package callback;

/** Told the result of an operation. */
public interface Callback<T> {

    void onResult(T result);
}
