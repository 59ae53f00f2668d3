package com.didi.unifylogin.utils;

/**
 * The pages (states) of the login flow. Each has the int value that the host passes in the
 * {@link #LOGIN_PAGE_STATE} extra and that LoginFragmentManager maps to its fragment.
 */
public enum LoginState {
    STATE_INPUT_PHONE(1, "phone"),
    STATE_CODE(2, "code"),
    STATE_PASSWORD(3, "password"),
    STATE_SET_PWD(4, "set_password"),
    STATE_CONFIRM_PHONE(5, "confirm_phone"),
    STATE_NEW_PHONE(6, "new_phone"),
    STATE_NEW_CODE(7, "new_code"),
    STATE_CAPTCHA(8, "captcha"),
    STATE_CERTIFICATION(9, "certification"),
    STATE_PRE_CERTIFICATION(10, "pre_certification"),
    STATE_PRE_FACE(11, "pre_face"),
    STATE_VERIFY_EMAIL(12, "verify_email"),
    STATE_NEW_EMAIL(13, "new_email"),
    STATE_INFO_ACTION(14, "info_action"),
    STATE_EMAIL_ACTION(15, "email_action"),
    STATE_FORGET_CELL(16, "forget_cell"),
    STATE_CONFIRM_SNATCH(17, "confirm_snatch"),
    STATE_SETCELL_ERROR(18, "setcell_error"),
    STATE_BIND_THIRD_PHONE(19, "bind_third_phone"),
    STATE_ONE_KEY(20, "one_key"),
    STATE_CANCEL(21, "cancel");

    /** Intent extra that names the page a login activity opens first. */
    public static final String LOGIN_PAGE_STATE = "login_page_state";

    private final int value;
    private final String name;

    LoginState(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The state with this value, or null. */
    public static LoginState valueOf(int value) {
        for (LoginState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
