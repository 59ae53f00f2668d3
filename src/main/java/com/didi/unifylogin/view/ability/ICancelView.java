package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

/**
 * The account deletion page as CancelPresenter sees it.
 */
public interface ICancelView extends ILoginBaseFragment {

    /** The warning above the list. */
    void setWarning(String warning);

    /** What the deletion removes, or why it cannot be done. */
    void setContents(List<DeleteAccountResponse.DeleteContent> contents);

    void setButtonText(String text);

    /** The user read the warning: on to the code check. */
    void goNext();
}
