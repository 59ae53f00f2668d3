/*
 * Presenter for GoPickFragment whose back handling finishes the hosting activity. It does this
 * only while the fragment exists and is added, so a back event that arrives after detach is
 * ignored.
 */
package com.peltelin.driver.order_serving.serving;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.PresenterGroup;

public class GoPickPresenter extends PresenterGroup<GoPickFragment> {

    public GoPickPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Both checks are needed: getFragment() may be null, and a non-added fragment may have no
     * activity.
     */
    private boolean isFragmentAttached() {
        if (getFragment() == null || !getFragment().isAdded()) {
            return false;
        }
        return true;
    }

    @Override
    public void onBack(Bundle bundle) {
        if (!isFragmentAttached()) {
            return;
        }
        getFragment().getActivity().finish();
    }
}
