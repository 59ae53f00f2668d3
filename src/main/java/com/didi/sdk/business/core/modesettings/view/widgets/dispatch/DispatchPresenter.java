package com.didi.sdk.business.core.modesettings.view.widgets.dispatch;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import oj.BasePresenter;

/** Binds the dispatch section of the listen mode to its view, or hides the view without one. */
public class DispatchPresenter extends BasePresenter<DispatchView> {

    public DispatchPresenter(Context context, DispatchView view) {
        super(context, view);
    }

    @Override
    public void bindModel(ListenModeResponse response) {
        if (response == null || response.data == null || response.data.dispatchOrder == null) {
            view.setVisible(false);
            return;
        }
        view.setVisible(true);
        view.showDispatchOrder(response.data.dispatchOrder);
    }
}
