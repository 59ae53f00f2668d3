/*
 * Stands in for the eID reader SDK's read session in its native library (outside code), which the
 * SDK frees after each read. The stand-in library (com.veltefen.jni.EIDReadCardJNI) keeps no
 * session, so there is nothing to free.
 */
package d70;

public final class CardSession {

    private static final CardSession INSTANCE = new CardSession();

    private CardSession() {
    }

    public static CardSession getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
