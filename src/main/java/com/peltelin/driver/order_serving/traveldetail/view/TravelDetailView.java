/*
 * Lays out one row per order of a trip inside an inflated container. Every constructor inflates
 * the layout and looks up the order list container, so any constructed instance is ready to bind.
 * bindTravelDetail creates an OrderDetailView per order, hands it the stored presenter and the
 * trip id, and appends it at full width. Each row receives the presenter held at bind time, so a
 * presenter set later does not reach rows already added.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import java.util.ArrayList;

public class TravelDetailView extends LinearLayout {
    public TravelDetailContract.Presenter presenter;
    public LinearLayout orderList;
    /**
     * Resolved once per instance from the application context rather than from the view's own
     * context.
     */
    public final Resources resources = AppContextProvider.getInstance().getAppContext().getResources();
    public int detailSpacing;
    public int sideMargin;
    public int topMargin;

    public void setPresenter(TravelDetailContract.Presenter presenter, TravelDetailContract.View view) {
        this.presenter = presenter;
    }

    public final void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it.
        // orderList must be found here before addOrderViews can add rows.
        View.inflate(context, R.layout.hh_main_travel_detail_info_layout, this);
        orderList = findViewById(R.id.travel_detail_order_list);
    }

    public void bindTravelDetail(NTripInfoResponse.TravelDetail travelDetail, String travelId) {
        // A null detail, a null list or an empty list adds nothing. Otherwise rows are appended to
        // any already present instead of replacing them.
        if (null != travelDetail && null != travelDetail.order_list && !travelDetail.order_list.isEmpty()) {
            addOrderViews(travelDetail.order_list, travelId);
        }
    }

    public final void addOrderViews(ArrayList<NTripInfoResponse.OrderInfo> orderInfoList, String travelId) {
        for (NTripInfoResponse.OrderInfo orderInfo : orderInfoList) {
            OrderDetailView orderDetailView = new OrderDetailView(getContext());
            orderDetailView.setPresenter(presenter);
            orderDetailView.bind(orderInfo, travelId);
            // Each row spans the full width and takes its own content height.
            LayoutParams orderLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            orderList.addView(orderDetailView, orderLp);
        }
    }

    public TravelDetailView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }
}
