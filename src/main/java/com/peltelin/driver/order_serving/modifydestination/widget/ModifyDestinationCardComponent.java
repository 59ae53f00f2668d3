package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;

/**
 * The destination-change card of the serving page: shown when the passenger asks to change the
 * destination (push), it sends the driver's answer with dUpdateDestReply.
 */
public class ModifyDestinationCardComponent extends BaseComponent<IModifyDestinationCardView, ModifyDestinationPresenter> {

    public final VisibleController visibleController;

    public ModifyDestinationCardComponent(VisibleController controller) {
        this.visibleController = controller;
    }

    @Override
    public ModifyDestinationPresenter createPresenter(Context context, String scene) {
        return new ModifyDestinationPresenter(context, visibleController);
    }

    @Override
    public IModifyDestinationCardView createView(Context context, ViewGroup parent, String scene) {
        return new ModifyDestinationCardView(context);
    }

    @Override
    public void bindViewAndPresenter(IModifyDestinationCardView view, ModifyDestinationPresenter presenter) {
        if (view instanceof ModifyDestinationCardView) {
            ((ModifyDestinationCardView) view).setPresenter(presenter);
        }
    }

    /** Shows or hides the card in the serving page's card stack. */
    public interface VisibleController {
        void show();

        void hide();
    }
}
