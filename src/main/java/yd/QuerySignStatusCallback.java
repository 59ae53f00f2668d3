package yd;

/** The answer to a contract query, with the codes of signcallback.SignCallback. */
public interface QuerySignStatusCallback {

    void onResult(int code, String errMsg, String data);
}
