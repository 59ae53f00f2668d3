/*
 * Fields of one order's payment button, all held as strings.
 */
package payinfo;

public class PayButtonInfo {
    public String order_id;
    public String pay_amount;
    public String pay_btn_desc;// 按钮文案
    public String total_discount_amount;
}
