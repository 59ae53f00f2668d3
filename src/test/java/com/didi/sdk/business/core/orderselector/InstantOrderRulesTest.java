/*
 * Tests the request and grab logic below the list without its page. The fakes from view() and
 * striveListener() append one word per callback to events, and each test compares that list with
 * the expected sequence. FetchDataListener is fed built answers directly, and
 * InstantOrderRequestManager sends real requests to the local backend. OrderStriver is run once
 * with the shared order cache already holding an order and once with the network removed through
 * Robolectric's ConnectivityManager shadow. The last test parses raw grab answers, and tearDown
 * empties the shared order cache.
 */
package com.didi.sdk.business.core.orderselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderConstants;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.constants.ErrorCode;
import com.didi.sdk.business.core.orderselector.constants.OperationType;
import com.didi.sdk.business.core.orderselector.constants.OrderTabType;
import com.didi.sdk.business.core.orderselector.constants.RequestScene;
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.core.orderselector.view.OrderListView;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderRequestManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.orderselector.OrderStriver;
import backend.BackendServer;
import kotlin.Unit;
import request.RequestEnv;
import request.RequestParams;
import selector.SelectorApi;

/**
 * The rules the instant order list rests on: which callback an answer reaches by its errno, one fetch
 * at a time and none without network, one grab at a time, and how a grab answer reads.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final RequestEnv env = new RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_REFRESH);

    @After
    public void tearDown() {
        BroadOrderBusinessService.getInstance().getOrderCache().clear();
    }

    @Test
    public void anAnswerReachesTheListByItsErrno() {
        // A one-element array so the lambda can count how often the reset callback runs.
        int[] resets = new int[1];
        InstantOrderRequestManager.FetchDataListener listener = new InstantOrderRequestManager.FetchDataListener(view(), () -> {
            resets[0]++;
            return Unit.INSTANCE;
        });
        listener.setReqEnv(env);

        // SUCCESS with a detail gives success. SUCCESS without data gives failed.
        listener.onReceiveResponse(null, answer(ErrorCode.SUCCESS.getCode(), new InstantOrderListResponse.Detail(), null, null));
        listener.onReceiveResponse(null, answer(ErrorCode.SUCCESS.getCode(), null, null, null));
        // DISALLOW with disable info gives disabled, and without it failed. START_OFF_INTERCEPT
        // with a status response gives online.
        listener.onReceiveResponse(null, answer(ErrorCode.DISALLOW.getCode(), null, new InstantOrderListResponse.DisableInfo(), null));
        listener.onReceiveResponse(null, answer(ErrorCode.DISALLOW.getCode(), null, null, null));
        listener.onReceiveResponse(null, answer(ErrorCode.START_OFF_INTERCEPT.getCode(), null, null,
                new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse()));
        // A null answer gives failed, and a transport error gives error. The reset callback runs
        // for all seven answers.
        listener.onReceiveResponse(null, null);
        listener.onReceiveError(null, null);
        // Runs any callbacks the listener posted to the main thread before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success", "failed", "disabled", "failed", "online", "failed", "error"), events);
        assertEquals(7, resets[0]);
    }

    @Test
    public void aFetchWaitsForTheOpenOneAndNoneGoesOutWithoutNetwork() throws Exception {
        BackendServer.start();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        InstantOrderRequestManager manager = new InstantOrderRequestManager(new SelectorApi(OrderTabType.HH_SELECTOR),
                () -> null, RequestParams::new, () -> 0, view(), striveListener());

        // The second request, sent while the first is open, is rejected at once. That is why the
        // events can be checked before any idling.
        manager.requestOnAutoRefresh();
        manager.requestOnAutoRefresh();
        assertEquals(List.of("start", "rejected"), events);
        long deadline = System.currentTimeMillis() + 20_000;
        // The open request's answer adds the third event.
        while (events.size() < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(3, events.size());

        // With no active network the pull fails without sending anything. The finally block
        // restores the network so later tests keep it.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            manager.requestOnPullToRefresh(null);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        assertEquals("error", events.get(3));
        // Released so the manager leaves nothing running after the test.
        manager.release();
    }

    @Test
    public void aSecondGrabWhileOneIsOpenIsAConflictAndNoneStartsWithoutNetwork() {
        AppContextProvider.getInstance().attach(app);
        org.robolectric.android.controller.ActivityController<BaseRawActivity> page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        BaseRawActivity owner = page.get();
        OrderStriver striver = new OrderStriver(striveListener());
        // The cache already holds o-1, so the grab of o-2 reports "conflict o-1 o-2" and starts
        // nothing.
        BroadOrderBusinessService.getInstance().getOrderCache().setOrder(order("o-1"));

        striver.startStrive(owner, order("o-2"), new RequestParams(), new SelectorApi(OrderTabType.HH_SELECTOR), null);
        // Emptied so the second attempt can fail only for the missing network.
        BroadOrderBusinessService.getInstance().getOrderCache().clear();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            striver.startStrive(owner, order("o-2"), new RequestParams(), new SelectorApi(OrderTabType.HH_SELECTOR), null);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }

        assertEquals(List.of("conflict o-1 o-2", "noNetwork"), events);
        // Neither attempt left the striver serving.
        assertEquals(false, striver.isServing());
        page.pause().stop().destroy();
    }

    @Test
    public void aGrabAnswerReadsAsTheGrabResult() {
        AppContextProvider.getInstance().attach(app);
        // An answer that cannot be parsed becomes ORDER_STRIVE_FAILED, which reads as OTHER.
        SelectableOrderGrabResult broken = SelectableOrderGrabResult.parseFromStriveRequest("not json");
        assertEquals(BroadOrderConstants.HttpResponseCode.ORDER_STRIVE_FAILED, broken.errno);
        assertEquals(StriveOrderResultCode.OTHER, broken.getStriveOrderResultCode());

        // errno 15004 reads as STRIVED_ORDER. ensureTipsInfoNoEmptyForOrderStriven keeps the given
        // title "Too late", fills the content from errmsg ("taken") and takes the button text from
        // a string resource.
        SelectableOrderGrabResult taken = SelectableOrderGrabResult
                .parseFromStriveRequest("{\"errno\":15004,\"errmsg\":\"taken\",\"oid\":\"o-1\",\"tips_info\":{\"title\":\"Too late\"}}")
                .ensureTipsInfoNoEmptyForOrderStriven();
        assertEquals(StriveOrderResultCode.STRIVED_ORDER, taken.getStriveOrderResultCode());
        assertEquals("Too late", taken.tipsInfo.title);
        assertEquals("taken", taken.tipsInfo.content);
        assertEquals(app.getString(R.string.hh_orderselector_i_know), taken.tipsInfo.buttonText);
    }

    /**
     * Only the id is set; the grab test needs nothing more.
     */
    private static BroadOrder order(String oid) {
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        return order;
    }

    /**
     * When detail, disable info and status are all null, data itself is set to null. The listener
     * then sees an answer with no data at all.
     */
    private static InstantOrderListResponse answer(int errno, InstantOrderListResponse.Detail detail,
                                                   InstantOrderListResponse.DisableInfo disableInfo,
                                                   OnlineStateBusinessServiceProvider.SetOnlineStatusResponse status) {
        InstantOrderListResponse response = new InstantOrderListResponse();
        response.errno = errno;
        response.data = new InstantOrderListResponse.Data();
        response.data.detail = detail;
        response.data.disableInfo = disableInfo;
        response.data.statusResponse = status;
        if (detail == null && disableInfo == null && status == null) {
            response.data = null;
        }
        return response;
    }

    /**
     * Each callback only records its word, so the tests check which path the manager or listener
     * chose.
     */
    private OrderListView<InstantOrderListResponse.OrderInfo> view() {
        return new OrderListView<InstantOrderListResponse.OrderInfo>() {
            @Override
            public void startFetch(@NonNull RequestEnv reqEnv) {
                events.add("start");
            }

            @Override
            public void onFetchRejected(@NonNull RequestEnv reqEnv) {
                events.add("rejected");
            }

            @Override
            public void onFetchError(@NonNull RequestEnv reqEnv) {
                events.add("error");
            }

            @Override
            public void onFetchFailed(@NonNull RequestEnv reqEnv) {
                events.add("failed");
            }

            @Override
            public void onFetchSuccess(@NonNull RequestEnv reqEnv, @NonNull InstantOrderListResponse.Detail detail) {
                events.add("success");
            }

            @Override
            public void onOrderSelectorDisabled(@NonNull RequestEnv reqEnv, @NonNull InstantOrderListResponse.DisableInfo disableInfo) {
                events.add("disabled");
            }

            @Override
            public void onOnlineStatusResult(@NonNull RequestEnv reqEnv,
                                             @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse statusResponse) {
                events.add("online");
            }
        };
    }

    /**
     * Records the same way for grabs; the conflict event names the cached order first, then the
     * new one.
     */
    private OrderStriver.StriveListener striveListener() {
        return new OrderStriver.StriveListener() {
            @Override
            public void onStartStrive(BroadOrder order) {
                events.add("start " + order.mOid);
            }

            @Override
            public void onOrderConflict(BroadOrder currentOrder, BroadOrder newOrder) {
                events.add("conflict " + currentOrder.mOid + " " + newOrder.mOid);
            }

            @Override
            public void onNoNetwork() {
                events.add("noNetwork");
            }

            @Override
            public void onDisallow(RequestEnv cancel, SelectableOrderGrabResult.Data result) {
                events.add("disallow");
            }

            @Override
            public void onStartOffIntercept(RequestEnv cancel, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse result) {
                events.add("startOff");
            }

            @Override
            public void onOrderCanceled(SelectableOrderGrabResult result) {
                events.add("canceled");
            }

            @Override
            public void onStriveFailed(SelectableOrderGrabResult result) {
                events.add("failed");
            }

            @Override
            public void onGetOtherStriveResult(SelectableOrderGrabResult result) {
                events.add("other");
            }

            @Override
            public void onStriveSucceed(BroadOrder currentOrder, SelectableOrderGrabResult result) {
                events.add("succeed");
            }
        };
    }
}
