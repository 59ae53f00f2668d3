/*
 * Process-wide static settings read by the login pages. Every field is public and static, so a
 * write through a setter or a direct assignment is seen by any page that reads afterwards. Several
 * getters read the same field: seven read encryptEnabled, and two each read laws, agreementChecked
 * and skipAllowed. LoginFacadeApi.init sets oneKeyEnabled from its parameter on each call.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's choices for the login pages (set through ILoginConfigApi / LoginConfigApi):
 * theme, agreements, which ways to sign in are offered, and whether numbers and codes travel
 * encrypted.
 */
public class LoginPreferredConfig {

    /**
     * There is one shared adapter, and forMessenger rebinds it to whichever page asked last. If
     * page A asks and then page B asks, A's reference is now bound to B's messenger.
     */
    public static LoginTextAdapter textAdapter = new LoginTextAdapter();
    public static int styleRes = R.style.OneLoginStyle;
    /**
     * Null until setLaws is called. setLaws stores a copy, so later edits to the caller's list are
     * not seen, while getLaws and getLawList return the stored list itself.
     */
    public static List<ILoginConfigApi.Law> laws;
    /**
     * setAllowedCountries keeps the caller's list as it is, unlike setLaws, so later edits to that
     * list show here.
     */
    public static List<String> allowedCountries;
    /**
     * Has a getter but no setter in this class, so it is set by assigning the field.
     */
    public static List<String> cancelContents;
    public static String preferredPhone;
    public static String pageTitle;
    public static String textWithColor;
    /**
     * Set together with textWithColor by setTextWithColor, and 0 until then.
     */
    public static int textColor;
    public static String agreementUrl;
    public static String bgImageUrl;
    /**
     * bgImageRes and bgPlaceholderRes start as the same drawable and have no setters here.
     */
    public static int bgImageRes = R.drawable.login_unify_top_bg;
    public static int bgPlaceholderRes = R.drawable.login_unify_top_bg;
    public static int buttonType;

    /**
     * SMS login, privacy check and leftVisible start on, and every other flag starts off.
     */
    public static boolean smsLoginEnabled = true;
    public static boolean emailVerifyEnabled;
    public static boolean oneKeyEnabled;
    public static boolean agreementChecked;
    public static boolean autoFillEnabled;
    public static boolean bizEnabled;
    public static boolean otherLoginEnabled;
    public static boolean privacyCheckEnabled = true;
    public static boolean autoLoginEnabled;
    public static boolean accountCheckEnabled;
    public static boolean numberCheckEnabled;
    public static boolean debugEnabled;
    /** When set, the failure events of the password pages are not tracked. */
    public static boolean trackingDisabled;
    public static boolean guideEnabled;
    public static boolean skipAllowed;
    /**
     * trackingDisabled, skipAllowed, leftVisible and lastNameFirst have no setters here, so they
     * are changed by assigning the field.
     */
    public static boolean leftVisible = true;
    public static boolean encryptEnabled;
    public static boolean lastNameFirst;

    /** The text adapter, bound to the messenger of the page that asks. */
    public static LoginTextAdapter forMessenger(FragmentMessenger messenger) {
        textAdapter.setMessenger(messenger);
        return textAdapter;
    }

    /**
     * Same as forMessenger, including the rebinding of the shared adapter.
     */
    public static LoginTextAdapter getConfig(FragmentMessenger messenger) {
        return forMessenger(messenger);
    }

    public static void setTextAdapter(LoginTextAdapter adapter) {
        // A null argument leaves the current adapter in place.
        if (adapter != null) {
            textAdapter = adapter;
        }
    }

    public static int getThemeStyle() {
        return styleRes;
    }

    public static void setStyleRes(int res) {
        styleRes = res;
    }

    public static List<ILoginConfigApi.Law> getLaws() {
        return laws;
    }

    public static List<ILoginConfigApi.Law> getLawList() {
        return laws;
    }

    public static void setLaws(List<ILoginConfigApi.Law> list) {
        // Copies into a new ArrayList. A null argument sets the field back to null rather than to
        // an empty list.
        laws = list == null ? null : new ArrayList<>(list);
    }

    public static String getPreferredPhone() {
        return preferredPhone;
    }

    public static void setPreferredPhone(String phone) {
        preferredPhone = phone;
    }

    public static List<String> getCancelContents() {
        return cancelContents;
    }

    public static String getBgImageUrl() {
        return bgImageUrl;
    }

    public static int getBgImageRes() {
        return bgImageRes;
    }

    public static int getBgPlaceholderRes() {
        return bgPlaceholderRes;
    }

    public static boolean isAutoCheckLaw() {
        // isAutoCheckLaw and isLawDefaultChecked both read agreementChecked, which
        // setAgreementChecked writes.
        return agreementChecked;
    }

    public static boolean isLawDefaultChecked() {
        return agreementChecked;
    }

    public static boolean isSkipAllowed() {
        return skipAllowed;
    }

    public static boolean isSkipButtonShown() {
        // isSkipAllowed and isSkipButtonShown both read skipAllowed.
        return skipAllowed;
    }

    public static boolean isLeftVisible() {
        return leftVisible;
    }

    public static boolean isOtherWayVisible() {
        return otherLoginEnabled;
    }

    public static boolean isCodeLoginEnabled() {
        return smsLoginEnabled;
    }

    public static boolean isLastNameFirst() {
        return lastNameFirst;
    }

    /** Numbers, codes and passwords travel RSA-encrypted when encryption is on. */
    public static boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    /**
     * These six getters return the same encryptEnabled flag as isEncryptEnabled, so
     * setEncryptEnabled changes all of them at once.
     */
    public static boolean isEncryptCell() {
        return encryptEnabled;
    }

    public static boolean isCellEncrypted() {
        return encryptEnabled;
    }

    public static boolean isEncryptPhone() {
        return encryptEnabled;
    }

    public static boolean isRsaEnabled() {
        return encryptEnabled;
    }

    public static boolean isRsaEncryptEnabled() {
        return encryptEnabled;
    }

    public static boolean getEncryptFactor() {
        return encryptEnabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void setSmsLoginEnabled(boolean enabled) {
        smsLoginEnabled = enabled;
    }

    public static void setEmailVerifyEnabled(boolean enabled) {
        emailVerifyEnabled = enabled;
    }

    public static void setAllowedCountries(List<String> iso) {
        allowedCountries = iso;
    }

    public static void setTextWithColor(String text, int color) {
        textWithColor = text;
        textColor = color;
    }

    public static void setPageTitle(String title) {
        pageTitle = title;
    }

    /**
     * LoginFacadeApi.init calls this with its parameter, so init overwrites any value set earlier.
     */
    public static void setOneKeyEnabled(boolean enabled) {
        oneKeyEnabled = enabled;
    }

    public static boolean isOneKeyEnabled() {
        return oneKeyEnabled;
    }

    public static void setAgreementChecked(boolean checked) {
        agreementChecked = checked;
    }

    public static void setAutoFillEnabled(boolean enabled) {
        autoFillEnabled = enabled;
    }

    public static void setBizEnabled(boolean enabled) {
        bizEnabled = enabled;
    }

    public static void setOtherLoginEnabled(boolean enabled) {
        otherLoginEnabled = enabled;
    }

    public static void setPrivacyCheckEnabled(boolean enabled) {
        privacyCheckEnabled = enabled;
    }

    public static void setAutoLoginEnabled(boolean enabled) {
        autoLoginEnabled = enabled;
    }

    public static void setAccountCheckEnabled(boolean enabled) {
        accountCheckEnabled = enabled;
    }

    public static void setNumberCheckEnabled(boolean enabled) {
        numberCheckEnabled = enabled;
    }

    public static void setButtonType(int type) {
        buttonType = type;
    }

    public static void setAgreementUrl(String url) {
        agreementUrl = url;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }
}
