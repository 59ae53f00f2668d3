/*
 * Switches handlers by running the old handler's exit hook before the new handler's enter hook.
 */
package c6;

public class StateTransition {
    /**
     * A null current, as on a first transition, just skips onExit; a null next throws
     * NullPointerException. The caller keeps the returned handler as its new current one.
     */
    public static StateHandler transition(StateHandler current, StateHandler next) {
        if (current != null) {
            current.onExit();
        }
        next.onEnter();
        return next;
    }
}
