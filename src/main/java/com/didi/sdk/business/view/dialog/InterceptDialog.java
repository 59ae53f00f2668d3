package com.didi.sdk.business.view.dialog;

import android.content.Context;

/**
 * The dialog that stops going online or offline and says why: a title, a message, a left button
 * (the confirm action) and a right one (cancel), answered through a {@link KfDialog.DialogListener}.
 */
public class InterceptDialog extends KfDialog {

    public InterceptDialog(Context context) {
        super(context);
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.message = content;
    }

    /** The left button's text; it confirms. */
    public void setLeftButton(CharSequence text) {
        this.confirmText = text;
    }

    /** The right button's text; it cancels. */
    public void setRightButton(CharSequence text) {
        this.cancelText = text;
    }
}
