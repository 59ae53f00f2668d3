package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPresenter;

import app.binding.OrderTripEndBinding;

/**
 * The trip end page: the bill and rating of an ended trip, or the cancel page of a cancelled one.
 * Scenes (see {@link Scene}): 1 a trip from the history, 2 the trip that just ended, 3 an order
 * that the passenger cancelled. TripEndPresenter loads the order's final detail and asks this page
 * to render it; the body (detail or cancel view with its TripEndDetailPresenter) is chosen by the
 * scene that the detail resolves to.
 */
public class TripEndActivity extends RawActivity {

    public static final String PARAMS_SCENE = "params_scene";
    public static final String PARAMS_OID = "params_oid";
    public static final String PARAMS_TRAVEL_ID = "params_travel_id";

    public OrderTripEndBinding binding;
    public TripEndPresenter presenter;

    /** The body now shown and its scene; -1 before the detail arrives. */
    public TripEndContract.SubView<?> bodyView;
    public TripEndDetailPresenter bodyPresenter;
    public int bodyScene = -1;

    public String link;
    public View.OnClickListener closeListener;
    public View.OnClickListener contactListener;

    public static Intent newIntent(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(PARAMS_SCENE, scene);
        intent.putExtra(PARAMS_OID, orderId);
        intent.putExtra(PARAMS_TRAVEL_ID, travelId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, int scene, String orderId, String travelId) {
        context.startActivity(newIntent(context, scene, orderId, travelId));
    }

    public static void startTripEnd(Context context, int scene, String orderId, String travelId) {
        start(context, scene, orderId, travelId);
    }

    public static void launch(Context context, int scene, String orderId, String travelId) {
        start(context, scene, orderId, travelId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderTripEndBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        String orderId = intent.getStringExtra(PARAMS_OID);
        if (orderId == null || orderId.isEmpty()) {
            finish();
            return;
        }
        int scene = intent.getIntExtra(PARAMS_SCENE, Scene.SCENE_TRIP_END);
        // The presenter hands itself to this page through setPresenter.
        new TripEndPresenter(this);
        presenter.isHistoryScene(scene);
        presenter.onCreate();
        presenter.init(orderId, scene, intent.getStringExtra(PARAMS_TRAVEL_ID));
    }

    public void setPresenter(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    public String getPageName() {
        return "trip_end";
    }

    /** The page's actions: the help link, closing (history pages only, else null) and contact. */
    public void bindActions(String link, @Nullable View.OnClickListener closeListener, View.OnClickListener contactListener) {
        this.link = link;
        this.closeListener = closeListener;
        this.contactListener = contactListener;
    }

    /** Shows the detail for the scene: the cancel body for a cancelled order, else the detail. */
    public void renderState(int scene, TripEndInfo tripEndInfo) {
        if (tripEndInfo == null || tripEndInfo.getTripEndDetail() == null) {
            return;
        }
        boolean cancelled = scene == Scene.SCENE_CANCELED_BY_PASSENGER;
        if (bodyView == null || (bodyScene == Scene.SCENE_CANCELED_BY_PASSENGER) != cancelled) {
            releaseBody();
            binding.getRoot().removeAllViews();
            bodyView = cancelled ? new TripEndCancelView(this) : new TripEndDetailView(this, presenter.getSupportScene());
            bodyPresenter = new TripEndDetailPresenter(bodyView, presenter);
            bodyView.createView(getLayoutInflater(), binding.getRoot());
        }
        bodyScene = scene;
        if (cancelled) {
            bodyPresenter.bindCancelView(tripEndInfo);
        } else {
            bodyPresenter.bindDetailView(tripEndInfo, scene);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bodyView != null) {
            bodyView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (closeListener != null) {
            closeListener.onClick(binding.getRoot());
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        releaseBody();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /** Tears the body down through its view, which hands the destroy on to its presenter. */
    public final void releaseBody() {
        if (bodyView instanceof TripEndContract.DetailView) {
            ((TripEndContract.DetailView) bodyView).onDestroy();
        } else if (bodyView instanceof TripEndContract.CancelView) {
            ((TripEndContract.CancelView) bodyView).onDestroyView();
        }
        bodyView = null;
        bodyPresenter = null;
    }
}
