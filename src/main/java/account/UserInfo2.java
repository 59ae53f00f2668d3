package account;

/** The signed-in driver as the account store keeps it. */
public class UserInfo2 {
    private final String uid;

    public UserInfo2(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
