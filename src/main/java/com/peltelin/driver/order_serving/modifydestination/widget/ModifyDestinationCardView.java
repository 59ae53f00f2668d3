/*
 * Builds the card once and wires the first button to reject and the second to accept through the
 * presenter. bindModel rebuilds the address rows and keeps the buttons and seconds.
 * updateCountDown redraws only the button labels. showLoading and hideLoading turn both buttons
 * off and on together.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import java.util.List;

import app.binding.SaleOrderUpdateDestinationBarBinding;
import app.binding.UpdateDestinationItemBinding;

/**
 * The destination-change card: the request's text, the new stop and destination, and the two
 * server-given buttons (first rejects, second accepts); a button marked show_count_down shows the
 * seconds left to answer.
 */
public class ModifyDestinationCardView extends LinearLayout implements IModifyDestinationCardView {

    public final SaleOrderUpdateDestinationBarBinding binding;
    public ModifyDestinationPresenter presenter;
    /**
     * Kept, together with secondsLeft, so that updateCountDown can redraw the labels without the
     * model.
     */
    public List<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttons;
    public int secondsLeft;

    public ModifyDestinationCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        binding = SaleOrderUpdateDestinationBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.firstButton.setOnClickListener(v -> {
            // Taps do nothing until the component's bindViewAndPresenter has called setPresenter.
            if (presenter != null) {
                presenter.rejectModification();
            }
        });
        binding.secondButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.acceptModification();
            }
        });
    }

    public void setPresenter(ModifyDestinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindModel(RequestModifyDestinationModel model) {
        binding.showContent.setText(model.showContent);
        binding.showContent.setVisibility(TextUtils.isEmpty(model.showContent) ? GONE : VISIBLE);
        LinearLayout items = binding.modifyCardAddressParentView;
        // Cleared first so that binding another model does not stack rows onto the old ones.
        items.removeAllViews();
        if (model.stopoverPointCard != null && model.stopoverPointCard.hasContent()) {
            String sub = model.stopoverPointCard.subTitle1;
            if (!TextUtils.isEmpty(model.stopoverPointCard.subTitle2)) {
                // With subTitle1 "A" and subTitle2 "B" the row shows "A" and "B" on two lines;
                // with subTitle1 empty it shows only "B".
                sub = TextUtils.isEmpty(sub) ? model.stopoverPointCard.subTitle2 : sub + "\n" + model.stopoverPointCard.subTitle2;
            }
            addItem(items, model.stopoverPointCard.title, sub);
        }
        if (model.destinationPointCard != null && model.destinationPointCard.hasContent()) {
            addItem(items, model.destinationPointCard.title, model.destinationPointCard.subTitle);
        }
        buttons = model.buttons;
        secondsLeft = model.showTimeInSeconds;
        bindButtons();
    }

    public final void addItem(LinearLayout parent, String title, String content) {
        // Inflated without attaching, then added, so the row takes its layout params from the
        // parent.
        UpdateDestinationItemBinding item = UpdateDestinationItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        item.modifyDestinationCardItemTitleTv.setText(title);
        item.modifyDestinationCardItemContentTv.setText(content);
        parent.addView(item.getRoot());
    }

    @Override
    public void updateCountDown(int seconds) {
        secondsLeft = seconds;
        bindButtons();
    }

    public final void bindButtons() {
        bindButton(binding.firstButton, 0);
        bindButton(binding.secondButton, 1);
    }

    public final void bindButton(KfTextView view, int index) {
        RequestModifyDestinationModel.InterceptDialogButtonInfo info =
                buttons != null && index < buttons.size() ? buttons.get(index) : null;
        if (info == null || TextUtils.isEmpty(info.text)) {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        // For text "Accept" with show_count_down set and 12 seconds left, the label reads "Accept
        // (12s)"; at 0 it is plain "Accept".
        view.setText(info.show_count_down && secondsLeft > 0 ? info.text + " (" + secondsLeft + "s)" : info.text);
    }

    @Override
    public void showLoading() {
        // Both buttons are off while an answer is being sent, so a second answer can't go out.
        binding.firstButton.setEnabled(false);
        binding.secondButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.firstButton.setEnabled(true);
        binding.secondButton.setEnabled(true);
    }
}
