/*
 * Handler for the parse-intent step; its enter and exit hooks are empty, and getState always
 * returns PARSEINTENT.
 */
package c6;

import com.didi.map.sdk.assistant.state.State;

public class ParseIntentState implements StateHandler {

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public State getState() {
        return State.PARSEINTENT;
    }
}
