/*
 * Single-method callback that receives a Result object.
 */
package ca;

public interface ResultListener {
    void onResult(Result result);
}
