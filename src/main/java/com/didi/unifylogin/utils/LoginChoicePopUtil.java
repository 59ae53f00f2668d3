/*
 * Turns gatekeeper roles into id-and-text choices and shows them in a ListPopupWindow under an
 * anchor view, dismissing the popup before the caller's click listener runs.
 */
package com.didi.unifylogin.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up list of choices under a login input (roles of a number, other ways to get a code).
 */
public class LoginChoicePopUtil {

    /** One choice: its id and its text. */
    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            // The ArrayAdapter with simple_list_item_1 shows each item's toString(), so this text
            // is what the list displays.
            return text;
        }
    }

    /** One choice per role, or null when there are none. */
    public static List<ChoiceItem> buildChoiceItems(List<GateKeeperResponse.Role> roles) {
        if (roles == null || roles.isEmpty()) {
            // Returns null, not an empty list, when there are no roles; otherwise the items keep
            // the order of the roles.
            return null;
        }
        List<ChoiceItem> items = new ArrayList<>();
        for (GateKeeperResponse.Role role : roles) {
            items.add(new ChoiceItem(role.id, role.text));
        }
        return items;
    }

    public static ListPopupWindow showPopup(View anchor, List<ChoiceItem> items,
                                            final AdapterView.OnItemClickListener listener,
                                            PopupWindow.OnDismissListener dismissListener) {
        // Built from the anchor's context, so the anchor must be non-null; the returned window
        // lets the caller dismiss it later.
        final ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the caller's listener runs, so a dismiss listener
                // set below also fires on every item click.
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        if (dismissListener != null) {
            popup.setOnDismissListener(dismissListener);
        }
        popup.show();
        return popup;
    }
}
