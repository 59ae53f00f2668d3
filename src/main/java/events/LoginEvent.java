package events;

/** The driver signed in or out (posted on the event bus to the assistant). */
public class LoginEvent {
    public boolean isLogin;
}
