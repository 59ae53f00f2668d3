/*
 * A dialog fragment showing a wheel picker with a title bar, a confirm bar and an optional custom
 * view that replaces the picker. Each setter stores its value in a field and writes it to the view
 * only if that view is already bound. initViews re-applies every stored value after binding, so
 * settings may be given before or after the views exist. setItems builds the picker columns from
 * an optional single-entry primary column, the given items and an optional single-entry secondary
 * column. selectedIndex records which column holds the given items for setOnItemSelectedListener.
 */
package app.picker;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtils;
import ux.ListUtils;
import jv.SimpleWheelPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般性的选择框弹出
 */
public class SimplePickerDialog extends BaseDialogFragment {
    public PickerListener listener;
    /**
     * This is the column index of the items passed to setItems: 0 by default, and 1 when a primary
     * column is placed in front of them.
     */
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.common_simple_picker;
    }

    public Drawable confirmBackground;
    public String title;
    public String subtitle;
    public String confirmText;
    public boolean confirmClickable = true;
    public String actionText;
    public View.OnClickListener actionListener;
    public View customView;




    /**
     * 第一行显示picker
     */
    public List<TextPickerItem> primaryItems;

    /**
     * 后半段显示picker
     */
    public List<TextPickerItem> secondaryItems;

    public ViewGroup customContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView confirmView;
    public TextView actionView;

    @Override
    public void initViews() {
        // title bar
        View titleBar = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_titlebar, null);
        addTitleBar(titleBar);

        // bottom bar
        View bottomBar = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_bottom, null);
        addBottomBar(bottomBar);

        // The title, subtitle and action views come from the title bar, the confirm view from the
        // bottom bar, and the custom container from the base class's rootView.
        titleView = (TextView) titleBar.findViewById(R.id.tv_dialog_title);
        subtitleView = (TextView) titleBar.findViewById(R.id.tv_dialog_subtitle);
        actionView = (TextView) titleBar.findViewById(R.id.tv_dialog_title_2);
        confirmView = (TextView) bottomBar.findViewById(R.id.tv_dialog_confirm);
        customContainer = (ViewGroup) rootView.findViewById(R.id.custom_view);
        titleBar.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRightClickListener();
                dismiss();
            }
        });

        // Stored settings are applied only after every view field above is bound; setters called
        // earlier only filled the fields.
        super.initViews();

        // apply pending settings
        updateTitle();
        setAction(actionText, actionListener);
        updateSubtitle();
        updateConfirmButton();
        setConfirmBackground(confirmBackground);
        setConfirmClickable(confirmClickable);
        setCustomView(customView);
    }

    public void setConfirmBackground(Drawable drawable) {
        confirmBackground = drawable;
        if (confirmView != null) {
            // A null drawable is stored but leaves the current background in place.
            if (drawable != null) {
                confirmView.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setConfirmClickable(boolean clickable) {
        confirmClickable = clickable;
        if (confirmView != null) {
            confirmView.setClickable(clickable);
        }
    }

    public final void updateConfirmButton() {
        if (confirmView != null) {
            if (!StringUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
        }
    }

    public void setConfirmText(String confirmButton) {
        this.confirmText = confirmButton;
        updateConfirmButton();
    }

    /**
     * 设置自定义picker，可用来替换原有选择器
     */
    public void setCustomView(View customView) {
        // Before initViews the view is only stored and added later. Afterwards the container is
        // cleared, and either the custom view or the base class's contentView is shown, never
        // both.
        if (customContainer == null) {
            this.customView = customView;
            return;
        }
        customContainer.removeAllViews();
        if (customView != null) {
            customContainer.addView(customView);
            customContainer.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            customContainer.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置一个picker，只会显示一行，整个picker都为一个可选按钮
     */
    public void setPrimaryItem(String item) {
        // An empty item is ignored and leaves any earlier primary list in place.
        if (!StringUtils.isEmpty(item)) {
            primaryItems = new ArrayList<>(1);
            primaryItems.add(new TextPickerItem(item));
        }
    }

    /**
     * 设置一个二级picker，只会显示一行，整个picker都为一个可选按钮
     */
    public void setSecondaryItem(String item) {
        if (!StringUtils.isEmpty(item)) {
            secondaryItems = new ArrayList<>(1);
            secondaryItems.add(new TextPickerItem(item));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the custom view detaches it from this container, so the same View can be added
        // to a new container if the views are created again. Android allows a View only one
        // parent.
        customContainer.removeAllViews();
    }

    public final void updateTitle() {
        if (titleView != null) {
            // An empty title keeps whatever text the layout already shows.
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    public final void updateSubtitle() {
        if (subtitleView != null) {
            if (!StringUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            } else {
                // An empty subtitle hides the view instead of clearing its text.
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        updateSubtitle();
    }

    /**
     * This only stores the texts; they reach the views when initViews runs or the matching update
     * method is called.
     */
    public void setContent(String title, String subtitle, String buttonOK) {
        this.title = title;
        this.subtitle = subtitle;
        this.confirmText = buttonOK;
    }

    public void setAction(String title, View.OnClickListener listener) {
        actionText = title;
        actionListener = listener;
        if (actionView != null) {
            // With an empty title, the action view is neither relabelled nor given the listener.
            if (!StringUtils.isEmpty(title)) {
                actionView.setText(title);
                actionView.setOnClickListener(listener);
            }
        }
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置picker选项，如果需要前置后置按钮，需要优先调用前后置的接口，然后再调用此接口
     */
    public void setItems(List<String> items) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        List<TextPickerItem> middleItems = new ArrayList<>(items.size());
        for (String item : items) {
            middleItems.add(new TextPickerItem(item));
        }
        // Columns are ordered primary, items, secondary. For example, with both single items set
        // there are three columns and selectedIndex is 1.
        List<List<TextPickerItem>> data = new ArrayList<>();
        if (!ListUtils.isEmpty(primaryItems)) {
            data.add(primaryItems);
            selectedIndex++;
        }
        data.add(middleItems);
        if (!ListUtils.isEmpty(secondaryItems)) {
            data.add(secondaryItems);
        }
        setData(data);
        notifyDataChanged();
    }

    public void setOnItemSelectedListener(final SimpleWheelPopup.SingleResultCallback itemListener) {
        setLeftClickListener(new SelectionCallback<TextPickerItem>() {
            @Override
            public void onSelected(List<TextPickerItem> rightSelection, int[] indexs) {
                // indexs and rightSelection hold one entry per column, so selectedIndex picks the
                // row and item from the column built by setItems.
                itemListener.onResult(indexs[selectedIndex], rightSelection.get(selectedIndex).getData());
            }
        });
    }
}
