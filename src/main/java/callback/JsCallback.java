package callback;

/** Answers a page's bridge call: the arguments go back to the page's callback function. */
public interface JsCallback {

    void onCallBack(Object... args);
}
