/*
 * Answers the navigation contract's questions about the report entry by reading the shared
 * ReportEntryManager singleton and a static flag of EventDetailDialog. The entry-related calls all
 * go to that one manager instance, so they see and change state shared with other users of it.
 * resetEntry combines clearing the entry flag with releasing the entry.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDetailDialog;

import k9.ReportEntryManager;

public class NaviStateProvider implements DiDiNavigationContract.ReportCallbacks.ReportStateProvider {

    public final MapReadyCallback naviCallbacks;

    public NaviStateProvider(MapReadyCallback naviCallbacks) {
        this.naviCallbacks = naviCallbacks;
    }

    @Override
    public boolean isEventDetailDialogShowing() {
        // This is a static flag, so it reflects any EventDetailDialog instance, not one owned by
        // this provider.
        return EventDetailDialog.sEventDetailDialogShow;
    }

    @Override
    public boolean isEntryHidden() {
        return ReportEntryManager.getInstance().isEntryHidden();
    }

    @Override
    public boolean isEntryRequester() {
        return ReportEntryManager.getInstance().isEntryRequester();
    }

    @Override
    public boolean isEntryFlagSet() {
        return ReportEntryManager.getInstance().getEntryFlag();
    }

    @Override
    public boolean isEntryShowing() {
        return ReportEntryManager.getInstance().isEntryShowing();
    }

    @Override
    public void releaseEntry() {
        ReportEntryManager.getInstance().releaseEntry();
    }

    @Override
    public void clearEntryFlag() {
        // The flag is written only when it is set, so calling this with the flag already false
        // changes nothing.
        if (ReportEntryManager.getInstance().getEntryFlag()) {
            ReportEntryManager.getInstance().setEntryFlag(false);
        }
    }

    @Override
    public void resetEntry() {
        // The flag is cleared first and the entry released second, so both pieces of state end up
        // reset.
        clearEntryFlag();
        ReportEntryManager.getInstance().releaseEntry();
    }
}
