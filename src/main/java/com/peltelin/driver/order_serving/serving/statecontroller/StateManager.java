/*
 * Maps integer status codes to state classes and drives every transition between them. goToState
 * looks up the registered class and builds a fresh instance through its no-argument constructor.
 * It then exits the old state, hands the new one the shared controller and enters it. Last, it
 * reports the active order to location reporting and broadcasts a local status-changed intent.
 * registerState must run for a status before goToState can reach it, and reset empties the
 * registry and drops the controller.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrder;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责整个接送流程的状态转移
 */
public class StateManager {
    /**
     * 所有的已注册的状态类，所有class都应该有一个空的构造函数
     */
    public final ConcurrentHashMap<Integer, Class<? extends IState>> stateMap = new ConcurrentHashMap<>();

    /**
     * Handed to each new state before its enter runs; after reset it is null, so later states get
     * a null controller unless this field is set again.
     */
    public IStateController controller;

    /**
     * 当前状态
     */
    public IState currentState;

    public StateManager(IStateController controller) {
        this.controller = controller;
    }

    /**
     * 重置
     */
    public void reset() {
        this.currentState = null;
        this.controller = null;
        this.stateMap.clear();
    }

    /**
     * 获取状态
     *
     * @return 当前状态
     */
    public IState getCurrentState() {
        return currentState;
    }

    public IState currentState() {
        return currentState;
    }

    /** goToState under the name the serving controllers call it by. */
    public IState switchState(int status, Bundle nextStateData, Bundle statusChangedBundle) {
        return goToState(status, nextStateData, statusChangedBundle);
    }

    public IState goToState(int status, final Bundle nextStateData, Bundle statusChangedBundle) {
        // An unregistered status returns null and leaves currentState and the old state untouched.
        Class<? extends IState> stateClass = stateMap.get(status);
        if (stateClass == null) {
            return null;
        }

        try {
            // The new instance is built before the old state exits, so a class that cannot be
            // instantiated makes the method return null with the old state still active and not
            // exited.
            IState nextState = stateClass.newInstance();
            if (currentState != null) {
                // Exit runs before the swap so the outgoing state can release its work, e.g.
                // GetPassengerState shuts down its late timer here.
                currentState.exit();
                AppLogger.getLogger().info("mCurrentState status is " + currentState.getStatus() + ", " +
                        "will go to status = " + status);
            } else {
                AppLogger.getLogger().info("will go to status = " + status);
            }
            currentState = nextState;
            // The controller is set before enter so that enter and anything it triggers can
            // already use it.
            currentState.setController(controller);
            currentState.enter(nextStateData);

            // 上报轨迹
            NOrderInfo orderInfo = OrderCache.getInstance().getActiveOrder();
            // Location reporting is only updated when the cache holds an active order; otherwise
            // it keeps whatever order it had.
            if (orderInfo != null) {
                LocationReportBusinessService.getInstance().setCurrentOrder(FilterOrder.from(orderInfo));
            }

            Intent intent = new Intent("action_order_status_changed");
            // statusChangedBundle may be null; listeners registered with LocalBroadcastManager
            // receive it in-process under this key.
            intent.putExtra("parameter_status_changed_bundle", statusChangedBundle);
            LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);

            return currentState;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void registerState(int status, Class<? extends IState> stateClass) {
        // A second registration for the same status replaces the earlier class.
        stateMap.put(status, stateClass);
    }

}
