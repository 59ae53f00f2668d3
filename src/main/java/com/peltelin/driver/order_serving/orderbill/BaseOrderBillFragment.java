/*
 * Shared base for the end-of-trip bill screens: it finds the title bar, customer-service entry and
 * fee list views, wires the back and customer-service clicks, and builds one editable row per
 * labelled fee item. initView has to run before bindListeners, because the listeners are set on
 * views that initView looks up. Every fee row gets the same contentChangeListener, so an edit in
 * any row asks the presenter to refresh the bill. Subclasses supply createPresenter and showBill.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.Navigation;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.view.base.BaseFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.EndChargeModel;
import com.peltelin.driver.order_serving.orderbill.presenter.BaseOrderBillPresenter;
import com.peltelin.driver.order_serving.orderbill.view.EndChargeBillItemView;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.util.SystemUtil;
import com.peltelin.driver.util.SettingLogger;
import com.peltelin.driver.util.ViewScaler;
import com.peltelin.driver.util.StringUtil;

import java.util.List;

public abstract class BaseOrderBillFragment<P extends BaseOrderBillPresenter> extends BaseFragment<BaseOrderBillPresenter> {

    /**
     * 返回按钮
     */
    public View backView;

    /**
     * 标题文字
     */
    public TextView titleView;

    /**
     * 联系客服
     */
    public TextView customerView;

    /**
     * 费用信息列表
     */
    public LinearLayout feeListLayout;

    /**
     * 费用标题 (bill_txt 或 fee_txt)
     */
    public TextView feeTitleView;

    /**
     * Handed to each fee row in showFeeItems; when no presenter is set the edit is ignored instead
     * of refreshing the bill.
     */
    public EndChargeBillItemView.IContentChangeListener contentChangeListener = () -> {
        // 输入内容发生更新后
        BaseOrderBillPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.updateBillView();
        }
    };

    /**
     * The base returns null, so a subclass overrides this to supply its presenter; getPresenter
     * then hands that instance back cast to P.
     */
    @Override
    public P createPresenter() {
        return null;
    }

    public void bindListeners() {
        // 返回按钮事件
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOrderBillPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onTitleBarBackPressed();
                }
            }
        });

        // 联系客服
        customerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's link wins; if it is empty the app config default is used, and
                // only when both are empty does it fall back to SystemUtil.callCustomerService.
                // Example: presenter link "" with a non-empty default navigates to the default
                // with request code 1.
                String link = getPresenter().getCustomerLink();
                String def = AppInfoProvider.getInstance().getConfig().getDefaultCustomerLink();

                Context context = getContext();
                if (StringUtil.isEmpty(link)) {
                    link = def;
                }
                if (!StringUtil.isEmpty(link)) {
                    PageRouter.getInstance().navigate(context, link,
                            new Navigation.Request.Builder().setRequestCode(1).build());
                } else {
                    SystemUtil.callCustomerService(context);
                }

            }
        });
    }

    // 显示收费金额信息
    public abstract void showBill(EndChargeModel endChargeModel);

    public void finish() {
        // getActivity may be null here, in which case hideKeyboard returns without doing anything.
        hideKeyboard(getActivity());
        SettingLogger.getInstance().unregister(this);
    }

    public void initView(View rootView) {
        backView = rootView.findViewById(R.id.order_fragment_bill_title_back);
        customerView = rootView.findViewById(R.id.order_fragment_bill_title_customer);
        feeListLayout = rootView.findViewById(R.id.order_fragment_bill_fee_list);
        feeTitleView = rootView.findViewById(R.id.order_fragment_bill_fee_title);

        titleView = rootView.findViewById(R.id.order_fragment_bill_title_txt);
        titleView.setText(R.string.hh_main_title_finish_order);
        customerView.setText(R.string.hh_main_customer_service_entrance_default_title);
    }

    /**
     * Each guard returns quietly: no activity, no focused view, or a focused view with no window
     * token. Flag 0 passes no extra hide flags.
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        IBinder windowToken = currentFocus.getWindowToken();
        if (windowToken == null) {
            return;
        }
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public P getPresenter() {
        // Unchecked cast of the inherited presenter field; it holds whatever createPresenter
        // returned, so a wrong override surfaces as a ClassCastException at the caller.
        return (P) presenter;
    }

    // 费用明细列表
    public void showFeeItems(String orderId, List<NOrderEndChargeResponse.OrderFeeInfo> infos) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (infos == null || infos.size() == 0) {
            return;
        }
        feeListLayout.removeAllViews();
        // lastIndex ends on the last entry the loop will render. Example: labels ["a", "b", null
        // entry, ""] give lastIndex 1, so row 0 gets NEXT and row 1 gets DONE. If no entry has a
        // label it reaches -1 and nothing is added.
        int lastIndex = infos.size() - 1;
        while (lastIndex >= 0 && (infos.get(lastIndex) == null || StringUtil.isEmpty(infos.get(lastIndex).fee_label))) {
            lastIndex--;
        }

        for (int i = 0; i < infos.size(); i++) {
            NOrderEndChargeResponse.OrderFeeInfo feeInfo = infos.get(i);
            if (feeInfo == null || StringUtil.isEmpty(feeInfo.fee_label)) {
                continue;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10dp gap below each row, converted to pixels by ViewScaler.
            lp.setMargins(0, 0, 0, ViewScaler.dpToPx(10.0F));
            EndChargeBillItemView billItemView = new EndChargeBillItemView(getContext());
            billItemView.bind(orderId, feeInfo, contentChangeListener);
            // The IME action is set from the position among the rows actually added, so the last
            // visible row gets DONE even when trailing entries are skipped.
            if (i < lastIndex) {
                billItemView.setImeOption(EditorInfo.IME_ACTION_NEXT);
            } else {
                billItemView.setImeOption(EditorInfo.IME_ACTION_DONE);
            }
            feeListLayout.addView(billItemView, lp);
        }
    }

    @Override
    public void onResumeImpl() {
        AppLogger.getInstance().log(getClass().getName() + " onResume");
    }

    @Override
    public void onPauseImpl() {
        AppLogger.getInstance().log(getClass().getName() + " onPauseImpl");
    }
}
