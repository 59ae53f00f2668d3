/*
 * Holds one signed-in account in a single eagerly created instance: getInstance() binds it to
 * SharedPreferences on first use when the app context is known, init() loads the nine saved
 * fields, and each account setter writes all of them back through persist(). Account fields
 * (token, uid, phone, role and the rest) survive restarts; the page flags, the session id and the
 * biz infos live in memory only. Writers are synchronized on the instance; the getters are not.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: ticket (token), uid, phone, role and the flags of the login pages. The
 * account survives restarts in the "login_unify_store" preferences once the store has a context
 * ({@link #init}, or the app context of AppContextProvider); {@link #clear()} (logout) removes it.
 */
public class LoginStore {

    public static final String SP_NAME = "login_unify_store";
    /**
     * Each key names one persisted field; init() reads and persist() writes all nine, so a new
     * persisted field needs its key here and a line in both methods.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ROLE = "role";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EXPIRE_TIME = "expire_time";

    /**
     * Created at class load with no preferences; sp stays null until init() gets a non-null
     * context.
     */
    private static final LoginStore INSTANCE = new LoginStore();

    /**
     * While this is null the store works in memory only and persist() does nothing.
     */
    private SharedPreferences sp;

    private String token;
    private String refreshToken;
    private long uid;
    private String phone;
    private int role;
    private String email;
    /**
     * Also the default that init() reads when nothing is saved; clear() leaves it as it is.
     */
    private String countryCode = "+86";
    private String userName;
    private long expireTime;

    // Flags of the login pages, kept for the running flow only.
    private int userType;
    private boolean lawChecked;
    private boolean multiRole;
    /**
     * Stays -1 until a page picks a role; clear() does not reset it.
     */
    private int selectedRole = -1;
    private int bizId = -1;
    private int loginType;
    /**
     * Set by saveUserInfo() or by a page, but persist() has no key for it, so it is lost on
     * restart; clear() sets it to null.
     */
    private String sessionId;
    private String idNumber;
    private boolean verified;
    private boolean newDevice;
    /**
     * Keyed by each info's getBizId(); a later info with the same id replaces the earlier one, and
     * clear() empties the map.
     */
    private final Map<Integer, AllBizStatusData.BizInfo> bizInfos = new HashMap<>();

    /** The store, bound to the app's preferences as soon as the app context is known. */
    public static LoginStore getInstance() {
        // When the app context is still null, the unbound instance is returned and the next call
        // tries again.
        if (INSTANCE.sp == null) {
            Context app = AppContextProvider.getInstance().getAppContext();
            if (app != null) {
                INSTANCE.init(app);
            }
        }
        return INSTANCE;
    }

    /** Binds the store to the app's preferences and loads the saved account. */
    public synchronized void init(Context context) {
        // The first non-null context wins; later calls, and calls with null, change nothing, so
        // the saved values are loaded only once.
        if (sp != null || context == null) {
            return;
        }
        // Taking the application context keeps an activity that is passed in from being held by
        // the store.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        token = sp.getString(KEY_TOKEN, null);
        refreshToken = sp.getString(KEY_REFRESH_TOKEN, null);
        uid = sp.getLong(KEY_UID, 0);
        phone = sp.getString(KEY_PHONE, null);
        role = sp.getInt(KEY_ROLE, 0);
        email = sp.getString(KEY_EMAIL, null);
        countryCode = sp.getString(KEY_COUNTRY_CODE, "+86");
        userName = sp.getString(KEY_USER_NAME, null);
        expireTime = sp.getLong(KEY_EXPIRE_TIME, 0);
    }

    private void persist() {
        if (sp == null) {
            return;
        }
        // Writes all nine fields on every call, not only the one that changed; in
        // SharedPreferences a null string removes its key, and apply() commits to disk in the
        // background.
        sp.edit().putString(KEY_TOKEN, token)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putLong(KEY_UID, uid)
                .putString(KEY_PHONE, phone)
                .putInt(KEY_ROLE, role)
                .putString(KEY_EMAIL, email)
                .putString(KEY_COUNTRY_CODE, countryCode)
                .putString(KEY_USER_NAME, userName)
                .putLong(KEY_EXPIRE_TIME, expireTime)
                .apply();
    }

    /** Stores what a successful sign-in answered: ticket, uid, phone, role, session. */
    public synchronized void saveUserInfo(BaseLoginSuccessResponse.UserInfo info) {
        if (info == null) {
            return;
        }
        // Only non-empty or non-zero values overwrite: a response with ticket "" and uid 0 keeps
        // the stored token and uid, while its other non-empty fields still update.
        if (!TextUtils.isEmpty(info.ticket)) {
            token = info.ticket;
        }
        if (!TextUtils.isEmpty(info.refreshTicket)) {
            refreshToken = info.refreshTicket;
        }
        if (info.uid > 0) {
            uid = info.uid;
        }
        if (!TextUtils.isEmpty(info.cell)) {
            phone = info.cell;
        }
        if (!TextUtils.isEmpty(info.countryCode)) {
            countryCode = info.countryCode;
        }
        if (info.role != 0) {
            role = info.role;
        }
        if (!TextUtils.isEmpty(info.sessionId)) {
            sessionId = info.sessionId;
        }
        // The session id set above is kept in memory only; persist() has no key for it.
        persist();
    }

    /**
     * Unlike saveUserInfo(), this overwrites all four fields even with null or 0, and the third
     * argument is stored as the uid.
     */
    public synchronized void saveLoginInfo(String token, String phone, long uidOrExpire, int role) {
        this.token = token;
        this.phone = phone;
        this.uid = uidOrExpire;
        this.role = role;
        persist();
    }

    public synchronized void setAccountInfo(BaseLoginSuccessResponse.UserInfo info) {
        saveUserInfo(info);
    }

    /** Forgets the account (logout). */
    public synchronized void clear() {
        // Phone and country code stay, as do the page flags apart from the session id and the biz
        // infos.
        token = null;
        refreshToken = null;
        uid = 0;
        role = 0;
        email = null;
        userName = null;
        expireTime = 0;
        sessionId = null;
        bizInfos.clear();
        // The nulled strings are removed from the preferences, and uid, role and expire time are
        // written as 0, so a restart loads a signed-out account.
        persist();
    }

    public String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
        persist();
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getUid() {
        return uid;
    }

    public synchronized void setUid(long uid) {
        this.uid = uid;
        persist();
    }

    /** The uid as the pages send it back to the server. */
    public String getUserId() {
        // A signed-out store (uid 0) gives "0", not null or an empty string.
        return String.valueOf(uid);
    }

    public String getPhone() {
        return phone;
    }

    public synchronized void setPhone(String phone) {
        this.phone = phone;
        persist();
    }

    public int getRole() {
        return role;
    }

    public synchronized void setRole(int role) {
        this.role = role;
        persist();
    }

    /** The role of this account in a country; one role serves every country here. */
    public int getRoleCode(String country) {
        // The country is not read; every call returns the stored role.
        return role;
    }

    public String getEmail() {
        return email;
    }

    public synchronized void setEmail(String email) {
        this.email = email;
        persist();
    }

    public void saveEmail(String email) {
        setEmail(email);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
        persist();
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getType() {
        return userType;
    }

    /**
     * Read back by getType(); kept in memory only and not touched by clear().
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isLawChecked() {
        return lawChecked;
    }

    public void setLawChecked(boolean lawChecked) {
        this.lawChecked = lawChecked;
    }

    public void setAgreementChecked(boolean checked) {
        setLawChecked(checked);
    }

    public boolean isMultiRole() {
        return multiRole;
    }

    public void setMultiRole(boolean multiRole) {
        this.multiRole = multiRole;
    }

    public int getSelectedRole() {
        return selectedRole;
    }

    public void setSelectedRole(int selectedRole) {
        this.selectedRole = selectedRole;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        return bizInfos.get(bizId);
    }

    public void putBizInfo(AllBizStatusData.BizInfo info) {
        if (info != null) {
            bizInfos.put(info.getBizId(), info);
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public void setNewDevice(boolean newDevice) {
        this.newDevice = newDevice;
    }
}
