package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The page before the face check, as PreFacePresenter sees it.
 */
public interface IPreFaceView extends ILoginBaseFragment {
}
