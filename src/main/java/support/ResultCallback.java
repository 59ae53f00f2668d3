package support;

/** What the speech recognition gateway answered for one clip (its raw text), and whether it is the final one. */
public interface ResultCallback {
    void onResult(String result, boolean isFinal);
}
