/*
 * Abstract callback that receives one string result through onResult.
 */
package d70;

public abstract class ResultCallback {
    public abstract void onResult(String result);
}
