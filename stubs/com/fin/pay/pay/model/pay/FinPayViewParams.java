/*
 * Stand-in for the FinPay SDK's row parameters (outside code): the order the FinPay row works its
 * plans out for.
 */
package com.fin.pay.pay.model.pay;

import java.util.Map;

public class FinPayViewParams {

    public long pay_amount;
    public long discount_amount;
    public String merchant_id;
    public String limit_pay;
    public String timestamp;
    public String noncestr;
    public String product_line;
    public String currency;
    public String trade_source;
    public String device_no;
    public String token;
    public int city_id;
    public String order_id;
    public String coupon_extra_data;
    public int display_id;
    public Map<String, String> extInfo;
}
