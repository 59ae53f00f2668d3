package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDetailDialog;

import reportentry.ReportEntry;

/**
 * Exposes report entry state to the navigation contract; every query goes straight to the shared
 * ReportEntry instance or the dialog's static flag.
 */
public class NaviStateProvider implements DiDiNavigationContract.ReportCallbacks.ReportStateProvider {

    public final NaviCallbacks naviCallbacks;

    public NaviStateProvider(NaviCallbacks naviCallbacks) {
        this.naviCallbacks = naviCallbacks;
    }

    @Override
    public boolean isEventDetailDialogShowing() {
        return EventDetailDialog.sEventDetailDialogShow;
    }

    @Override
    public boolean isEntryHidden() {
        return ReportEntry.getInstance().isEntryHidden();
    }

    @Override
    public boolean isEntryRequester() {
        return ReportEntry.getInstance().isEntryRequester();
    }

    @Override
    public boolean isEntryFlagSet() {
        return ReportEntry.getInstance().isEntryFlagSet();
    }

    @Override
    public boolean isEntryShowing() {
        return ReportEntry.getInstance().isEntryShowing();
    }

    @Override
    public void releaseEntry() {
        ReportEntry.getInstance().releaseEntry();
    }

    @Override
    public void clearEntryFlag() {
        // Writes only when the flag is set, so clearing an already clear flag makes no call.
        if (ReportEntry.getInstance().isEntryFlagSet()) {
            ReportEntry.getInstance().setEntryFlag(false);
        }
    }

    @Override
    public void resetEntry() {
        // The flag is cleared before the entry is released; both happen on every reset.
        clearEntryFlag();
        ReportEntry.getInstance().releaseEntry();
    }
}
