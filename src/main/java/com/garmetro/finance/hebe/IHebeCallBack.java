package com.garmetro.finance.hebe;

/** What the monthly pay tells its callers. */
public interface IHebeCallBack {

    /** The payment's end: cancelled, paid, or failed with an optional message. */
    interface PayCallBack {
        void onCancel();

        void onSuccess();

        void onError(String... msg);
    }

    /** The end of signing the monthly pay's contract. */
    interface SignCallBack {
        void onSignSuccess();

        void onSignFail(String msg);

        void onCancel();
    }

    /** The end of the password-free settings page. */
    interface FreePwdCallBack {
        void onSuccess();

        void onFail();
    }

    /** The auto-pay contract page's answer: closed, skipped, or its result ("1" signed, "2" not). */
    interface AutoPayListener {
        void onCancel();

        void onSkip();

        void notifyResult(String result);
    }
}
