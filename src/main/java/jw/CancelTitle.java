/*
 * Holds a title; getTitle replaces a null or empty value with a localized default and stores it in
 * the field, so later calls reuse that default.
 */
package jw;

import android.text.TextUtils;

import com.didi.security.diface.R;

import tf.OneSdkManager;

public class CancelTitle {
    public String title;
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = OneSdkManager.getLocalizedString(R.string.safety_onesdk_df_appeal_cancel_default_title);
        }
        return title;
    }

    public CancelTitle(String title) {
        this.title = title;
    }

    public CancelTitle() {}
}
