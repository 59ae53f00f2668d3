/*
 * Shared base of the serving controllers, holding the activity, a StateManager built around this
 * controller, and the polling helper. The constructor calls registerStates so that subclasses fill
 * the state table. exitServing tears down in a fixed order: the current state exits, polling
 * stops, receivers are unregistered, the serving UI is cleared, and the manager resets.
 * resetServing adds closing the activity to that teardown.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.StateManager;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

public abstract class BaseServingController implements IServingController, IStateController {

    public final FragmentActivity activity;
    public final StateManager stateManager;
    public final String tag;
    public ServingAssistantReceiver assistantReceiver;//助手Receiver

    public BaseServingController(FragmentActivity activity) {
        this.tag = this.getClass().getSimpleName();
        assistantReceiver = new ServingAssistantReceiver();
        this.activity = activity;
        // registerStates runs inside this constructor, before any subclass field initializer, so
        // an override may use stateManager but not its own class's fields.
        stateManager = new StateManager(this);
        registerStates();
    }

    @Override
    public FragmentActivity getContext() {
        return activity;
    }

    @Override
    public void goNextState(Object param) {
        // This only logs and expects a non-null current state; the subclass checks for null before
        // calling it and then does the actual switch.
        AppLogger.getLogger().d(tag, "currentState = " + stateManager.currentState().getClass().getSimpleName() + " will goNextState");
    }

    public void finishActivity() {
        if (activity != null) {
            AppLogger.getLogger().d(tag, " Activity finish" );
            activity.finish();
        }
    }

    @Override
    public void startServing(Intent param) {
        AppLogger.getLogger().d(tag, " startServing" );
    }


    /**
     * Hands the cached current order's id and status to a new state; with no current order the
     * bundle stays empty.
     */
    public Bundle buildOrderBundle() {
        Bundle bundle = new Bundle();
        CommonNOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            bundle.putString("parameter_order_change_oid", order.mOrderId);
            bundle.putInt("parameter_order_change_status", order.mStatus);
        }
        return bundle;
    }


    @Override
    public IState getCurrentState() {
        return stateManager.currentState();
    }

    @Override
    public void exitServing() {
        AppLogger.getLogger().d(tag, " exitServing" );
        IState state = stateManager.currentState();
        // A null current state is skipped, so exiting with no active state still runs the rest of
        // the teardown.
        if (state != null) {
            state.exit();
        }
        
        //关闭临时的定时查询
        assistantReceiver.stopQuery(); 
        
        unregisterReceivers();
        ServingUtil.clearServingUi();
        stateManager.reset();
    }

    /** Leaves serving altogether: the states exit and the page closes (no order left to serve). */
    public void resetServing() {
        exitServing();
        finishActivity();
    }

    public abstract void registerReceivers();

    public abstract void unregisterReceivers();

    public abstract void registerStates();

}
