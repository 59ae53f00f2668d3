/*
 * Fill-in pages use this as their base. When the page's action is marked skippable, the title bar
 * shows a right-hand skip button. The action is looked up by page through
 * LoginFillerFragmentManager and cached in fillerAction. The skip button runs the host's jump
 * action, tells the presenter, then reports the click. The back button's visibility follows the
 * host's title-hidden flag.
 */
package com.didi.unifylogin.base.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginOmegaUtil;

/**
 * <p>
 * 填空页基类，当前页面的Action可跳过时，标题栏右侧显示跳过按钮
 * </p>
 *
 * @see AbsLoginBaseFragment
 */
public abstract class AbsLoginBaseFillerFragment<P extends ILoginBaseFillerPresenter> extends AbsLoginBaseFragment<P>
        implements ILoginBaseFillerFragment {

    /**
     * Cached action for this page, null until getFillerAction first runs; a null lookup result is
     * looked up again on the next call.
     */
    public ActionResponse.Action fillerAction;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if(getFillerAction() != null && getFillerAction().skip){
            setRightVisible(true);
            setRightText(getString(R.string.login_unify_action_jump));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpAction();
                    presenter.onSkip();
                    LoginOmegaUtil.sendSkipClick(getPage());
                }
            });
        }
        setLeftVisible(!isTitleHidden());
    }

    @Override
    public ActionResponse.Action getFillerAction() {
        if (fillerAction == null) {
            fillerAction = LoginFillerFragmentManager.getFillerAction(getPage());
        }
        return fillerAction;
    }
}
