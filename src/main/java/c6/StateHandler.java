/*
 * Contract for one step of a state machine: the State it represents, plus enter and exit hooks.
 */
package c6;

import com.didi.map.sdk.assistant.state.State;

public interface StateHandler {
    State getState();

    void onEnter();

    void onExit();
}
