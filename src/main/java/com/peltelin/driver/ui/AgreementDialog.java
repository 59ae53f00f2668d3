/*
 * Sends the title, text and button labels to the KfDialog base through its fields in setParams,
 * and builds the link line itself in onCreate. The link line is one TextView holding the agreement
 * link and then, when privacyLinkText is set, a space and the privacy link. Each link is a
 * ClickableSpan that reports to the listener. setParams must run before the dialog is created,
 * since onCreate reads params once.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.R;

/**
 * The privacy agreement dialog: title, agreement text, and a line of links to the agreement pages
 * under it; agree and disagree are the dialog's confirm and cancel buttons.
 */
public class AgreementDialog extends KfDialog {

    /** What the dialog shows. */
    public static class AgreementDialogParams {
        public CharSequence title;
        public CharSequence content;
        public CharSequence linkText;
        public CharSequence privacyLinkText;
        public CharSequence agreeBtnText;
        public CharSequence disagreeBtnText;
    }

    /** Taps on the agreement link and on the privacy link. */
    public interface OnLinkClickListener {
        void onAgreementClick();

        void onPrivacyClick();
    }

    /**
     * Starts as an empty params object, so onCreate without setParams builds an empty link line
     * instead of failing.
     */
    private AgreementDialogParams params = new AgreementDialogParams();
    private OnLinkClickListener linkClickListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_dialog_agreement;
    }

    public void setParams(AgreementDialogParams params) {
        this.params = params;
        // The base dialog's title, message and button fields take the params: disagree maps to
        // cancel and agree to confirm.
        title = params.title;
        message = params.content;
        cancelText = params.disagreeBtnText;
        confirmText = params.agreeBtnText;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView link = findViewById(R.id.dialog_link);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendLink(text, params.linkText, true);
        // The space is added only with a privacy link, so a lone agreement link has no trailing
        // space; if linkText is null but privacyLinkText is set, the line starts with a space.
        if (params.privacyLinkText != null) {
            text.append(' ');
            appendLink(text, params.privacyLinkText, false);
        }
        link.setText(text);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder text, CharSequence linkText, final boolean agreement) {
        if (linkText == null) {
            return;
        }
        // The span covers exactly the appended text: after a 9-character agreement link and the
        // space, the privacy link's span starts at 10.
        int start = text.length();
        text.append(linkText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener is read at tap time, so setting it after the dialog is shown still
                // works; with none set, taps do nothing.
                if (linkClickListener == null) {
                    return;
                }
                // The flag is fixed for each span when it is added: true for linkText, false for
                // privacyLinkText.
                if (agreement) {
                    linkClickListener.onAgreementClick();
                } else {
                    linkClickListener.onPrivacyClick();
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
