/*
 * Wires a mode-settings screen's buttons: bindModel installs close and confirm listeners on the
 * view. Close dismisses the view and notifies ModeSettingsManager, and confirm asks the view to go
 * to the next step.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.core.modesettings.ModeSettingsManager;
import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

public class ModeSettingPresenter extends oj.BasePresenter<ModeSettingView> {

    public ModeSettingPresenter(Context context, ModeSettingView view) {
        super(context, view);
    }

    @Override
    public void bindModel(ListenModeResponse modeResponse) {
        // The response argument is not used; binding only installs the two click listeners.
        view.setCloseClickListener(v -> onCloseClick(v));
        view.setConfirmClickListener(v -> onConfirmClick(v));
    }

    public final void onCloseClick(View view) {
        SpiDepsApi.logInfo("ModeSettingPresenter:CloseButtonClick()");
        // The click is dropped when isFastClick returns true, so neither the dismissal nor
        // onSettingsClosed runs for it.
        if (!isFastClick()) {
            this.view.dismissView();
            ModeSettingsManager.onSettingsClosed();
        }
    }

    public final void onConfirmClick(View view) {
        if (!isFastClick()) {
            this.view.goToNext();
        }
    }
}
