package network;

import java.io.IOException;

/** The answer of one assistant server request: its parsed body, or the failure. */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFail(IOException e);
}
