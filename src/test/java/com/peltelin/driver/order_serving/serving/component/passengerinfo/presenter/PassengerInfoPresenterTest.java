/*
 * Drives PassengerInfoComponent's presenter through two local broadcasts and checks what the
 * passenger card shows afterwards. Each test attaches the Robolectric application to
 * AppContextProvider, installs the network init, builds a bare FragmentActivity, initialises the
 * component into a new FrameLayout and calls onCreate on its presenter. It then sends a broadcast
 * with sendBroadcastSync, which delivers to registered receivers before it returns, so the
 * assertions can run straight after. The current order lives in the OrderCache singleton, which
 * the tests fill and tearDown empties, and one BackendServer runs for the whole class.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;

/** The serving page's passenger card follows the current order when its status changes. */
@RunWith(RobolectricTestRunner.class)
public class PassengerInfoPresenterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // Removes the host property once the server is down so it does not carry into later test
        // classes in the same JVM.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @After
    public void tearDown() {
        // OrderCache is a process-wide singleton, so without this the current order of one test
        // would still be set when the next test starts.
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void statusChangeShowsTheCurrentOrderOnTheCard() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PassengerInfoComponent component = new PassengerInfoComponent();
        component.init(activity, new FrameLayout(activity), "");
        PassengerInfoPresenter presenter = component.getPresenter();
        // onCreate runs before anything is broadcast, so the broadcast reaches a presenter that
        // has already been created.
        presenter.onCreate(null);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "card-1";
        order.mStatus = ServingEndpoints.COMPLETED;
        // The order is cached only after the presenter exists, so the card can show card-1 only by
        // reading the cache again when the status broadcast arrives.
        OrderCache.getInstance().setCurrentOrder(order);

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("action_order_status_changed"));

        // The card data carries the order id in oid, and after the broadcast it must be card-1.
        assertEquals("card-1", presenter.cardTopPresenter.getCardModel().getCardData().oid);
        presenter.onDestroy();
    }

    @Test
    public void aNewDestinationBeforeThePickupKeepsThePickupOnTheCard() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "card-2";
        order.mStatus = 1;
        order.mFromAddr = "Station";
        order.mToAddr = "Airport";
        // Here the order is cached before init, so the component starts with pick-up Station and
        // destination Airport.
        OrderCache.getInstance().setCurrentOrder(order);
        PassengerInfoComponent component = new PassengerInfoComponent();
        component.init(activity, new FrameLayout(activity), "");
        PassengerInfoPresenter presenter = component.getPresenter();
        presenter.onCreate(null);
        ModifyDestinationResultModel model = new ModifyDestinationResultModel();
        model.toAddress = "Airport T2";

        // putResultExtra adds the result model, with toAddress Airport T2, to an intent for the
        // modify-destination action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(ModifyDestinationHelper
                .putResultExtra(model, new Intent(ModifyDestinationHelper.ACTION_RECEIVE_MODIFY_DESTINATION_RESULT)));

        // After the broadcast, the view's to-address text is expected to read Station, not Airport
        // T2.
        assertEquals("Station", ((PassengerInfoView) component.getView()).toAddressView.getText().toString());
        presenter.onDestroy();
    }
}
