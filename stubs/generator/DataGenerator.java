/*
 * Stand-in for the message center SDK's DataGenerator (outside code): what the SDK asks the app for
 * through the DRouter service that it looks up (alias "nimble", the app's
 * foundation.push.thirdparty.DMessageCenterDataGenerator): the signed-in user and the app.
 */
package generator;

public interface DataGenerator {

    String getToken();

    String getUid();

    String getPhone();

    String getAppType();

    boolean isDebug();
}
