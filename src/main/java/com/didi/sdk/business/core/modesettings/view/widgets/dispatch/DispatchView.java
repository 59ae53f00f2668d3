/*
 * Lays out a vertical column with a title and a container of SwitchRow views. DispatchPresenter,
 * made by createPresenter, shows or hides the whole view and passes it the dispatch section. Each
 * switch row edits its Switch item of that section in place.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.dispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.Switch;
import com.didi.sdk.business.core.modesettings.view.widgets.SwitchRow;

import oj.PresenterFactory;

/** The dispatch section of the listen-mode page: its title and one switch per kind of order. */
public class DispatchView extends LinearLayout implements PresenterFactory<DispatchPresenter> {

    public final TextView titleView;
    public final LinearLayout rows;

    public DispatchView(Context context) {
        this(context, null);
    }

    public DispatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.kf_text_primary));
        addView(titleView);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
    }

    @Override
    public DispatchPresenter createPresenter(Context context) {
        // The presenter keeps this view; its bindModel hides the view when the response, its data
        // or its dispatch section is null.
        return new DispatchPresenter(context, this);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden section takes no space on the page.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showDispatchOrder(@NonNull DispatchOrder order) {
        titleView.setText(order.title);
        // Clearing first lets the same view be bound again without stacking old rows. A null item
        // list leaves only the title, and null items are skipped.
        rows.removeAllViews();
        if (order.items != null) {
            for (Switch item : order.items) {
                if (item != null) {
                    rows.addView(new SwitchRow(getContext(), item));
                }
            }
        }
    }
}
