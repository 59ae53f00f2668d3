/*
 * Provides the serving-order service as one object holding a single instance each of the order
 * lookup, pending checker, opener, status, trip-end navigator, cancel processor and page-name
 * resolver, which its getters hand back. At construction it attaches a serving module, built from
 * the opener and pending checker, to ServingManager. Order lookups read OrderCache. Pending checks
 * go through PendingOrderUtil, and its callbacks are adapted to the caller's callback. Every way
 * of opening an order ends in a FlowServingOrderUtils call. Trip-end closing and
 * finish-or-continue are signalled by broadcast intents rather than direct calls.
 */
package z80;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActiveOrderHolder;
import com.didi.sdk.business.api.PageNameProvider;
import com.didi.sdk.business.api.ServiceLocator;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelPageCurrentCache;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.FlowServingOrderUtils;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import java.util.List;

import servingapi.OrderLookup;
import servingapi.PendingChecker;
import servingapi.ServingOpener;
import dh.ServingManager;
import dh.ServingService;
import dh.ServingStatus;
import servingapi.TripEndNavigator;
import orderinfo.ServingOrderInfo;
import spi.ProvidedBy;

@ProvidedBy(ServingService.class)
public class OrderServingProvider implements ServingService {
    /**
     * Each component is created once per provider, and its getter returns that same instance on
     * every call.
     */
    public final OrderLookup orderLookup = new OrderLookupImpl();

    public final PendingChecker pendingChecker = new PendingCheckerImpl();

    public final ServingOpener flowServingDelegate = new FlowServingDelegate();

    public final ServingStatus servingStatus = new NoopTripDelegate();

    public final TripEndNavigator tripEndNavigator = new TripEndNavigatorImpl();

    public final CancelProcessor cancelProcessor = new CancelMessageHandler();

    public final PageNameProvider.PageResolver pageNameResolver = new PageNameResolverImpl();

    {
        // The instance initializer runs after the field initializers above it because of its place
        // in the class. flowServingDelegate and pendingChecker are therefore already set when they
        // are passed here.
        ServingManager.getInstance().attachModule(new ServingModuleImpl(flowServingDelegate, pendingChecker));
    }

    @NonNull
    @Override
    public ServingOpener getServingOpener() {
        return flowServingDelegate;
    }

    @NonNull
    @Override
    public ServingStatus getServingStatus() {
        return servingStatus;
    }

    @Override
    public void onOrderUpdated(String oid) {
        CancelUtil.cancelOrder(oid, null, null);
    }

    @NonNull
    @Override
    public PendingChecker getPendingChecker() {
        return pendingChecker;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @NonNull
    @Override
    public TripEndNavigator getServingPage() {
        return tripEndNavigator;
    }

    @Override
    public boolean isOrderActive() {
        // True only when OrderCache holds a current order and ActiveOrderHolder holds one too. If
        // either source is empty, the result is false.
        return getOrderLookup().getFirstItem() != null && hasPendingOrder();
    }

    @Override
    public void startServing(FragmentActivity fragmentActivity, String et) {

    }

    @Override
    public boolean canStart(Activity activity) {
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity baseRawActivity = (BaseRawActivity) activity;
            // Only BaseRawActivity instances can qualify, and only when active or showing a
            // dialog. Any other Activity type, and null, give false because instanceof is false
            // for them.
            return baseRawActivity.isActive() || baseRawActivity.isShowingDialog();
        } else {
            return false;
        }
    }

    @Override
    public boolean isModifyingDestination() {
        return ModifyDestinationHelper.isModifying();
    }

    @Override
    public void notifyFinishOrContinue() {
        // Sent through LocalBroadcastManager on the application context from ServiceLocator, so
        // only receivers registered locally in this process for this exact action string get it.
        Intent intent = new Intent("FINISH_OR_CONTINUE_ORDER_ACTION");
        LocalBroadcastManager.getInstance(ServiceLocator.getInstance().getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void onDetached() {

    }

    @Override
    public boolean isServing() {
        return false;
    }

    @NonNull
    @Override
    public OrderLookup getOrderLookup() {
        return orderLookup;
    }

    @NonNull
    @Override
    public PageNameProvider.PageResolver getPageNameResolver() {
        return pageNameResolver;
    }

    @Override
    public boolean hasPendingOrder() {
        // Reads ActiveOrderHolder, not PendingOrderUtil, which PendingCheckerImpl.hasPending uses;
        // the two methods can answer differently.
        return ActiveOrderHolder.getInstance().getCurrentOrder() != null;
    }

    @Override
    public void operateOrder(Activity activity,String oid) {
        OperateUtils.getInstance().requestVirtualPhone(activity,oid);
    }

    public static class CancelMessageHandler implements CancelProcessor {

        @Override
        public void showCancelDialog(Context context, String bizContent) {

        }

        @Override
        public void onPassengerCancel(PassengerCancelOrderMsg passengerCancelOrderMsg) {

        }

        @Override
        public void setCancelConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {

        }

        @Override
        public void removeCancelConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {

        }

        @Override
        public void onDriverCancel(DriverCancelOrderMsg driverCancelOrderMsg) {
            // A null message is ignored. Otherwise its oid, travelId and success flag are copied
            // into a fresh CancelModel for OrderCancelManager.
            if (driverCancelOrderMsg != null) {
                CancelModel cancelModel = new CancelModel();
                cancelModel.oid = driverCancelOrderMsg.getOid();
                cancelModel.travelId = driverCancelOrderMsg.travelId;
                cancelModel.isSuccess = driverCancelOrderMsg.isSuccess;
                OrderCancelManager.getInstance().onDriverCancel(cancelModel);
            }
        }
    }

    public static class PendingCheckerImpl implements PendingChecker {

        @Override
        public void checkPending(@Nullable Callback callback) {
            // A null callback stays null, so the check runs without notifying anyone. A non-null
            // callback is wrapped in the adapter below, which needs a non-null target.
            PendingOrderUtil.PendingOrderCheckCallback temp = null;
            if (callback != null) {
                temp = new PendingCheckCallbackAdapter(callback);
            }

            PendingOrderUtil.checkPendingOrder(temp);
        }

        @Override
        public void advance() {
            PendingOrderUtil.cacheVoiceRecords();
        }

        @Override
        public boolean hasPending() {
            return PendingOrderUtil.hasPendingOrder();
        }
    }

    public static class OrderLookupImpl implements OrderLookup {

        @Override
        public String getFirstItemId() {
            // Null when OrderCache has no current order.
            ServingOrderInfo info = getFirstItem();
            return info != null ? info.getOrderId() : null;
        }

        @Override
        public String resolveValue(String travelId) {
            return null;
        }

        @Override
        public List<? extends ServingOrderInfo> getOrdersForTravel(String travelId) {
            return null;
        }

        @Override
        public void setSerialOid(String oid, String serialOid) {
            OrderCache.getInstance().setSerialOid(oid, serialOid);
        }

        @Override
        public ServingOrderInfo getFirstItem() {
            return OrderCache.getInstance().getCurrentOrder();
        }

        @Override
        public void setCurrentId(String orderId) {
            // Removes the given id from OrderCache with false as the second argument; nothing is
            // stored.
            OrderCache.getInstance().removeOrder(orderId, false);
        }

        @Override
        public ServingOrderInfo getActiveOrder() {
            return OrderCache.getInstance().getActiveOrder();
        }

        @Override
        public String resolveOrderId(String orderId) {
            ServingOrderInfo info = getOrderInfo(orderId);
            // Maps an order id to the cached info's getOid value, or null when the cache has no
            // entry for that id.
            return info != null ? info.getOid() : null;
        }

        @Override
        public String getActiveOrderId() {
            ServingOrderInfo info = getActiveOrder();
            return info != null ? info.getOrderId() : null;
        }

        @Override
        public ServingOrderInfo getOrderInfo(String orderId) {
            return OrderCache.getInstance().getOrderInfo(orderId);
        }

        @Override
        public boolean hasKey(String oid) {
            return OrderCache.getInstance().containsOrder(oid);
        }

        @Override
        public String getCancelPageId() {
            return CancelPageCurrentCache.INSTANCE.getCurrentPage();
        }

        @Override
        public String getLabelFor(String orderId) {
            return OrderCache.getInstance().getOrderDesc(orderId);
        }

        @Override
        public String getToken() {
            // Goes through getSelectedItem, so an active order's id wins over the current order's
            // id, and null comes back only when both are missing.
            ServingOrderInfo info = getSelectedItem();
            return info != null ? info.getOrderId() : null;
        }

        // 优先取激活订单，没有时取当前订单
        @Override
        public ServingOrderInfo getSelectedItem() {
            ServingOrderInfo info = getActiveOrder();
            if (info != null) {
                return info;
            }
            return getFirstItem();
        }
    }

    /**
     * open, openWithTravel, openRedirect, openWithCallback and openSimple all end in
     * openWithParams and so in processOrderToServing. openDetailFor and openServingOrder take an
     * already loaded order and route it by its status through goActivityByStatus instead.
     */
    public static class FlowServingDelegate implements ServingOpener {

        @Override
        public void open(@NonNull String oid) {
            openWithTravel(oid, null);
        }

        @Override
        public void openWithTravel(@NonNull String oid, @Nullable String travelId) {
            // This path always shows loading and passes no extras and no callback.
            openWithParams(oid, travelId, true, null, null);
        }

        @Override
        public void openDetailFor(ServingOrderInfo orderI) {
            openServingOrder(orderI, null);
        }

        @Override
        public void openRedirect(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable OpenCallback callback) {
            openWithParams(oid, travelId, showLoading, null, callback);
        }

        @Override
        public void openServingOrder(ServingOrderInfo order, @Nullable Bundle extras) {
            FlowServingOrderUtils.goActivityByStatus(order, extras);
        }

        @Override
        public void onClosed(String oid) {
        }

        @Override
        public void onSkipped(String oid) {
        }

        @Override
        public void openWithCallback(@NonNull String oid, boolean showLoading, @Nullable Bundle extras, @Nullable OpenCallback callback) {
            openWithParams(oid, null, showLoading, extras, callback);
        }

        @Override
        public void openWithParams(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable Bundle extras, @Nullable OpenCallback callback) {
            FlowServingOrderUtils.processOrderToServing(oid, travelId, showLoading, extras, callback);
        }

        @Override
        public void openSimple(@NonNull String oid, boolean showLoading, @Nullable OpenCallback callback) {
            // Chains through openRedirect with a null travel id, which then calls openWithParams.
            openRedirect(oid, null, showLoading, callback);
        }

    }

    public static class NoopTripDelegate implements ServingStatus {
    }

    public static class PageNameResolverImpl implements PageNameProvider.PageResolver {

        @Override
        public String resolveActivityPage(Activity activity) {
            // Checks are made in order and the first matching type wins. Types not listed give
            // null.
            if (activity instanceof OrderServingActivity) {
                return "order_serving";
            } else if (activity instanceof TripEndActivity) {
                return "trip_end";
            } else {
                return null;
            }
        }

        @Override
        public String resolveFragmentPage(Fragment fragment) {
            // GoPickFragment shares the "order_serving" name with OrderServingActivity, so the
            // serving screen reports one page name whether it is tracked as an activity or a
            // fragment.
            if (fragment instanceof GoPickFragment) {
                return "order_serving";
            } else if (fragment instanceof BaseOrderBillFragment) {
                return "order_serving_bill";
            } else if (fragment instanceof TravelDetailFragment) {
                return "order_serving_more";
            } else {
                return null;
            }
        }
    }

    public static class TripEndNavigatorImpl implements TripEndNavigator {
        @Override
        public void openTripEnd(Context context, int scene, String orderId, String travelId) {
            TripEndActivity.start(context, scene, orderId, travelId);
        }

        @Override
        public void finishTripEndPage(boolean needStartOff) {
            Intent intent = new Intent("action_finish_trip_end_page");
            // The need-start-off flag rides in the "params_need_start_off" extra, which receivers
            // of this action read. The intent goes through BroadcastUtil, unlike the local
            // broadcast in notifyFinishOrContinue.
            intent.putExtra("params_need_start_off", needStartOff);
            BroadcastUtil.sendBroadcast(intent);
        }
    }

    /**
     * Translates PendingOrderUtil results into PendingChecker callbacks: no pending order calls
     * onCancel, a found order passes its id to onOrderFound, and a failed check calls
     * onCheckError.
     */
    public static class PendingCheckCallbackAdapter implements PendingOrderUtil.PendingOrderCheckCallback {

        public PendingChecker.Callback callback;

        public PendingCheckCallbackAdapter(@NonNull PendingChecker.Callback callback) {
            // The constructor expects a non-null callback, since every handler calls it without a
            // null check.
            this.callback = callback;
        }

        @Override
        public void onNoPendingOrder() {
            callback.onCancel();
        }

        @Override
        public void onPendingOrderFound(@NonNull String orderId) {
            callback.onOrderFound(orderId);
        }

        @Override
        public void onCheckFailed() {
            callback.onCheckError();
        }
    }
}
