/*
 * Renders the passenger info card for the order being served and keeps its late warning, tag list
 * and contact buttons in step with presenter calls. Every constructor runs initSelf, which
 * inflates the layout into this vertical LinearLayout, looks up the child views, applies a theme
 * background and binds click handlers, so the view fields are ready before any setter runs.
 * updateLateControl picks a text by order status and can post a delayed Runnable that later swaps
 * in the late text. Both Runnables are cancelled when a new one is scheduled and when the view
 * detaches. The flags isNaving, hasTags and lateMsgVisible are shared state that decide what stays
 * visible.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import evdetix.ContactButtonHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ColorAlphaUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ICallBack;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.TrackEventUtil;

import dh.ServingManager;
import orderinfo.ServingOrderInfo;
import bv.Tag;

import java.util.ArrayList;
import java.util.List;

public class PassengerInfoView extends LinearLayout implements IPassengerInfoView, View.OnClickListener {
    public TextView statusMsgView;
    public TextView lateMsgView;
    public CustomTagFlowLayout tagFlowLayout;
    /**
     * Set by setPresenter. Click handling calls it without a null check, so it must be set before
     * the buttons are tapped.
     */
    public PassengerInfoPresenter presenter;
    /**
     * True when the last setTagList call received a non-empty list. updateTagListVisibility
     * combines it with isNaving.
     */
    public boolean hasTags = false;
    /**
     * Set by setNaving. While it is true, the tag list and late message stay hidden.
     */
    public boolean isNaving = false;
    public AppCompatImageView callPhoneBtn;
    public TextView toAddressView;
    public String toAddress;
    public TextView tripStatusView;
    public NetImageView topCategoryIcon;
    public RelativeLayout imCallLayout;

    /**
     * Pending timers posted through Schedulers. They are kept so they can be removed before
     * rescheduling and when the view detaches.
     */
    public Runnable dLateRunnable;
    public Runnable pLateRunnable;

    public ImUnReadMsgCountView imUnReadCountView;

    public TextView moreOperateView;

    /**
     * Whether the current late text is non-empty. setNaving reads it to bring the late message
     * back after navigation ends.
     */
    public Boolean lateMsgVisible = false;

    public View statusInfoView;

    /**
     * Assigned only when a non-default theme is active, and null otherwise.
     */
    public Drawable statusInfoBackground;

    public PassengerCardTopViewLayout cardTopView;

    @Override
    public void setIMSessionId(long sessionId) {
        imUnReadCountView.setSessionId(sessionId);
    }


    /**
     * Tags show only when not navigating and at least one tag exists. For example, isNaving false
     * with hasTags true gives VISIBLE, and every other pair gives GONE.
     */
    private void updateTagListVisibility(){
        boolean visible = !isNaving && hasTags;
        if (tagFlowLayout != null){

            tagFlowLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public PassengerInfoView(Context context) {
        super(context);
        initSelf(context);
    }

    /**
     * Shared by every constructor. It must run before any setter because it fills in the child
     * view fields.
     */
    private void initSelf(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context, this);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyle, int resStyle) {
        super(context, attrs, defStyle, resStyle);
        initSelf(context);
    }


    /**
     * viewGroup and passengerPhone are not used; this behaves like the one-argument constructor.
     */
    public PassengerInfoView(Context context, ViewGroup viewGroup, String passengerPhone) {
        super(context);
        initSelf(context);
    }

    @Override
    public void setTripStatus(String tripStatus) {
        // An empty or null status leaves the previous text in place rather than clearing it.
        if (StringUtil.isEmpty(tripStatus)) {
            return;
        }
        tripStatusView.setText(tripStatus);
    }

    @Override
    public void setCategoryIcon(String url) {

        // A non-empty URL shows the icon and loads it, while an empty or null URL hides it.
        if (!StringUtil.isEmpty(url)) {
            topCategoryIcon.setVisibility(View.VISIBLE);
            topCategoryIcon.loadUrl(url);
        }else{
            topCategoryIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onDestroy() {
        // Releases only the unread-count view. The late timers are cancelled separately in
        // onDetachedFromWindow.
        imUnReadCountView.onDestroy();
    }

    /**
     * Runs from dLateRunnable once the deadline passes. lateControl must carry a non-null
     * dLateText, which updateLateControl checks before scheduling.
     */
    public final void setDLateMessage(OrderLateControl lateControl) {
        showLateMessage(lateControl.dLateText.message);
    }

    /**
     * Empty or null text hides the view. Otherwise the text is highlighted with the AbTestConfig
     * color, and lateMsgVisible is updated for setNaving.
     */
    private void showLateMessage(String msg) {
        lateMsgVisible = !StringUtil.isEmpty(msg);
        lateMsgView.setVisibility(lateMsgVisible ? VISIBLE : GONE);
        if (lateMsgVisible) {
            lateMsgView.setText(StringUtil.highlight(msg, AbTestConfig.getInstance().getHighlightColor()));
        }
    }

    public final void inflateLayout(Context context, ViewGroup viewGroup) {
        // Inflating into this view attaches the layout children, so the findViewById calls below
        // search them.
        inflate(context, R.layout.hh_main_layout_gopick_passenger_info_normal, viewGroup);
        tagFlowLayout = (CustomTagFlowLayout) findViewById(R.id.tfl_tag_info_list);
        statusInfoView = findViewById(R.id.status_info_view);
        statusMsgView = (TextView) findViewById(R.id.status_msg);
        lateMsgView = (TextView) findViewById(R.id.late_msg);
        topCategoryIcon = (NetImageView) findViewById(R.id.niv_top_category);
        tripStatusView = (TextView) findViewById(R.id.trip_status);
        toAddressView = (TextView) findViewById(R.id.to_address);
        callPhoneBtn = (AppCompatImageView) findViewById(R.id.btn_call_phone);
        imCallLayout = findViewById(R.id.layout_call_im);
        imUnReadCountView = findViewById(R.id.view_num_im);
        moreOperateView = (TextView) findViewById(R.id.more_operate_tv);
        cardTopView = findViewById(R.id.passenger_card_top_layout);
        // With a non-default theme, the status area gets a top-to-bottom gradient from the theme
        // color at 10% alpha to white, with both corner values taken from the _15_dp dimension.
        if (!AbTestConfig.getInstance().isDefaultTheme()) {
            int backgroundColor = ColorAlphaUtils.withAlphaFraction(AbTestConfig.getInstance().getThemeColor(), 0.1f);
            statusInfoBackground = ExtFunUtilKt
                    .setColorGradientCorners(new GradientDrawable(), backgroundColor, Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM, ExtFunUtilKt.dimenToPx
                            (R.dimen._15_dp), ExtFunUtilKt.dimenToPx(R.dimen._15_dp));
            statusInfoView.setBackground(statusInfoBackground);
        }
        // Must run after the lookups above, since it uses callPhoneBtn, imCallLayout and
        // moreOperateView.
        bindClickListeners();
    }

    public final void setPsgLateMessage(OrderLateControl lateControl) {
        showLateMessage(lateControl.psgLateText.message);
    }

    // Switches to the late message once the driver's deadline has passed.
    private void scheduleDLateTimer(OrderLateControl lateControl) {

        // Removing the previous callback first keeps at most one pending swap, so text from an
        // older control cannot appear later.
        if (dLateRunnable != null) {

            Schedulers.removeCallbacks(dLateRunnable);
        }
        // The time difference is multiplied by 1000 before it is used as the delay. For example,
        // dLateTime 1000 and currentTime 940 give 60000. updateLateControl schedules only when
        // currentTime is below dLateTime, so the delay is positive there.
        long delay = (lateControl.dLateTime - lateControl.currentTime) * 1000;
        // The lambda captures this lateControl, so the later swap uses the texts from the call
        // that scheduled it.
        dLateRunnable = () -> setDLateMessage(lateControl);
        Schedulers.postDelayed(dLateRunnable, delay);
    }

    // Switches to the late message once the passenger's deadline has passed.
    private void schedulePLateTimer(OrderLateControl lateControl) {

        if (pLateRunnable != null) {

            Schedulers.removeCallbacks(pLateRunnable);
        }
        // Same computation with pLateTime. For example, pLateTime 500 and currentTime 470 give
        // 30000.
        long delay = (lateControl.pLateTime - lateControl.currentTime) * 1000;
        pLateRunnable = () -> setPsgLateMessage(lateControl);
        Schedulers.postDelayed(pLateRunnable, delay);
    }

    private void bindClickListeners() {
        callPhoneBtn.setOnClickListener(this);
        imCallLayout.setOnClickListener(this);
        moreOperateView.setOnClickListener(this);
    }


    @Override
    public void showContactButtons(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // A no-op callback, since nothing needs to happen once the helper finishes.
        final Runnable callback = new Runnable() {
            @Override
            public void run() {}
        };

        // Binding is delegated to ContactButtonHelper, which receives the IM layout, the unread
        // badge, this view, controlInfo and the no-op callback.
        ContactButtonHelper.bindOptionalContactButton(imCallLayout, imUnReadCountView,
                this, controlInfo, callback);
    }

    @Override
    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
        // Empty or null hides the line. setText still runs afterwards, so the view never keeps a
        // stale address.
        if(StringUtil.isEmpty(toAddress)){
            toAddressView.setVisibility(GONE);
        }else{
            toAddressView.setVisibility(VISIBLE);
        }
        toAddressView.setText(toAddress);
    }

    @Override
    public void setTagList(List<TagInfo> data) {
        if(tagFlowLayout != null){
            // Null and empty input both give hasTags false and pass an empty list to setTags,
            // which replaces any tags shown before.
            hasTags = data != null && !data.isEmpty();
            List<Tag> tagItemList = new ArrayList<>();
            if(data != null && !data.isEmpty()){
                tagItemList.addAll(data);
            }
            tagFlowLayout.setTags(tagItemList);
            updateTagListVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_call_phone) {
            // The call and IM branches read the order from ServingManager only for tracking, then
            // hand the action to the presenter.
            ServingOrderInfo orderInfo = ServingManager.getInstance().getServingOrder().getOrderInfo();
            TrackEventUtil.trackPhoneClick("order_serving", orderInfo.getOrderId(), orderInfo.getTravelId(), orderInfo.getOrderStatus());
            presenter.callPassenger();
        } else if(id == R.id.layout_call_im){
            ServingOrderInfo orderInfo = ServingManager.getInstance().getServingOrder().getOrderInfo();
            TrackEventUtil.trackImClick("order_serving", orderInfo.getOrderId(), orderInfo.getTravelId(), orderInfo.getOrderStatus());
            presenter.contactPassenger();
        } else if (id == R.id.more_operate_tv) {
            NOrderInfo currentServingOrder;
            // If the current order cannot be read, the stack trace is printed and the tap is
            // ignored.
            try {
                currentServingOrder = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            Bundle bundle = new Bundle();

            bundle.putString("params_oid", currentServingOrder.mOrderId);
            bundle.putString("params_travel_id", currentServingOrder.getTravelId());

            // The hosting Context must implement ICallBack, otherwise this cast throws
            // ClassCastException.
            FragmentUtil.navigateTo(TravelDetailFragment.class, bundle, (ICallBack) getContext());

            TrackEventUtil.trackPickupMoreButtonClick("order_serving", currentServingOrder.mOrderId, currentServingOrder.getTravelId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling both timers stops a pending swap from updating the view after it leaves the
        // window.
        if (dLateRunnable != null) {
            Schedulers.removeCallbacks(dLateRunnable);
        }

        if (pLateRunnable != null) {

            Schedulers.removeCallbacks(pLateRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void updateLateControl(OrderLateControl lateControl) {
        // Hidden first, so a null control, an unmatched status or an empty text all leave the
        // message hidden.
        lateMsgView.setVisibility(GONE);
        if (lateControl == null) {
            return;
        }

        // The status picks which deadline applies. Status 1 uses the d-prefixed fields and status
        // 2 uses pLateTime with the psg texts. Status 4 hides the message, and any other value
        // changes nothing more.
        int orderStatus = OrderCache.getInstance().getServingOrder().getOrderStatus();

        // Both old timers are cancelled whatever the new status, so a swap scheduled under an
        // earlier status cannot fire.
        if (dLateRunnable != null) {
            Schedulers.removeCallbacks(dLateRunnable);
        }
        if (pLateRunnable != null) {
            Schedulers.removeCallbacks(pLateRunnable);
        }

        switch (orderStatus) {
            case 1:
                // Both texts must be present, otherwise nothing is shown. Before the deadline, the
                // no-late text shows and a timer is scheduled; at or after it, the late text shows
                // at once. For example, currentTime 950 with dLateTime 900 shows dLateText
                // directly with no timer.
                if (lateControl.dNoLateText != null && lateControl.dLateText != null) {
                    String msg;
                    if (lateControl.currentTime < lateControl.dLateTime) {
                        msg = lateControl.dNoLateText.message;
                        scheduleDLateTimer(lateControl);
                    } else {
                        msg = lateControl.dLateText.message;
                    }
                    lateMsgVisible = !StringUtil.isEmpty(msg);
                    if (lateMsgVisible) {
                        lateMsgView.setVisibility(VISIBLE);
                        lateMsgView.setText(StringUtil.highlight(msg, AbTestConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 2:
                // Mirrors status 1, using pLateTime and the psg texts, with schedulePLateTimer for
                // the swap.
                if (lateControl.psgNoLateText != null && lateControl.psgLateText != null) {
                    String msg;
                    if (lateControl.currentTime < lateControl.pLateTime) {
                        msg = lateControl.psgNoLateText.message;
                        schedulePLateTimer(lateControl);
                    } else {

                        msg = lateControl.psgLateText.message;
                    }

                    lateMsgVisible = !StringUtil.isEmpty(msg);
                    if (lateMsgVisible) {
                        lateMsgView.setVisibility(VISIBLE);
                        lateMsgView.setText(StringUtil.highlight(msg, AbTestConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 4:
                lateMsgVisible = false;
                lateMsgView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setMsgBoxText(CharSequence msg) {
        if (statusMsgView != null) {
            statusMsgView.setText(msg);
        }
        // Tag visibility is recomputed so it follows the current isNaving and hasTags.
        updateTagListVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visibility) {
        // Only recomputes tag list visibility from isNaving and hasTags.
        updateTagListVisibility();
    }

    @Override
    public void setNaving(boolean isForward) {
        // While navigating, the late message and tags are hidden. When navigation ends, the late
        // message returns only if lateMsgVisible is true, and the tags only if hasTags is true.
        isNaving = isForward;
        lateMsgView.setVisibility(!isForward && lateMsgVisible ? VISIBLE : GONE);
        updateTagListVisibility();
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        // Hands the card's top section to the new presenter right after storing it.
        presenter.bindCardTopView(cardTopView);
    }

    @Override
    public void onOrderInfoChanged(NOrderInfo currOrderInfo) {

    }
}
