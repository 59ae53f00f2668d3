package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * Asks the driver to agree to a protocol and signs it (the registry hands out z80.AgreementServiceImpl
 * for it): an unagreed protocol is shown in the agreement dialog first, an agreed one is signed at once.
 */
public interface AgreementService {

    void checkAgreement(@NonNull Protocol protocol, @NonNull Callback callback);

    /** The protocol to sign and the dialog's texts and links. */
    class Protocol {
        public String scene;
        public String docId;
        public boolean agreed;
        public String title;
        public String content;
        public String linkText;
        public String linkUrl;
        public String privacyLinkText;
        public String privacyLinkUrl;
        public String agreeButton;
        public String refuseButton;
    }

    /** The outcome of one check. */
    interface Callback {
        void onAgree();

        void onDisagree();

        void onCancel();

        void onDialogShown();
    }
}
