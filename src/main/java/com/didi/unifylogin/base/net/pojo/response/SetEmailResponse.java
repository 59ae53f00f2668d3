package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call SetEmail.
 */
public class SetEmailResponse extends BaseResponse {

    /** The email the account now has. */
    public String email;
    /** The offer the server shows when the email was set but a promo code was not taken (41029). */
    public PromoConfig promoConfig;

    public static class PromoConfig implements java.io.Serializable {
        public String title;
        public String msg;
        public String continueBtn;
        public String backBtn;
    }
}
