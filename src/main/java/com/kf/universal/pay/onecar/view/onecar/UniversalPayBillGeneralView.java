/*
 * Renders the fee breakdown area in one of three states inside a vertical LinearLayout: a tappable
 * refresh prompt (expand), a looping loading animation (collapse) or the fee detail list
 * (setBillDetail). Each state method first clears all children, so the state shown is the one set
 * by the most recent call. The detail path runs from setBillDetail through setFeeDetail to
 * addFeeItem. Both of the latter read the shared OrderStore.INSTANCE order info to choose between
 * the third-party and regular layouts. Taps on the refresh prompt are pushed as intents into a
 * PublishSubject that must be handed in through setPublishSubject.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.FeeDetail;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 费用明细视图：刷新、加载、明细三种状态
 */
public class UniversalPayBillGeneralView extends LinearLayout implements IUniversalBillView, IPublishSubject<UniversalBillIntent> {

    /**
     * Stays null until setPublishSubject is called, and until then refresh taps are dropped
     * without any error.
     */
    public PublishSubject<UniversalBillIntent> publishSubject;

    public UniversalPayBillGeneralView(Context context) {
        this(context, null);
    }

    public UniversalPayBillGeneralView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillGeneralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 界面刷新
     */
    @Override
    public void expand() {
        // Clearing first keeps the refresh state exclusive of the loading and detail states.
        removeAllViews();
        UniversalPayBillRefresh billView = new UniversalPayBillRefresh(getContext());
        billView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishSubject != null) {
                    // Each tap emits a new RefreshBill(true) intent to whatever observes the
                    // subject.
                    publishSubject.onNext(new UniversalBillIntent.RefreshBill(true));
                }
            }
        });
        addView(billView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示加载动画
     */
    @Override
    public void collapse() {
        removeAllViews();
        ImageView billView = new ImageView(getContext());
        billView.setImageResource(R.drawable.universal_pay_btn_loading_animation);
        // The cast assumes the drawable resource is an animation-list, and start() is needed
        // because an AnimationDrawable does not play until started.
        AnimationDrawable alphaAnimation = (AnimationDrawable) billView.getDrawable();
        alphaAnimation.start();
        // The width fills the parent while the height is fixed to the dp_50 dimension.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            (int) getResources().getDimension(R.dimen.dp_50));
        lp.gravity = Gravity.CENTER;
        addView(billView, lp);
    }

    @Override
    public boolean isExpanded() {
        // Reports false whichever of the three states is currently shown.
        return false;
    }

    /**
     * 界面费用明细展开
     *
     * @param billDetail 费用明细数据
     */
    @Override
    public void setBillDetail(PayBillDetail billDetail) {
        // A null detail leaves the view empty, because removeAllViews has already run.
        removeAllViews();
        if (billDetail != null) {
            setFeeDetail(billDetail);
        }
    }

    public final void addFeeItem(FeeDetail feeDetail) {
        OrderStore store = OrderStore.INSTANCE;
        // When the order info is absent, the else branch builds a UniversalNowBillItem row.
        if (store.getOrderInfo() != null && store.getOrderInfo().isThird) {
            UniversalPayBillItem item = new UniversalPayBillItem(getContext());
            item.setBill(feeDetail);
            addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            UniversalNowBillItem item = new UniversalNowBillItem(getContext());
            item.setBill(feeDetail);
            addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * billDetail must be non-null because its fields are read without a check, and setBillDetail
     * guarantees this.
     */
    public void setFeeDetail(PayBillDetail billDetail) {
        OrderStore store = OrderStore.INSTANCE;
        // The total-fee header appears only for third-party orders when
        // OrderStore.isTotalFeeHidden() is false. It is added before the rows so it sits on top of
        // them.
        if (store.getOrderInfo() != null && store.getOrderInfo().isThird && !OrderStore.isTotalFeeHidden()) {
            UniversalTotalFeeView totalFeeView = new UniversalTotalFeeView(getContext());
            totalFeeView.setFee(billDetail.totalFeeBeforeDiscount, billDetail.totalFeeDesc);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 15 dp right margin is converted to pixels by DimensionUtils.dp2px before it is
            // applied.
            lp.rightMargin = DimensionUtils.dp2px(getContext(), 15.0F);
            addView(totalFeeView, lp);
        }
        List<FeeDetail> feeDetailList = billDetail.feeDetailList;
        // A null or empty list adds no rows, leaving only the header if one was added.
        if (feeDetailList != null && feeDetailList.size() > 0) {
            for (FeeDetail feeDetail : billDetail.feeDetailList) {
                addFeeItem(feeDetail);
            }
        }
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalBillIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }
}
