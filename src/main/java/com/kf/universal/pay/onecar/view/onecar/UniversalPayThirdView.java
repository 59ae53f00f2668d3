/*
 * A vertical list view that builds its own UniversalPayThirdAdapter at construction and forwards
 * each setter to it. Callers reach the adapter only through these methods and through
 * getFinPayDelegate. Items, amounts and params set here reach a row when it next binds.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.listener.OnPayWithGuideSignListener;

import java.util.List;

public class UniversalPayThirdView extends RecyclerView {

    public LinearLayoutManager layoutManager;
    public UniversalPayThirdAdapter adapter;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here. The change duration is set to zero so that
     * notifyItemChanged from setLoadingItem and refreshItem redraws rows at once instead of
     * cross-fading.
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new UniversalPayThirdAdapter(getContext());
        setLayoutManager(layoutManager);
        ThirdPayItemDecoration itemDecoration = new ThirdPayItemDecoration();
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.pay_third_decoration));
        addItemDecoration(itemDecoration);
        setAdapter(adapter);
        if (getItemAnimator() != null) {
            getItemAnimator().setChangeDuration(0);
        }
    }


    /**
     * Exposes the adapter as its FinPayDelegate interface, which passes display id, listener and
     * selected detail to and from the fin row.
     */
    public FinPayDelegate getFinPayDelegate() {
        return adapter;
    }

    public int getSelectId() {
        return adapter.getSelectId();
    }

    /**
     * Returns null when that position is not currently laid out.
     */
    public @Nullable
    View findViewByPosition(int position) {
        return layoutManager.findViewByPosition(position);
    }

    public void setItems(List<UniversalPayItemModel> itemList) {
        adapter.setItemList(itemList);
    }

    public void setOnPayMethodClickListener(OnPayMethodClickListener onPayMethodClickListener) {
        adapter.setOnPayMethodClickListener(onPayMethodClickListener);
    }

    /** The post-trip page's listener: it hears the pay method taps as any list's listener does. */
    public void setOnPayWithGuideSignListener(OnPayWithGuideSignListener listener) {
        // Uses the adapter's single click listener field, so it replaces a listener set through
        // setOnPayMethodClickListener, and the other way round.
        adapter.setOnPayMethodClickListener(listener);
    }

    public void refreshItem(int position) {
        // Rebinds one row; for the fin row this also rebuilds its SDK params and binds them again.
        adapter.notifyItemChanged(position);
    }

    public void setDiscountAmount(long discountAmount) {
        adapter.setDiscountAmount(discountAmount);
    }

    public void setLoadingItem(int pos) {
        adapter.setLoadingItem(pos);
    }

    public void setPayAmount(long payAmount) {
        adapter.setPayAmount(payAmount);
    }

    public void setPayParams(UniversalPayParams payParams) {
        adapter.setPayParams(payParams);
    }


}
