package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.userexp.view.UserEXPFragment;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;

import cr.EventVoteParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an event's user-experience panel over a page (one at a time) and hands it the event's
 * parameters, which a bundle cannot carry; the panel takes them back by the event's id.
 */
public class EventDialogManager {
    public static boolean sEventDialogShow;

    private static final Map<String, Object[]> PENDING = new HashMap<>();

    /**
     * Adds the panel into the page's container (on the back stack, which its close pops).
     * {@code extras} may carry the panel's options (UserEXPViewModel's keys).
     */
    public static UserEXPFragment showUserEXP(FragmentActivity activity, int containerId, EventVoteParams params,
                                              FixInfo fixInfo, BottomPopupWindowDialog.ExtendData extendData,
                                              Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString(UserEXPViewModel.KEY_EVENT_ID, params.eventId);
        synchronized (PENDING) {
            PENDING.put(params.eventId, new Object[]{params, fixInfo, extendData});
        }
        UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(params.eventId)
                .commit();
        sEventDialogShow = true;
        return fragment;
    }

    /** The parameters handed to the panel of this event (params, fix info, extend data); null when none. */
    public static Object[] takePending(String eventId) {
        synchronized (PENDING) {
            return eventId == null ? null : PENDING.remove(eventId);
        }
    }
}
