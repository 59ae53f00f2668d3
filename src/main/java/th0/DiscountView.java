/*
 * Declares the calls a presenter makes on a screen that lists discounts, records the selection and
 * shows or hides a loading state.
 */
package th0;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.List;

public interface DiscountView extends DiscountHolder {
    void addDiscount(HebeOrderInfo.Discount discount);

    List<HebeOrderInfo.Discount> getDiscounts();

    void showDiscounts(List<HebeOrderInfo.Discount> discountList);

    void setSelectedDiscount(HebeOrderInfo.Discount discount);

    void showLoading();

    void hideLoading();
}
