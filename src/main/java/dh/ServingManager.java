package dh;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.IMServiceProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import orderinfo.ServingOrderInfo;
import servingapi.PendingChecker;
import servingflow.OrderProcessor;

/**
 * The serving module's hub as the rest of the app reaches it: the order in service, the serving
 * pages that are open, the running-order check, and the listeners of the serving flow.
 * <p>
 * The loading of orders and the opening of the serving pages belong to the serving module, which
 * attaches itself through {@link #attachModule(Module)} when the registry makes it (the first time the
 * hub needs it); without it, opening an order fails through
 * the caller's callback and the pending check finds nothing to check.
 * <p>
 * Callers reach the same parts under several names: the order controller is also the order handler,
 * order manager, serving handler and cancel handler; the service is also the navigator.
 */
public final class ServingManager {

    private static final ServingManager INSTANCE = new ServingManager();

    /** What the serving module does for the hub: load orders, open their pages, look for a running order. */
    public interface Module {
        void processOrder(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                          @Nullable OrderProcessor.ProcessCallback callback);

        void startServing(@NonNull ServingOrderInfo orderInfo, @Nullable Bundle extras);

        void checkPending(@Nullable PendingChecker.Callback callback);
    }

    private volatile Module module;
    private volatile ServingOrderInfo currentOrder;
    private volatile String serialOid;
    private volatile boolean cancelable = true;
    private final List<ServingFlow.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> plutusData = new ConcurrentHashMap<>();
    private final Map<String, String> carpoolPlutusData = new ConcurrentHashMap<>();

    private final PageStore pageStore = new PageStore();
    private final PendingOrderStatus pendingOrderStatus = new PendingOrderStatus();
    private final OrderController orderController = new OrderController();
    private final ServingServiceImpl servingService = new ServingServiceImpl();
    private final ServingState servingState = new ServingState();
    private final ServingInfo servingInfo = new ServingInfo();
    private final OrderRepo orderRepo = new OrderRepo();
    private final PageResolver pageResolver = new PageResolver();
    private final StatisticsHelper statisticsHelper = new StatisticsHelper();
    private final CancelProcessor cancelProcessor = new CancelProcessor();

    private ServingManager() {
    }

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    /** Called by the serving module once, when it starts. */
    public void attachModule(@Nullable Module module) {
        this.module = module;
    }

    /**
     * The serving module; the first time it is asked for, the registry makes the serving service
     * (z80.OrderServingProvider), which attaches itself.
     */
    @Nullable
    private Module module() {
        if (module == null) {
            registry.ComponentRegistry.load(ServingService.class).get();
        }
        return module;
    }

    // ---- the order in service ----

    /** The order in service, or null. */
    @Nullable
    ServingOrderInfo order() {
        return currentOrder;
    }

    /** True while an order is in service (taken and not ended). */
    public boolean isServing() {
        ServingOrderInfo order = currentOrder;
        return order != null && !order.isOrderEnded();
    }

    public boolean isActive() {
        return isServing();
    }

    public boolean hasOrderInProgress() {
        return isServing();
    }

    /** Recording runs only for an order in service whose detail enables it. */
    public boolean isRecordEnabled() {
        ServingOrderInfo order = currentOrder;
        return order != null && !order.isOrderEnded() && order.isRecordEnabled();
    }

    /** Locations are uploaded after the app exits while an order is still in service. */
    public boolean isOfflineUploadEnabled() {
        return isServing();
    }

    public boolean hasPendingOrder() {
        return pendingOrderStatus.hasPending();
    }

    @NonNull
    public PendingOrderStatus getPendingOrderStatus() {
        return pendingOrderStatus;
    }

    @NonNull
    public CurrentOrder getCurrentOrder() {
        return new CurrentOrder(currentOrder);
    }

    @NonNull
    public ServingOrder getServingOrder() {
        return new ServingOrder(currentOrder);
    }

    @NonNull
    public ServingContext getServingContext() {
        return new ServingContext();
    }

    /** Ends the order in service as finished and tells the listeners. */
    public void finishServing() {
        orderController.reset(null);
    }

    /** Ends the order in service as cancelled. */
    public void cancelServing() {
        orderController.onCancelled(null);
    }

    /** True where the activity hosts an open serving page. */
    public boolean canStart(Activity activity) {
        return activity != null && pageStore.findPageByHost(activity) != null;
    }

    public boolean isServingPageOpen() {
        return pageStore.current() != null;
    }

    // ---- pages ----

    @NonNull
    public PageStore getPageStore() {
        return pageStore;
    }

    /** The serving page on top, or an empty page when none is open. */
    @NonNull
    public Page getServingPage() {
        Page page = pageStore.current();
        return page != null ? page : new Page(null, 0, null, currentOrder);
    }

    @NonNull
    public Page getCurrentPageInfo() {
        return getServingPage();
    }

    @NonNull
    public PageResolver getPageResolver() {
        return pageResolver;
    }

    @NonNull
    public StatisticsHelper getStatisticsHelper() {
        return statisticsHelper;
    }

    // ---- parts under their callers' names ----

    @NonNull
    public ServingServiceImpl getServingService() {
        return servingService;
    }

    @NonNull
    public ServingServiceImpl getService() {
        return servingService;
    }

    @NonNull
    public ServingNavigator getNavigator() {
        return servingService;
    }

    @NonNull
    public OrderController getOrderHandler() {
        return orderController;
    }

    @NonNull
    public OrderController getOrderController() {
        return orderController;
    }

    @NonNull
    public OrderController getOrderManager() {
        return orderController;
    }

    @NonNull
    public OrderController getServingHandler() {
        return orderController;
    }

    @NonNull
    public OrderController getCancelHandler() {
        return orderController;
    }

    @NonNull
    public OrderController getServingOrderUpdater() {
        return orderController;
    }

    @NonNull
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @NonNull
    public ServingState getServingState() {
        return servingState;
    }

    @NonNull
    public ServingInfo getServingInfo() {
        return servingInfo;
    }

    @NonNull
    public OrderRepo getOrderRepo() {
        return orderRepo;
    }

    private static boolean sameOrder(ServingOrderInfo order, String oid) {
        return order != null && oid != null && TextUtils.equals(order.getOrderId(), oid);
    }

    // ---- the parts ----

    /** Sets, updates and ends the order in service. */
    public final class OrderController {

        public void setCurrentOrder(@Nullable ServingOrderInfo order) {
            currentOrder = order;
            if (order == null) {
                serialOid = null;
            }
        }

        public void setOrder(@Nullable ServingOrderInfo order) {
            setCurrentOrder(order);
        }

        /** Brings an order into service through the serving module (loads its detail, opens its page). */
        public void processOrder(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                                 @Nullable OrderProcessor.ProcessCallback callback) {
            Module m = module();
            if (m == null) {
                if (callback != null) {
                    callback.onProcessFailed();
                }
                return;
            }
            m.processOrder(oid, travelId, showLoading, callback);
        }

        /** The order is loaded: it becomes the order in service and the module opens its page. */
        public void startServing(@NonNull ServingOrderInfo orderInfo, @Nullable Bundle extras) {
            setCurrentOrder(orderInfo);
            Module m = module();
            if (m != null) {
                m.startServing(orderInfo, extras);
            }
        }

        /** Reloads the order in service, when it is the one named. */
        public void notifyOrderUpdated(@Nullable String oid) {
            ServingOrderInfo order = currentOrder;
            if (sameOrder(order, oid)) {
                processOrder(oid, order.getTravelId(), false, null);
            }
        }

        /** Ends the named order (null: the order in service) and closes its page. */
        public void reset(@Nullable String oid) {
            endOrder(oid);
        }

        /** The named order (null: the order in service) was cancelled. */
        public void onCancelled(@Nullable String oid) {
            endOrder(oid);
        }

        private void endOrder(@Nullable String oid) {
            ServingOrderInfo order = currentOrder;
            String id = oid != null ? oid : order != null ? order.getOrderId() : null;
            if (id != null) {
                pageStore.remove(id);
            }
            if (oid == null || sameOrder(order, oid)) {
                setCurrentOrder(null);
            }
        }
    }

    /** The serving flow as other modules drive and watch it. */
    public final class ServingServiceImpl implements ServingNavigator {

        /** Starts the serving flow at home: looks for a running order. */
        public void start() {
            checkPendingOrder(null);
        }

        public void addListener(@NonNull ServingFlow.Listener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(ServingFlow.Listener listener) {
            listeners.remove(listener);
        }

        /** Asks the serving module for a running order; the listeners hear how the recovery ended. */
        public void checkPendingOrder(@Nullable final PendingChecker.Callback callback) {
            Module m = module();
            if (m == null || pendingOrderStatus.isChecking()) {
                return;
            }
            pendingOrderStatus.setChecking(true);
            m.checkPending(new PendingChecker.Callback() {
                @Override
                public void onCancel() {
                    pendingOrderStatus.finish(false);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    for (ServingFlow.Listener l : listeners) {
                        l.onFailed("cancel");
                    }
                }

                @Override
                public void onOrderFound(@NonNull String orderId) {
                    pendingOrderStatus.finish(true);
                    if (callback != null) {
                        callback.onOrderFound(orderId);
                    }
                    for (ServingFlow.Listener l : listeners) {
                        l.onRecoverySuccess();
                    }
                }

                @Override
                public void onCheckError() {
                    pendingOrderStatus.finish(false);
                    if (callback != null) {
                        callback.onCheckError();
                    }
                    for (ServingFlow.Listener l : listeners) {
                        l.onError();
                    }
                }
            });
        }

        /** The order in service when it is the one named, else null. */
        @Nullable
        public ServingOrderInfo findOrder(@Nullable String oid) {
            ServingOrderInfo order = currentOrder;
            if (sameOrder(order, oid) || (oid != null && oid.equals(serialOid))) {
                return order;
            }
            return null;
        }

        @Nullable
        public ServingOrderInfo getServingOrderInfo() {
            return currentOrder;
        }

        public void open(@NonNull String oid, boolean showLoading, @Nullable Bundle extras,
                         @Nullable Callback callback) {
            openWithCallback(oid, showLoading, extras, callback);
        }

        @Override
        public void openWithCallback(@NonNull String oid, boolean showLoading, @Nullable Bundle extras,
                                     @Nullable final Callback callback) {
            orderController.processOrder(oid, null, showLoading, new OrderProcessor.ProcessCallback() {
                @Override
                public void onProcessSuccess(ServingOrderInfo orderInfo) {
                    if (callback != null) {
                        callback.onOrderLoaded(orderInfo);
                    }
                }

                @Override
                public void onProcessFailed() {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        }

        /** The order changed on the server: reload it. */
        public void onOrderUpdated(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                                   @Nullable OrderProcessor.ProcessCallback callback) {
            orderController.processOrder(oid, travelId, showLoading, callback);
        }

        /** The server holds the order in a state the page cannot show: reload the order in service. */
        public void onOrderStatusError(@Nullable OrderProcessor.ProcessCallback callback) {
            ServingOrderInfo order = currentOrder;
            if (order == null) {
                if (callback != null) {
                    callback.onProcessFailed();
                }
                return;
            }
            orderController.processOrder(order.getOrderId(), order.getTravelId(), false, callback);
        }
    }

    /** Whether a running-order check is under way and whether it found one. */
    public static final class PendingOrderStatus {
        private volatile boolean checking;
        private volatile boolean pending;

        public boolean isChecking() {
            return checking;
        }

        public void setChecking(boolean checking) {
            this.checking = checking;
        }

        public boolean hasPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        void finish(boolean found) {
            checking = false;
            pending = found;
        }
    }

    /** A serving page that is open: its order, type (4: serving with a serial order possible) and host. */
    public static final class Page {
        private final String pageId;
        private final int type;
        private final Object host;
        private final ServingOrderInfo orderInfo;

        public Page(@Nullable String pageId, int type, @Nullable Object host, @Nullable ServingOrderInfo orderInfo) {
            this.pageId = pageId;
            this.type = type;
            this.host = host;
            this.orderInfo = orderInfo;
        }

        @Nullable
        public String getPageId() {
            return pageId;
        }

        public int getType() {
            return type;
        }

        @Nullable
        public Object getHost() {
            return host;
        }

        @Nullable
        public ServingOrderInfo getOrderInfo() {
            return orderInfo;
        }
    }

    /** The serving pages that are open, by order id; the last one opened is on top. */
    public final class PageStore {
        private final Map<String, Page> pages = new ConcurrentHashMap<>();
        private volatile String top;

        /** A serving page opened (an activity or fragment, the page's id and type) for an order. */
        public void onPageOpened(@NonNull String oid, @NonNull String pageId, int type, @NonNull Object host) {
            pages.put(oid, new Page(pageId, type, host, currentOrder));
            top = oid;
        }

        public void remove(@Nullable String oid) {
            if (oid == null) {
                return;
            }
            pages.remove(oid);
            if (oid.equals(top)) {
                String next = null;
                for (String key : pages.keySet()) {
                    next = key;
                }
                top = next;
            }
        }

        @Nullable
        public Page findPage(@Nullable String oid) {
            return oid == null ? null : pages.get(oid);
        }

        @Nullable
        Page current() {
            String t = top;
            return t == null ? null : pages.get(t);
        }

        @Nullable
        Page findPageByHost(@Nullable Object host) {
            for (Page page : pages.values()) {
                if (page.host == host) {
                    return page;
                }
            }
            return null;
        }
    }

    /** The page type of a serving page, by its host; null for other pages. */
    public final class PageResolver {
        @Nullable
        public String resolvePageType(Activity activity) {
            Page page = pageStore.findPageByHost(activity);
            return page != null ? page.getPageId() : null;
        }

        @Nullable
        public String resolvePageType(Fragment fragment) {
            Page page = pageStore.findPageByHost(fragment);
            return page != null ? page.getPageId() : null;
        }
    }

    /** Page names for statistics; null for pages that are not serving pages. */
    public final class StatisticsHelper {
        @Nullable
        public String getPageName(Fragment fragment) {
            return pageResolver.resolvePageType(fragment);
        }
    }

    /** Whether the driver may cancel the order in service now. */
    public final class CancelProcessor {
        public void setCancelable(boolean value) {
            cancelable = value;
        }

        public boolean isCancelable() {
            return cancelable;
        }
    }

    /** The state of the serving page: its order and the oid it serves (a serial order replaces it). */
    public final class ServingState {
        @Nullable
        public Page getPage() {
            return pageStore.current();
        }

        @Nullable
        public String getOid() {
            String serial = serialOid;
            if (serial != null) {
                return serial;
            }
            ServingOrderInfo order = currentOrder;
            return order != null ? order.getOrderId() : null;
        }

        /** The serving page now also serves the serial order newOid. */
        public void updateOid(@Nullable String oldOid, @Nullable String newOid) {
            if (TextUtils.equals(oldOid, getOid())) {
                serialOid = newOid;
            }
        }

        @Nullable
        public ServingOrderInfo getOrderInfo() {
            return currentOrder;
        }
    }

    /** The order in service as the IM and order filters read it. */
    public final class ServingInfo {
        @NonNull
        public IMServiceProvider.ServiceState getServiceState() {
            final ServingOrderInfo order = currentOrder;
            return () -> order != null ? order.getStatus() : 0;
        }

        @Nullable
        public String getOrderNo() {
            ServingOrderInfo order = currentOrder;
            return order != null ? order.getOrderId() : null;
        }

        public boolean isSerialOrderNo(@Nullable String orderId) {
            return orderId != null && orderId.equals(serialOid);
        }
    }

    /** The order in service and the fee data that location reports carry for it. */
    public final class OrderRepo {
        @Nullable
        public ServingOrderInfo findOrderInfo() {
            return currentOrder;
        }

        public void putPlutusData(@NonNull String trackId, @Nullable String data, boolean carpool) {
            Map<String, String> map = carpool ? carpoolPlutusData : plutusData;
            if (data == null) {
                map.remove(trackId);
            } else {
                map.put(trackId, data);
            }
        }

        @Nullable
        public String getPlutusData(@Nullable String trackId) {
            return trackId == null ? null : plutusData.get(trackId);
        }

        @Nullable
        public String getCarpoolPlutusData(@Nullable String trackId) {
            return trackId == null ? null : carpoolPlutusData.get(trackId);
        }
    }

    /** The serving context: the order in service. */
    public final class ServingContext {
        @Nullable
        public ServingOrderInfo getServingOrder() {
            return currentOrder;
        }
    }

    /** A holder of the order in service. */
    public static final class ServingOrder {
        private final ServingOrderInfo orderInfo;

        ServingOrder(@Nullable ServingOrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Nullable
        public ServingOrderInfo getOrderInfo() {
            return orderInfo;
        }
    }

    /** The ids of the order in service (null ids when there is none). */
    public static final class CurrentOrder {
        private final ServingOrderInfo orderInfo;

        CurrentOrder(@Nullable ServingOrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Nullable
        public String getOrderId() {
            return orderInfo != null ? orderInfo.getOrderId() : null;
        }

        @Nullable
        public String getTripId() {
            return orderInfo != null ? orderInfo.getTravelId() : null;
        }
    }
}
