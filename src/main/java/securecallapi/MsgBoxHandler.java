package securecallapi;

/** Opens the message box when the user taps it from the in-call view. */
public interface MsgBoxHandler {

    void onMsgBoxClick();
}
