/*
 * Holds three call-state codes, numbered 1 to 3, as interface constants.
 */
package d50;

public interface CallState {
    int OFF_HOOK = 1;
    int HUNG_UP = 2;
    int MAX_SPEED = 3;

}
