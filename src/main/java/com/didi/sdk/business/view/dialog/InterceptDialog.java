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
}
