package uw;

/**
 * What the security token manager asks the app about its token: whether the token it holds is
 * still valid, and whether a failed fetch may be tried again.
 */
public interface TokenCallback {
    boolean isTokenValid();

    boolean allowRetry();
}
