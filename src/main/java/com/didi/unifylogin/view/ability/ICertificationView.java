package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The identity check page (name and ID number) as the certification presenters see it.
 */
public interface ICertificationView extends ILoginBaseFragment {

    String getName();

    String getLastName();

    String getIdNumber();

    /** The kind of ID the number is checked with (0: national ID). */
    default int getIdType() {
        return 0;
    }

    /** The page type and flag that the identity check reports with. */
    default int getPageType() {
        return getLoginState().getValue();
    }

    default int getPageFlag() {
        return 0;
    }

    /** The error under the inputs; null clears it. */
    default void setError(String error) {
        if (error != null) {
            showError(error);
        }
    }
}
