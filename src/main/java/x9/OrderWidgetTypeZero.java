/*
 * Order widget fixed to contract type 0 with a TypeZeroContract presenter. It reports zero for
 * offsets and height and passes results to the base class unchanged. Each start runs the base
 * start logic and then makes its order view visible.
 */
package x9;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.xorder.XBaseOrderWidget;

import ordertypezero.TypeZeroContract;

public class OrderWidgetTypeZero extends XBaseOrderWidget<TypeZeroContract.Presenter> implements TypeZeroContract.View {

    public OrderWidgetTypeZero(NavContract.MainView mainView) {
        // The contract type is hard-coded as 0, where OrderWidgetTypeOne passes 1.
        super(mainView, 0);
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public TypeZeroContract.Presenter getPresenter() {
        // The cast fails with ClassCastException if the inherited presenter is not a
        // TypeZeroContract presenter.
        return (TypeZeroContract.Presenter) presenter;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void onResult(BaseOrderContract.Presenter task) {
        super.onResult(task);
    }

    @Override
    public void onStart() {
        super.onStart();
        orderView.setVisible(true);
    }
}
