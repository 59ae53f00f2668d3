/*
 * Handler for the ready-to-listen step; its enter and exit hooks are empty, and getState always
 * returns READYTOLISTEN.
 */
package c6;

import com.didi.map.sdk.assistant.state.State;

public class ReadyToListenState implements StateHandler {

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public State getState() {
        return State.READYTOLISTEN;
    }
}
