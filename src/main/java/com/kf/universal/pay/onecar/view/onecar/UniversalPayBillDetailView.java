/*
 * Renders a payment bill inside a vertical LinearLayout. setBillDetail clears the previous content
 * and fills it from a PayBillDetail: a total row, fee rows, deduction rows, a prepay explanation
 * and a fee explanation. It then hides the optional sections behind an expand button unless the
 * order store reports card style. A click on that button reveals the sections and records a
 * tracking event. expand() and collapse() replace all content with a refresh prompt or a loading
 * animation, and the next setBillDetail restores the bill layout. User actions leave the view as
 * UniversalBillIntent values on the publish subject set from outside.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.FeeExplainView;
import com.kf.universal.pay.onecar.view.UniversalTopAreaView;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.DeductionDetail;
import com.kf.universal.pay.sdk.method.model.FeeDetail;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import s40.DeviceInfo;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class UniversalPayBillDetailView extends LinearLayout
        implements IUniversalBillView, IPublishSubject<UniversalBillIntent> {

    /**
     * Receives the explain-link and refresh intents; it stays null until setPublishSubject is
     * called, and the refresh click checks for null before emitting.
     */
    public PublishSubject<UniversalBillIntent> publishSubject;

    public LinearLayout feeList;
    public LinearLayout totalLayout;
    public LinearLayout deductionList;
    public LinearLayout prepayLayout;
    public LinearLayout rootLayout;
    public View expandView;
    public View expandIcon;
    public FeeExplainView feeExplainView;

    /**
     * Becomes true once the user opens the hidden sections; setBillDetail resets it to false for
     * each new bill.
     */
    public boolean expanded;

    /**
     * Last bill passed to setBillDetail, possibly null; showSections and updateExpandView read it
     * to decide which sections have content.
     */
    public PayBillDetail billDetail;

    public UniversalPayBillDetailView(Context context) {
        this(context, null);
    }

    public UniversalPayBillDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is always inflated and the child views
     * looked up before any setter can run.
     */
    public UniversalPayBillDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with this view as parent attaches the layout, so the child views below can be
        // found with findViewById on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_detail_view, this);

        feeList = (LinearLayout) findViewById(R.id.universal_fee_list);
        totalLayout = (LinearLayout) findViewById(R.id.universal_total_layout);
        deductionList = (LinearLayout) findViewById(R.id.universal_pay_bill_deducation_list);
        rootLayout = (LinearLayout) findViewById(R.id.universal_pay_bill_root);
        expandView = findViewById(R.id.universal_pay_bill_expand_view);
        expandIcon = findViewById(R.id.universal_pay_bill_expand_icon);
        prepayLayout = (LinearLayout) findViewById(R.id.universal_prepay_layout);
        feeExplainView = (FeeExplainView) findViewById(R.id.fee_explain_view);

        expandView.setOnClickListener(expandClickListener);
    }

    /**
     * Flips expanded and, when it becomes true, reveals the sections that have content and hides
     * the button itself. The button therefore cannot be pressed again until hideSections, run from
     * setBillDetail, brings it back. The tracking event reports bill_status 2 after opening and 1
     * otherwise.
     */
    public OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            expanded = !expanded;
            if (expanded) {
                showSections();
                expandView.setVisibility(GONE);
            }
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("bill_status", expanded ? 2 : 1);
            OmegaUtils.trackEvent("kf_pay_page_bill_ck", paramMap);
        }
    };

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalBillIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Collapses the bill: it resets the arrow rotation, hides the four optional sections outside
     * card style, then lets updateExpandView decide whether the button is shown.
     */
    public final void hideSections() {
        expandIcon.setRotation(0);
        // In card style every section keeps the visibility its setter chose and updateExpandView()
        // never offers the expand view, so card style always shows the full bill.
        if (!OrderStore.isCardStyle()) {
            feeList.setVisibility(GONE);
            deductionList.setVisibility(GONE);
            prepayLayout.setVisibility(GONE);
            feeExplainView.setVisibility(GONE);
        }

        updateExpandView();
    }

    /**
     * Makes visible only the sections whose data in billDetail is present and never hides
     * anything. Sections without data keep the GONE state left by hideSections or by their setter.
     */
    public final void showSections() {
        if (null != billDetail && null != billDetail.feeDetailList) {
            if (billDetail.feeDetailList.size() > 0) {
                feeList.setVisibility(VISIBLE);
            }
        }

        if (null != billDetail && null != billDetail.deductionList) {
            if (billDetail.deductionList.size() > 0) {
                deductionList.setVisibility(VISIBLE);
            }
        }

        if (null != billDetail && null != billDetail.prepareExplain) {
            prepayLayout.setVisibility(VISIBLE);
        }

        if (null != billDetail && !TextUtils.isEmpty(billDetail.questionUrl)) {
            feeExplainView.setVisibility(VISIBLE);
        }
    }

    // The expand button is shown only when there is something hidden to reveal
    public final void updateExpandView() {
        // Starting from GONE makes each call recompute the button from scratch; any one of the
        // checks below is enough to turn it on.
        expandView.setVisibility(GONE);
        if (OrderStore.isCardStyle()) {
            return;
        }
        // Fee rows are judged by child count rather than by billDetail. With a non-third order and
        // one fee detail, that entry sits in totalLayout and feeList stays empty, so it does not
        // turn the button on by itself.
        if (feeList.getChildCount() > 0) {
            expandView.setVisibility(VISIBLE);
        }

        if (null != billDetail && null != billDetail.deductionList && billDetail.deductionList.size() > 0) {
            expandView.setVisibility(VISIBLE);
        }

        if (null != billDetail && null != billDetail.prepareExplain) {
            expandView.setVisibility(VISIBLE);
        }

        if (null != billDetail && !TextUtils.isEmpty(billDetail.questionUrl)) {
            expandView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the prepay text when explainInfo carries any text. A non-empty url also makes the text
     * open that url in the web activity under the host package, with SINGLE_TOP so an existing top
     * instance is reused.
     */
    private void setPrePayExplain(final PayBillDetail.ExplainInfo explainInfo) {
        TextView textView = (TextView) prepayLayout.findViewById(
                R.id.universal_prepay_bill_explain);
        if (null == explainInfo || TextUtils.isEmpty(
                explainInfo.text)) {
            prepayLayout.setVisibility(GONE);
        } else {
            prepayLayout.setVisibility(VISIBLE);
            textView.setText(explainInfo.text);
            if (TextUtils.isEmpty(explainInfo.url)) {
                // Without a url, the trailing drawable is removed and any earlier click listener is cleared.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                textView.setOnClickListener(null);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivityIntent intent = new WebActivityIntent();
                        intent.setWebUrl(explainInfo.url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setPackage(DeviceInfo.getHostPackage(getContext()));
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    public void setDeduction(List<DeductionDetail> deductionDetailList) {
        // Items are appended and never removed here. Repeated calls rely on setBillDetail having
        // cleared this view's lists first.
        if (null != deductionDetailList && deductionDetailList.size() > 0) {
            deductionList.setVisibility(VISIBLE);
            for (DeductionDetail deductionDetail : deductionDetailList) {
                addDeductionItem(deductionDetail);
            }
        } else {
            deductionList.setVisibility(GONE);
        }
    }

    /**
     * feeExplainModel must be non-null, since isEmpty is called on it directly. The callback
     * forwards the clicked url as an OnExplainViewClick intent, so setPublishSubject must have
     * been called before the user can tap it.
     */
    public void setFeeExplain(FeeExplainModel feeExplainModel) {
        if (!feeExplainModel.isEmpty()) {
            feeExplainView.setExplainData(feeExplainModel, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String gotoUrl) {
                    publishSubject.onNext(new UniversalBillIntent.OnExplainViewClick(gotoUrl));
                    return null;
                }
            });
            feeExplainView.setVisibility(VISIBLE);
        } else {
            feeExplainView.setVisibility(GONE);
        }
    }

    /**
     * A deduction with a url is built in its linked form (the true flag) and given a click
     * listener; the rest use the plain form. Each row spans the full width of deductionList.
     */
    public final void addDeductionItem(DeductionDetail deductionDetail) {
        UniversalTopAreaView topAreaView = new UniversalTopAreaView(getContext());
        if (!TextUtils.isEmpty(deductionDetail.deductionUrl)) {
            topAreaView.setDeductionDetail(deductionDetail, true);
            topAreaView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            topAreaView.setDeductionDetail(deductionDetail, false);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        deductionList.addView(topAreaView, layoutParams);
    }

    /**
     * setFeeDetails uses this for the second and later fee entries; addPayBillItem is the
     * counterpart for third orders and uses a different row type.
     */
    public final void addFeeItem(FeeDetail billItem) {
        UniversalNowBillItem nowBillItem = new UniversalNowBillItem(getContext());
        nowBillItem.setBill(billItem);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        feeList.addView(nowBillItem, layoutParams);
    }

    public final void addPayBillItem(FeeDetail feeDetail) {
        UniversalPayBillItem payBillItem = new UniversalPayBillItem(getContext());
        payBillItem.setBill(feeDetail);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        feeList.addView(payBillItem, layoutParams);
    }

    /**
     * Replaces the whole content, including the bill layout, with a refresh row; tapping it emits
     * RefreshBill(true) when a subject is set. setBillDetail restores the bill afterwards.
     */
    @Override
    public void expand() {
        removeAllViews();
        UniversalPayBillRefresh refresh = new UniversalPayBillRefresh(getContext());
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != publishSubject) {
                    publishSubject.onNext(new UniversalBillIntent.RefreshBill(true));
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refresh.setBackgroundResource(R.drawable.bg_card_shadow_kflower_bottom);
        addView(refresh, layoutParams);
    }

    /**
     * Replaces the whole content with a centered loading animation 50dp high. The cast needs the
     * drawable resource to be an AnimationDrawable, otherwise it throws ClassCastException.
     */
    @Override
    public void collapse() {
        removeAllViews();

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.universal_pay_btn_loading_animation);
        ((AnimationDrawable) imageView.getDrawable()).start();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_50));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setBackgroundResource(R.drawable.bg_card_shadow_kflower_bottom);
        addView(imageView, layoutParams);
    }

    @Override
    public void setBillDetail(PayBillDetail payBillDetail) {
        // Order matters here. Clearing this view drops any refresh or loading view left by expand
        // or collapse, rootLayout is put back, and the three row containers are emptied because
        // the add methods only append.
        removeAllViews();
        expanded = false;
        addView(rootLayout);
        feeList.removeAllViews();
        totalLayout.removeAllViews();
        deductionList.removeAllViews();
        // Card style draws the bill on a shadowed card with 22dp left padding and 10dp on the
        // other sides.
        if (OrderStore.isCardStyle()) {
            rootLayout.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
            int dimenPx10 = DimensionUtils.dp2px(getContext(), 10.0F);
            rootLayout.setPadding(DimensionUtils.dp2px(getContext(), 22.0F), dimenPx10,
                    dimenPx10, dimenPx10);
        }
        // Stored before filling so that hideSections and a later showSections see the new bill.
        // With a null bill every section setter is skipped and only hideSections runs.
        billDetail = payBillDetail;
        if (null != payBillDetail) {
            showBillDetail(payBillDetail);
            setDeduction(payBillDetail.deductionList);
            setPrePayExplain(payBillDetail.prepareExplain);
            setFeeExplain(new FeeExplainModel(payBillDetail.questionUrl, payBillDetail.priceExplainQuestion,
                    payBillDetail.priceExplainAnswer, payBillDetail.scene));
        }
        // Runs after the setters, so outside card style the sections they just made visible are
        // hidden again, leaving only the total row and the expand button.
        hideSections();
    }

    /**
     * Third orders (isThird set on the stored order info) list every fee entry as a pay-bill row.
     * Outside card style they also get a separate total-fee view with a 15dp right margin. Other
     * orders take their total row from the first fee entry.
     */
    public final void showBillDetail(PayBillDetail payBillDetail) {
        if (OrderStore.INSTANCE.getOrderInfo() != null && OrderStore.INSTANCE.getOrderInfo().isThird) {
            if (!OrderStore.isCardStyle()) {
                UniversalTotalFeeView totalFeeView = new UniversalTotalFeeView(getContext());
                totalFeeView.setFee(payBillDetail.totalFeeBeforeDiscount,
                        payBillDetail.totalFeeDesc);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DimensionUtils.dp2px(getContext(), 15.0F);
                totalLayout.addView(totalFeeView, layoutParams);
            }
            setFeeDetailThird(payBillDetail.feeDetailList);
        } else {
            setFeeDetails(payBillDetail.feeDetailList);
        }
    }

    /**
     * Example: with three entries, entry 0 becomes the row in totalLayout and entries 1 and 2 go
     * to feeList, which is marked visible. With one entry, feeList is set GONE and stays empty.
     */
    public final void setFeeDetails(List<FeeDetail> feeDetails) {
        if (feeDetails != null && feeDetails.size() > 0) {
            UniversalNowBillItem nowBillItem = new UniversalNowBillItem(getContext());
            nowBillItem.setBill(feeDetails.get(0));
            totalLayout.addView(nowBillItem);
        }
        if (feeDetails != null && feeDetails.size() > 1) {
            feeList.setVisibility(VISIBLE);
            for (int i = 1; i < feeDetails.size(); i++) {
                addFeeItem(feeDetails.get(i));
            }
        } else {
            feeList.setVisibility(GONE);
        }
    }

    /**
     * Unlike setFeeDetails, no entry is moved to the total row; every entry, starting at index 0,
     * becomes a pay-bill row.
     */
    public void setFeeDetailThird(List<FeeDetail> feeDetails) {
        if (feeDetails != null && feeDetails.size() > 0) {
            feeList.setVisibility(VISIBLE);
            for (FeeDetail feeDetail : feeDetails) {
                addPayBillItem(feeDetail);
            }
        } else {
            feeList.setVisibility(GONE);
        }
    }
}
