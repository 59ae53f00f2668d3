/*
 * Stores one callback; ShareManager delivers Alipay share results to it, then clears it.
 */
package qc;

public interface CallbackHolder {

    void setCallback(Callbacks.BaseCallback callback);

    Callbacks.BaseCallback getCallback();
}
