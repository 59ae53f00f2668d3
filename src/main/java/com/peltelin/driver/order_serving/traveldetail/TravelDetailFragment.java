/*
 * Full-screen fragment that shows one travel's details and acts as the view half of the
 * travel-detail contract. open builds it with order and travel ids as arguments and adds it to the
 * host activity. onCreateView then inflates the layout, registers a broadcast receiver and asks
 * the presenter to load details. The presenter answers through showDetail, showLoading,
 * dismissLoading and showNetworkError, and showDetail rebuilds the content list from scratch each
 * time. Taps on back, the sort action and operations go to the presenter or the route dialog, and
 * onDestroyView undoes the dialog and receiver setup.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.view.titlebar.TitleBarInTrip;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.FragmentActivityUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailBottomView;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailTipView;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailView;
import com.peltelin.driver.util.SettingLogger;

import travelroute.TravelRouteDialogManager;

public class TravelDetailFragment extends Fragment implements TravelDetailContract.View {
    public static final String LOG_PREFIX = "TravelDetailFragment -> ";
    /**
     * Argument keys for the order and travel ids; cancelTrip reuses the order key as its intent
     * extra.
     */
    private static final String PARAMS_ORDER_ID = "params_oid";
    private static final String PARAMS_TRAVEL_ID = "params_travel_id";
    /**
     * Holds the tip, detail and serial views; showDetail clears and refills it.
     */
    public LinearLayout contentLayout;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so a later show builds
     * a fresh dialog.
     */
    public DialogServiceProvider.LoadingDialog loadingDialog;
    /**
     * Set through setPresenter. initData and onResume use it without a null check, so it must be
     * set before the view is created.
     */
    public TravelDetailContract.Presenter presenter;
    public String orderId;
    public TitleBarInTrip titleBar;
    public String travelId;
    /**
     * Forwards every broadcast matching registerReceiver's filter to the presenter, and drops it
     * while no presenter is set.
     */
    public final BroadcastReceiver travelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent param) {
            if (TravelDetailFragment.getPresenter(TravelDetailFragment.this) != null) {
                TravelDetailFragment.getPresenter(TravelDetailFragment.this).onBroadcastReceived(param);
            }
        }
    };

    /**
     * Static accessors that the anonymous listeners use to read this fragment's fields.
     */
    public static TravelDetailContract.Presenter getPresenter(TravelDetailFragment fragment) {
        return fragment.presenter;
    }

    public static String getTravelId(TravelDetailFragment fragment) {
        return fragment.travelId;
    }

    /**
     * Only logs a warning when the context is not a FragmentActivity or that activity is finished.
     * Otherwise the fragment is created, a TravelDetailPresenter is built around it, and the ids
     * are stored as arguments before the add. A failing add is only printed, so the caller gets no
     * signal.
     */
    public static void open(Context context, String oid, String travelId) {
        if (!(context instanceof FragmentActivity) || FragmentActivityUtil.isFinished((FragmentActivity) context)) {
            AppLogger.getInstance().warn(LOG_PREFIX, "forward to TravelDetailFragment fail");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_ORDER_ID, oid);
        bundle.putString(PARAMS_TRAVEL_ID, travelId);
        TravelDetailFragment travelDetailFragment = create();
        new TravelDetailPresenter(travelDetailFragment);
        travelDetailFragment.setArguments(bundle);
        try {
            SettingLogger.getInstance().addFragment((FragmentActivity) context, 16908290, travelDetailFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TravelDetailFragment create() {
        return new TravelDetailFragment();
    }

    /**
     * The sort action is shown only when details exist and say it is visible; tapping it asks for
     * this travel's route and shows it in the route dialog, and tracks the tap.
     */
    public final void bindTitleRight(@Nullable NTripInfoResponse.TravelDetail travelDetail) {
        this.titleBar.setTitleRight(R.string.hh_main_pickup_send_sort_text);
        // Starts visible and is hidden when there are no details or the details turn the sequence
        // off; the click listener is replaced on every call.
        boolean visible = true;
        if (travelDetail == null || !travelDetail.shouldShowPickupSendSequence()) {
            visible = false;
        }
        this.titleBar.setTitleRightVisible(visible);
        this.titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads travelId at tap time, so the id loaded from the arguments in initData is
                // the one sent.
                TravelRouteDialogManager.fetchRoute(TravelDetailFragment.getTravelId(TravelDetailFragment.this));
                ServingOmegaUtil.Companion.trackMorePickupOrder("order_serving_more",
                        TravelDetailFragment.getTravelId(TravelDetailFragment.this));
            }
        });
    }

    /**
     * Seven actions are listened for, including action_cancel_trip, which cancelTrip itself sends;
     * registration and removal both go through BroadcastUtil.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_canceled_by_driver");
        intentFilter.addAction("action_order_cancel_by_passenger");
        intentFilter.addAction("action_request_modify_destination");
        intentFilter.addAction("action_serial_view_show");
        intentFilter.addAction("action_serial_received_view_show");
        intentFilter.addAction("action_cancel_trip");
        intentFilter.addAction("action_order_change_route");
        BroadcastUtil.registerReceiver(this.travelReceiver, intentFilter);
    }

    private void initData() {
        // Without arguments both ids stay null, and loadDetail is still called with them.
        if (getArguments() != null) {
            this.orderId = getArguments().getString(PARAMS_ORDER_ID);
            this.travelId = getArguments().getString(PARAMS_TRAVEL_ID);
        }
        this.presenter.loadDetail(this.orderId, this.travelId);
    }

    private void unregisterReceiver() {
        BroadcastUtil.unregisterReceiver(this.travelReceiver);
    }

    private void initView(View view) {
        // Back in the title bar runs finish, which also removes this fragment.
        this.titleBar = view.findViewById(R.id.titlebar);
        this.titleBar.setTitle(R.string.hh_main_more_operate);
        this.titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelDetailFragment.this.finish();
            }
        });
        this.contentLayout = view.findViewById(R.id.travel_detail_content_travel_list);
    }

    public final void addTravelDetailView(@Nullable NTripInfoResponse.TravelDetail travelDetail) {
        // Null details add nothing; otherwise one TravelDetailView is appended.
        if (travelDetail == null) {
            return;
        }
        addDetailView(travelDetail);
    }

    public final void addSerialView(@Nullable NTripInfoResponse.TravelDetail travelDetail) {
        // The serial view appears only when details carry serial_info, and it is given the
        // presenter, this fragment and the order id.
        if (travelDetail != null && travelDetail.serial_info != null) {
            TravelDetailBottomView travelDetailBottomView = new TravelDetailBottomView(getActivity());
            travelDetailBottomView.bindPresenter(this.presenter, this);
            travelDetailBottomView.setData(travelDetail.serial_info, this.orderId);
            this.contentLayout.addView(travelDetailBottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void addTipView(@Nullable NTripInfoResponse.TravelDetail travelDetail) {
        // The tip view appears only when tips are present.
        if (travelDetail != null && travelDetail.tips != null) {
            TravelDetailTipView travelDetailTipView = new TravelDetailTipView(getActivity());
            travelDetailTipView.setData(travelDetail.tips);
            this.contentLayout.addView(travelDetailTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetail(NTripInfoResponse nTripInfoResponse) {
        // Ignored for a null response or once the fragment is no longer added, so a late load
        // result does not touch a detached view.
        if (nTripInfoResponse != null && isActive()) {
            AppLogger.getInstance().debug("TravelDetailFragment -> refreshPage");
            // Clearing first keeps repeated refreshes from stacking duplicate rows; views are then
            // appended in the order tips, detail, serial.
            this.contentLayout.removeAllViews();
            bindTitleRight(nTripInfoResponse.travel_list);
            addTipView(nTripInfoResponse.travel_list);
            NTripInfoResponse.TravelDetail travelDetail = nTripInfoResponse.travel_list;
            addTravelDetailView(travelDetail);
            addSerialView(travelDetail);
            // The presenter's start hook runs after each rebuild as well as in onResume.
            this.presenter.onStart();
        }
    }

    @Override
    public void showNetworkError() {
        // The toast is shown only while the fragment is added to an activity.
        if (isActive()) {
            ToastHelper2.getInstance().showToast(R.string.hh_main_travel_detail_networks_error);
        }
    }

    @Override
    public void dismissLoading() {
        DialogServiceProvider.LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        // The presenter is told first, then the fragment is removed from its activity.
        TravelDetailContract.Presenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.finish();
        }
        SettingLogger.getInstance().removeFragment(this);
    }

    @Override
    public boolean isActive() {
        // Active means attached to an activity; showDetail and showNetworkError check this before
        // touching the UI.
        return isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful child result closes this page.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A loading dialog still showing from an earlier attachment is dismissed here, but the
        // field is kept, so the next showLoading reuses that instance.
        DialogServiceProvider.LoadingDialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.hh_main_order_fragment_travel_detail, viewGroup, false);
        // initView runs first so titleBar and contentLayout are set before any view callback that
        // the load started in initData may trigger.
        initView(inflate);
        registerReceiver();
        initData();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView's setup: the loading dialog, the receiver and any open route dialog
        // are cleared before the base teardown.
        dismissLoading();
        unregisterReceiver();
        TravelRouteDialogManager.dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the presenter and records a page view.
        this.presenter.onStart();
        this.presenter.trackPageView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the event tracker on every start.
        EventTracker.getInstance().register(this);
    }

    @Override
    public void reset() {
    }

    @Override
    public void showLoading() {
        // Reuses the existing dialog when there is one; otherwise a new one is created for the
        // host activity, then shown.
        DialogServiceProvider.LoadingDialog dialog = this.loadingDialog;
        if (dialog == null) {
            this.loadingDialog = DialogManager.getInstance().createDialog(getActivity(), false);
        }
        this.loadingDialog.show();
    }

    /**
     * Click handler for one operation, holding the operation, presenter and order id it acts on.
     */
    public static class OperationClickListener implements View.OnClickListener {
        public NTripInfoResponse.Operation operation;
        public String orderId;
        public TravelDetailContract.Presenter presenter;

        public OperationClickListener(NTripInfoResponse.Operation operation, TravelDetailContract.Presenter presenter, String orderId) {
            this.operation = operation;
            this.presenter = presenter;
            this.orderId = orderId;
        }

        @Override
        public void onClick(View view) {
            // Does nothing without a presenter or operation. Page type 20 is tracked before the
            // disabled check, so it is counted even when the tap is refused. A disabled operation
            // shows its tip, or nothing when the tip is empty.
            if (this.presenter != null && this.operation != null) {
                if (this.operation.page_type == 20) {
                    ServingOmegaUtil.Companion.trackPassengerDrunkCheck(this.orderId);
                }
                if (!this.operation.disabled) {
                    this.presenter.onOperationClick(this.operation, this.orderId);
                } else if (!TextUtil.isNullOrEmpty(this.operation.disabledTips)) {
                    ToastHelper2.getInstance().showToast(this.operation.disabledTips);
                }
            }
        }
    }

    /**
     * Appends a detail view bound to the presenter, this fragment and the current travelId;
     * callers screen out null details.
     */
    public final void addDetailView(NTripInfoResponse.TravelDetail travelDetail) {
        TravelDetailView travelDetailView = new TravelDetailView(getActivity());
        travelDetailView.setPresenter(this.presenter, this);
        travelDetailView.bindTravelDetail(travelDetail, this.travelId);
        this.contentLayout.addView(travelDetailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cancelTrip(String oid) {
        // Sends action_cancel_trip through the application-wide LocalBroadcastManager with the
        // order id under params_oid.
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra(PARAMS_ORDER_ID, oid);
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(intent);
    }
}
