package com.didi.unifylogin.view.ability;

import android.text.SpannableStringBuilder;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The one-key login page as OneKeyLoginPresenter sees it.
 */
public interface IOneKeyLoginView extends ILoginBaseFragment {

    /** True when the agreement need not be ticked or is ticked. */
    boolean isLawAccepted();

    void setLawChecked();

    /** The agreements (the app's and the carrier's) as the consent dialog shows them. */
    SpannableStringBuilder buildAgreementText();

    /** Lets go of what the page holds of the carrier login. */
    void release();

    default void setLoadingView(String message) {
        showLoading(message);
    }
}
