package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.model.FragmentMessenger;

/**
 * The login activity as its pages see it: it moves the flow to another state.
 */
public interface ILoginBaseActivity {

    /** Shows the page of this state value, handing it the messenger. */
    void navigate(int state, FragmentMessenger messenger);
}
