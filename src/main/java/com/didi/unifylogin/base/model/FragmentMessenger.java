/*
 * Carries the state of one login flow from page to page as public fields with fluent setters, so a
 * page can chain several sets before passing it on. Several getter pairs read one field under two
 * names: cell as phone, newCell as new phone, and voiceSupport as both enabled and available. A
 * write through either name is therefore seen by both. copy() is a shallow clone, and setScene
 * also updates the static nowScene that every instance shares. The nested PasswordView and
 * PrefillInfo hold extras sent by the server, and the page reference is transient.
 */
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * What one login page hands to the next: the scene, the number and code typed so far and what the
 * passport server answered. It travels in the fragment arguments ("key_fragment_messenger");
 * each page works on its own {@link #copy()}.
 */
public class FragmentMessenger implements Serializable, Cloneable {

    /** The scene of the page on screen, for the loading report. */
    public static LoginScene nowScene;

    /**
     * Starts at SCENE_UNDEFINED rather than null; this initializer does not touch nowScene, only
     * setScene does.
     */
    public LoginScene scene = LoginScene.SCENE_UNDEFINED;
    public String cell;
    /**
     * Default country code until something writes the field; no setter for it is declared here, so
     * it is written directly.
     */
    public String countryCode = "+86";
    public String code;
    /**
     * Default length of 6; no setter is declared, so any change writes the field directly.
     */
    public int codeLength = 6;
    public int codeType;
    public String password;
    public String email;
    public String credential;
    public String faceDes;
    public String sessionId;
    public String ticket;
    public String token;
    public String thirdPartyToken;
    public String accessToken;
    public String channel;
    public String prompt;
    public String voicePrompt;
    public boolean voiceSupport;
    public int choiceType;
    public String savedPhone;
    public String preferredPhoneValue;
    public String oldPhone;
    public String newCell;
    public String name;
    public String idNumber;
    public int idType;
    public String pageName;
    public String captcha;
    public String captchaPhone;
    public String authInfo;
    public long uid;
    public int role;

    /**
     * Object.clone copies every field by value, so strings and numbers are independent in the
     * copy. prefillInfo, passwordView and fragment still point at the same objects as the
     * original, so replace those objects rather than change them in place.
     */
    public FragmentMessenger copy() {
        try {
            return (FragmentMessenger) clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the caller gets a blank messenger with only the defaults (scene
            // SCENE_UNDEFINED, country code +86, code length 6), not the flow's data.
            return new FragmentMessenger();
        }
    }

    public LoginScene getScene() {
        return scene;
    }

    /**
     * Writes the instance field and the static nowScene, so the scene in the loading report is
     * that of whichever messenger called setScene last, even if that copy is later discarded.
     */
    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        nowScene = scene;
        return this;
    }

    /**
     * Returns null rather than throwing when scene was set to null through setScene.
     */
    public String getSceneName() {
        return scene == null ? null : scene.getSceneName();
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /** The phone is the cell; both names are used by the pages. */
    public String getPhone() {
        // Reads the same field as getCell, so setPhone and setCell overwrite each other.
        return cell;
    }

    public FragmentMessenger setPhone(String phone) {
        this.cell = phone;
        return this;
    }

    /** Keeps the number typed on the phone page, to prefill it when the user comes back. */
    public void savePhone(String phone) {
        // Stored apart from cell, so the typed number survives a later setCell or setPhone.
        this.savedPhone = phone;
    }

    public String getPreferredPhoneValue() {
        // Prefers preferredPhoneValue and falls back to savedPhone only when it is null. For
        // example, with preferredPhoneValue null and savedPhone 5551234 the result is 5551234;
        // with both set, the preferred value wins.
        return preferredPhoneValue != null ? preferredPhoneValue : savedPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getPassword() {
        return password;
    }

    public FragmentMessenger setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FragmentMessenger setEmail(String email) {
        this.email = email;
        return this;
    }

    public FragmentMessenger setCredential(String credential) {
        this.credential = credential;
        return this;
    }

    public FragmentMessenger setFaceDes(String faceDes) {
        this.faceDes = faceDes;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FragmentMessenger setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public String getToken() {
        return token;
    }

    public FragmentMessenger setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
        return this;
    }

    public FragmentMessenger setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public FragmentMessenger setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FragmentMessenger setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public FragmentMessenger setVoicePrompt(String voicePrompt) {
        this.voicePrompt = voicePrompt;
        return this;
    }

    public FragmentMessenger setVoiceSupport(boolean voiceSupport) {
        this.voiceSupport = voiceSupport;
        return this;
    }

    /**
     * isVoiceEnabled and isVoiceAvailable both return voiceSupport; the class keeps no separate
     * flag for either.
     */
    public boolean isVoiceEnabled() {
        return voiceSupport;
    }

    public boolean isVoiceAvailable() {
        return voiceSupport;
    }

    public FragmentMessenger setChoiceType(int choiceType) {
        this.choiceType = choiceType;
        return this;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public String getNewCell() {
        return newCell;
    }

    /**
     * Reads the same field as getNewCell; setNewPhone is the only setter declared for it.
     */
    public String getNewPhone() {
        return newCell;
    }

    public String getName() {
        return name;
    }

    public FragmentMessenger setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public FragmentMessenger setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public int getIdType() {
        return idType;
    }

    public FragmentMessenger setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public FragmentMessenger setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public FragmentMessenger setCaptchaPhone(String captchaPhone) {
        this.captchaPhone = captchaPhone;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public FragmentMessenger setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
        return this;
    }

    public String bindInfo;

    public FragmentMessenger setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
        return this;
    }

    public String idNumHint;
    public String deviceId;
    public String faceToken;
    public String verifyInput;
    public int pageType;
    public int pageFlag;
    public int certificationType;

    public String getIdNumHint() {
        return idNumHint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public FragmentMessenger setVerifyInput(String verifyInput) {
        this.verifyInput = verifyInput;
        return this;
    }

    /**
     * Returns verifyInput, not code. The value set with setCode is read by getCode, and the one
     * set with setVerifyInput is read by getVerifyCode.
     */
    public String getVerifyCode() {
        return verifyInput;
    }

    public FragmentMessenger setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public FragmentMessenger setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
        return this;
    }

    public FragmentMessenger setIdType(int idType) {
        this.idType = idType;
        return this;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public FragmentMessenger setNewPhone(String newPhone) {
        this.newCell = newPhone;
        return this;
    }

    /** The link to another way of signing in that the server asks the password page to show. */
    public static class PasswordView implements Serializable {
        public String text;
    }

    public PasswordView passwordView;

    /** What the server already knows of the account, to fill the info page with. */
    public static class PrefillInfo implements Serializable {
        public String email;
        public String firstName;
        public String lastName;

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    public PrefillInfo prefillInfo;

    /**
     * True once the server-sent prefill object is set, even if all of its fields are null.
     */
    public boolean hasPrefillInfo() {
        return prefillInfo != null;
    }

    public PrefillInfo getPrefillInfo() {
        return prefillInfo;
    }

    public PasswordView getPasswordView() {
        return passwordView;
    }

    /** The page that sent the last request of the flow (not kept when the messenger is saved). */
    public transient androidx.fragment.app.Fragment fragment;

    /**
     * The field is transient, so a messenger restored from its serialized form has fragment null,
     * while copies made by copy() share the same page.
     */
    public FragmentMessenger setFragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
        return this;
    }
}
