/*
 * Callback for an int state update and a separate reset notification.
 */
package p6;

public interface StateListener {

    void onState(int states);

    void onReset();
}
