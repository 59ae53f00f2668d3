/*
 * View contract for coupons: it is wired to a CouponPresenter, shows one FinPayCouponInfo and
 * exposes its Android View.
 */
package r70;

import com.fin.pay.pay.model.FinPayCouponInfo;

import k70.CouponPresenter;

public interface CouponView extends BaseView {

    void setContract(CouponPresenter contract);

    void showCoupon(FinPayCouponInfo couponInfo);

}
