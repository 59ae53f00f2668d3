/*
 * Handler for the process-intent step; its enter and exit hooks are empty, and getState always
 * returns PROCESSINTENT.
 */
package c6;

import com.didi.map.sdk.assistant.state.State;

public class ProcessIntentState implements StateHandler {

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public State getState() {
        return State.PROCESSINTENT;
    }
}
