/*
 * Base for per-state entry hooks; each holds the owning switch state, and enter() runs once per
 * change into its state.
 */
package k3;

/**
 * LocationSwitchState不同状态下的进入操作
 */
public abstract class StateAction {

    public final LocationSwitchState switchState;

    public StateAction(LocationSwitchState switchState) {
        this.switchState = switchState;
    }

    public abstract void enter();
}
