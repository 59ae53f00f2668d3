package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

/**
 * The name/email info page (STATE_INFO_ACTION, STATE_EMAIL_ACTION): what the page shows and what it
 * holds, under the names its page (InfoActionFragment) and its presenter (InputInfoPresenter) use.
 */
public interface IInputInfoView extends ILoginBaseFillerFragment {

    String getFirstName();

    String getLastName();

    String getEmail();

    String getInvitationCode();

    void showPromoDialog(SetEmailResponse.PromoConfig promoConfig);

    /** The page binds its listeners here. */
    void setupListeners();

    @Override
    default void bindListeners() {
        setupListeners();
    }

    /** The page's action (its fields), as loginAction answered it. */
    default ActionResponse.Action getAction() {
        return getFillerAction();
    }

    default String getName() {
        return getFirstName();
    }

    default String getEmailInput() {
        return getEmail();
    }

    default String getInputCode() {
        return getInvitationCode();
    }

    /** The info page has no code to verify. */
    default String getVerifyInput() {
        return null;
    }

    default void showPromo(SetEmailResponse.PromoConfig promoConfig) {
        showPromoDialog(promoConfig);
    }
}
