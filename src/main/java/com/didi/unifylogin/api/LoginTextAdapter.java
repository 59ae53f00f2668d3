/*
 * Supplies the texts for login pages. Each getter takes a Context and returns null or a value from
 * LoginThirdApi's static fields, and a subclass can override any of these because they are not
 * final. The phone getters read from a FragmentMessenger that setMessenger installs, so it must be
 * set before they are used.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class LoginTextAdapter {
    /**
     * The field is public, so it can also be assigned directly, and it stays null until set.
     */
    public FragmentMessenger messenger;

    /**
     * Returns null by default, and a subclass can return a DialogText to supply the dialog
     * wording.
     */
    public DialogText getDialogText(Context context) {
        return null;
    }

    public String getBizName(Context context) {
        return LoginThirdApi.getThirdPrivacy();
    }

    public String getTitle(Context context) {
        return LoginThirdApi.getThirdLogo();
    }

    public String getDescription(Context context) {
        return LoginThirdApi.getThirdTitle();
    }

    public String getLogo(Context context) {
        return LoginThirdApi.getThirdSubtitle();
    }

    public String getAgreementText(Context context) {
        return LoginThirdApi.getThirdAgreement();
    }

    public String getSubtitle(Context context) {
        return LoginThirdApi.getThirdAgreementHint();
    }

    public String getFooter(Context context) {
        return null;
    }

    /** The number to confirm as the current one; by default the one the flow knows. */
    public String getOldPhone(Context context) {
        // Checks the messenger for null, so this returns null before setMessenger has been called.
        return messenger == null ? null : messenger.getOldPhone();
    }

    /** Titles of the number and code pages; null keeps the pages' own. */
    public String getPhoneTitle(Context context) {
        return null;
    }

    public String getCodeTitle(Context context) {
        return null;
    }

    public final String getFormattedPhone() {
        // This method is final and does not check for null, so calling it before a messenger is
        // set throws a NullPointerException.
        return PhoneUtils.formatPhone(messenger.getPhone());
    }


    public final String getMessengerText() {
        return messenger.getPhone();
    }

    public final void setMessenger(FragmentMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Plain holder of a dialog's title and message, plus the labels passed as ok and cancel for
     * its two buttons.
     */
    public static class DialogText {
        public String title;
        public String msg;
        public String positiveBtnTxt;
        public String negativeBtnTxt;

        public DialogText(String title, String msg, String ok, String cancel) {
            this.title = title;
            this.msg = msg;
            this.positiveBtnTxt = ok;
            this.negativeBtnTxt = cancel;
        }

    }
}
