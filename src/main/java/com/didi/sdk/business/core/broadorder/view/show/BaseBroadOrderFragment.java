package com.didi.sdk.business.core.broadorder.view.show;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.FlavorBroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the grab page and the assign page share: the busy (striving) state while a grab is on its
 * way, the check that the cached order can still be taken, the page's buttons, closing the page,
 * and handing a won order to the serving page. The two pages call some of these under other
 * names (beginGrab / stopLoading / isBusy / finishFragment / finishWithResult on the assign page,
 * resetState / stopStriving / isStriving / closePage / performStrive on the grab page).
 */
public abstract class BaseBroadOrderFragment extends Fragment {

    public static final String TAG = "BaseBroadOrderFragment -> ";

    @Nullable
    public Context context;

    /** True from the grab tap until its result. */
    public boolean striving;

    /** The order in the cache when the page was made: the one it shows. */
    @Nullable
    public BroadOrder shownOrder;

    public final List<View> buttons = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shownOrder = BroadOrderManager.getInstance().getCache().getOrder();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /** A grab starts. */
    public void beginGrab() {
        striving = true;
    }

    public boolean isStriving() {
        return striving;
    }

    public boolean isBusy() {
        return isStriving();
    }

    public void stopStriving() {
        striving = false;
    }

    public void stopLoading() {
        stopStriving();
    }

    public void resetState() {
        stopStriving();
    }

    /** True when the cache holds no order, or one that has expired. */
    public boolean isOrderIllegal() {
        BroadOrder order = BroadOrderManager.getInstance().getCache().getOrder();
        return order == null || order.isExpired();
    }

    public boolean isCacheIllegal() {
        return isOrderIllegal();
    }

    /** The page's buttons: taps go to the page when it listens for them. */
    public void setupClickableViews(@NonNull List<View> views) {
        buttons.clear();
        buttons.addAll(views);
        for (View v : views) {
            if (v != null && this instanceof View.OnClickListener) {
                v.setOnClickListener((View.OnClickListener) this);
            }
        }
    }

    public void registerButtons(@NonNull List<View> views) {
        setupClickableViews(views);
    }

    /** Makes the buttons tappable again for a newly shown order. */
    public void bindButtons() {
        for (View v : buttons) {
            if (v != null) {
                v.setClickable(true);
                v.setEnabled(true);
            }
        }
    }

    public void refreshButtons() {
        bindButtons();
    }

    /** Closes the order page: the host activity when the page is its content. */
    public void closePage() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishFragment() {
        closePage();
    }

    /**
     * The driver got the order: the order (the result's, else the cached one, else the one the
     * page shows, as the cache may already be cleared by the result) goes to the serving page. from is where the order came from, isAssign whether it was assigned, scene the page's
     * code for the tracking.
     */
    public void performStrive(String oid, @Nullable BroadOrderStriveResult result, String from, boolean isAssign, int scene) {
        BroadOrder order = result != null && result.getOrder() != null ? result.getOrder()
                : BroadOrderManager.getInstance().getCache().getOrder();
        if (order == null) {
            order = shownOrder;
        }
        AppLogger.getLogger().info(TAG + "strive succeed oid = " + oid + ", from = " + from
                + ", assign = " + isAssign + ", scene = " + scene);
        if (order != null && (oid == null || oid.equals(order.mOid))) {
            FlavorBroadOrderManager.processBroadOrder(order);
        }
    }

    public void finishWithResult(String oid, @Nullable BroadOrderStriveResult result, String from, boolean isAssign, int scene) {
        performStrive(oid, result, from, isAssign, scene);
    }
}
