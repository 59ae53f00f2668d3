package com.didi.sdk.business.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the order cards (dialog fragments over the page in front) one at a time: a new card takes
 * the place of the one showing, and a card is dismissed through here so the manager forgets it.
 */
public final class OrderCardDialogManager {

    public static final String TAG_ORDER_CARD = "order_card_dialog";

    private static final OrderCardDialogManager INSTANCE = new OrderCardDialogManager();

    private DialogFragment showing;

    public static OrderCardDialogManager getInstance() {
        return INSTANCE;
    }

    private OrderCardDialogManager() {
    }

    public synchronized void show(@NonNull FragmentManager fragmentManager, @NonNull DialogFragment card) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (showing == card && card.isAdded()) {
            return;
        }
        if (showing != null && showing != card) {
            dismiss(showing);
        }
        showing = card;
        card.show(fragmentManager, TAG_ORDER_CARD);
    }

    public synchronized void dismiss(@NonNull DialogFragment card) {
        if (showing == card) {
            showing = null;
        }
        if (card.isAdded()) {
            card.dismissAllowingStateLoss();
        }
    }
}
