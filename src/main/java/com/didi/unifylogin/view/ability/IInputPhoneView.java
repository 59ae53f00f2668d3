package com.didi.unifylogin.view.ability;

import android.text.SpannableStringBuilder;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

/**
 * The phone entry page as LoginPhonePresenter sees it.
 */
public interface IInputPhoneView extends ILoginBaseFragment {

    String getPhone();

    void setPhone(String phone);

    /** True when the agreement need not be ticked or is ticked. */
    boolean isLawSatisfied();

    void checkLawBox();

    SpannableStringBuilder buildLawSpannable();

    void setLawVisible(boolean isVisible);

    void setOtherWayVisible(boolean isVisible);

    void hideThirdPartyViews();

    /** Lets the user pick one of the number's roles. */
    void showRoles(List<GateKeeperResponse.Role> roles);
}
