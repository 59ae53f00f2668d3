/*
 * One no-argument callback, onTriggered, for implementers to react to.
 */
package f1;

public interface TriggerListener {
    void onTriggered();
}
