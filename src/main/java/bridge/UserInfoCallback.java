package bridge;

/** The signed-in user the POI requests carry. */
public interface UserInfoCallback {
    String getToken();

    String getUid();

    String getPhoneNumber();
}
