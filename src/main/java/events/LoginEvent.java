package events;

/**
 * The driver signed in (isLogin) or out, as the voice assistant hears it.
 */
public class LoginEvent {
    public boolean isLogin;
}
