/*
 * Idle state handler with empty enter and exit hooks; getState always returns IDLE.
 */
package c6;

import com.didi.map.sdk.assistant.state.State;

public class IdleState implements StateHandler {
    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public State getState() {
        return State.IDLE;
    }
}
