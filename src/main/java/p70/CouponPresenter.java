/*
 * Drives a coupon list page: onStop builds and attaches the coupon view when a context exists,
 * setData pushes coupon info into it, and appendDiscounts merges another page of discounts into
 * the stored info and redraws. Picking a coupon or closing both end the page through
 * finishWithResult, with the chosen discount returned in an Intent extra under
 * KEY_COUPON_SELECTED; item clicks are only tracked. couponView is assigned only in onStop here,
 * so setData and appendDiscounts rely on onStop having run.
 */
package p70;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayCouponInfo;
import com.fin.pay.pay.model.FinPayDiscount;
import com.fin.pay.pay.view.FinPayCouponView;

import java.util.ArrayList;

import ev.CollectionUtils;
import k70.CouponContract;
import m70.FinPayApi;
import o70.BasePage;
import r70.CouponView;

public class CouponPresenter extends BasePage<CouponView>
        implements CouponContract {
    /**
     * Result codes handed to finishWithResult: CLOSE carries no data, COUPON_SELECTED carries the
     * chosen discount in the Intent.
     */
    public static final int RESULT_CODE_CLOSE = 0x3001;
    public static final int RESULT_CODE_COUPON_SELECTED = 0x3002;
    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    public CouponView couponView;

    public FinPayCouponInfo couponInfo;

    public Activity activity;

    public final int pageType;

    public String source;

    public CouponPresenter(String source) {
        pageType = 8193;
        this.source = source;
    }


    @Override
    public void setData(Object data) {
        // A null argument stores and shows null; any other argument must be a FinPayCouponInfo or
        // the cast throws ClassCastException.
        FinPayCouponInfo info = null;
        if (data != null) {
            info = (FinPayCouponInfo) data;
        }
        this.couponInfo = info;
        couponView.setCouponInfo(info);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {

    }

    @Override
    public void onDetach() {
        activity = null;
    }

    @Override
    public void onStop() {
        // Without a context nothing new is built, yet an existing couponView is still re-bound and
        // attached.
        if (getContext() != null) {
            activity = (Activity) getContext();
            couponView = new FinPayCouponView(getContext());
        }
        if (couponView != null) {
            couponView.setPresenter(this);
            attachView(couponView);
        }
    }

    @Override
    public void onCouponSelected(FinPayDiscount selected) {
        Intent intent = new Intent();
        intent.putExtra(KEY_COUPON_SELECTED, selected);
        finishWithResult(this, 4356, RESULT_CODE_COUPON_SELECTED, intent, true);
    }

    @Override
    public void onCouponItemClick(int position) {
        FinPayApi.getInstance().trackCouponView("didipay_event_get_coupon_info_coupon_view", source, position);

    }

    public void appendDiscounts(FinPayCouponInfo appendCouponInfo) {
        // couponInfo is used directly, so setData must have supplied non-null info first; a
        // missing list is created so the merge has a target.
        if (couponInfo.discount_list == null) {
            couponInfo.discount_list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(appendCouponInfo.discount_list)) {
            couponInfo.discount_list.addAll(appendCouponInfo.discount_list);
        }
        // An empty or null flag from the new page becomes "1"; e.g. "" gives "1", while "0" stays
        // "0".
        couponInfo.is_last_page = TextUtils.isEmpty(appendCouponInfo.is_last_page) ? "1" : appendCouponInfo.is_last_page;
        couponView.setCouponInfo(couponInfo);
    }

    @Override
    public void onClose() {
        finishWithResult(this, 4356, RESULT_CODE_CLOSE, null, true);
    }
}
