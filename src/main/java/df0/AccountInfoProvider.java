package df0;

/**
 * Supplies the current account credentials.
 */
public interface AccountInfoProvider {
    String getToken();

    String getUid();

    String getSessionId();
}
