/*
 * Declares what a mode-settings screen offers its presenter: showing a ListenModeResponse,
 * dismissing, moving to the next step, and taking close and confirm click listeners.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.view.View;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import oj.PresenterFactory;

public interface ModeSettingView extends PresenterFactory {

    void showModeSettings(ListenModeResponse modeResponse);

    void dismissView();

    void setCloseClickListener(View.OnClickListener onClickListener);

    void setConfirmClickListener(View.OnClickListener onClickListener);

    void goToNext();
}
