/*
 * Stand-in for the login-state tracker (outside code: not in the tree, and only
 * z80.AppProcessController names it, to refresh it after each sign-in state change). No tracker
 * runs here, so there is nothing to refresh.
 */
package login;

public final class LoginStateTracker {

    private LoginStateTracker() {
    }

    public static void refresh() {
    }
}
