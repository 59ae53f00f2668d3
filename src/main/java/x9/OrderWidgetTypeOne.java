/*
 * Order widget fixed to contract type 1 with a TypeOneContract presenter. It reports zero for
 * offsets and height. Results go straight to the base class, and on start it shows its order view.
 */
package x9;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.driver.xorder.XBaseOrderWidget;

import ordertypeone.TypeOneContract;

public class OrderWidgetTypeOne extends XBaseOrderWidget<TypeOneContract.Presenter> implements TypeOneContract.View {


    public OrderWidgetTypeOne (NavContract.MainView mainView) {
        // The contract type is hard-coded as 1, where OrderWidgetTypeZero passes 0.
        super(mainView, 1);
    }

    @Override
    public void onResult(BaseOrderContract.Presenter task) {
        super.onResult(task);
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public TypeOneContract.Presenter getPresenter() {
        return (TypeOneContract.Presenter) presenter;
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
    public void onStart() {
        super.onStart();
        // Runs after the base start handling, so the order view becomes visible each time the
        // widget starts.
        orderView.setVisible(true);
    }
}
