package rpc;

import java.io.IOException;

/** The answer of a request of the driving SDK: the parsed result, or the failure. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(IOException e);
}
