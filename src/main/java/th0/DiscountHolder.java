/*
 * Gives access to an order discount and its byte status.
 */
package th0;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

public interface DiscountHolder {

    HebeOrderInfo.Discount getDiscount();

    byte getStatus();
}
