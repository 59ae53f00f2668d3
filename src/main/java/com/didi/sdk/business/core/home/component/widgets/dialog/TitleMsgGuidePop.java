/*
 * Shows a text bubble below an anchor view in a PopupWindow; a tap opens the bubble's link through
 * PageRouter and then closes the bubble. It holds at most one window: show dismisses the previous
 * one first, and dismiss clears the field so isShowing reads false afterwards.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.business.api.PageRouter;

/**
 * The bubble under the title bar's message button: the server's short text; a tap opens its link
 * and closes the bubble.
 */
public class TitleMsgGuidePop {

    private final View anchor;
    private PopupWindow window;

    public TitleMsgGuidePop(View anchor) {
        this.anchor = anchor;
    }

    /**
     * The bubble is built anew on each call, so repeated calls replace it rather than stacking
     * windows.
     */
    public void show(String imageUrl, String jumpUrl, String text, int xOff, int yOff) {
        dismiss();
        // A view not yet attached to a window has no window token, and a PopupWindow shown against
        // it would fail, so the bubble is skipped.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView content = new TextView(anchor.getContext());
        content.setText(text);
        content.setPadding(24, 12, 24, 12);
        content.setBackgroundColor(0xEE2D3142);
        content.setTextColor(0xFFFFFFFF);
        // The link is optional: with an empty or null jumpUrl, a tap still closes the bubble.
        content.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(jumpUrl)) {
                PageRouter.getInstance().openPage(v.getContext(), jumpUrl);
            }
            dismiss();
        });
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        // xOff and yOff shift the bubble from the anchor's bottom-left corner.
        window.showAsDropDown(anchor, xOff, yOff);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
