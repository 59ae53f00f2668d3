package account;

import com.didi.sdk.business.api.UserManager;

/** The account of the signed-in driver: its store answers from the app's user manager. */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserStore getUserStore() {
        return new UserStore();
    }

    /** The signed-in user; null while no driver is signed in. */
    public static class UserStore {
        public UserInfo2 getUserInfo() {
            if (!UserManager.getInstance().isLogin()) {
                return null;
            }
            String uid = UserManager.getInstance().getUid();
            return uid == null || uid.isEmpty() ? null : new UserInfo2(uid);
        }
    }
}
