/*
 * Stand-in for the FinPay SDK's business result (outside code): what the FinPay row of the pay
 * methods works out for the plan the payer chose.
 */
package result;

public class KBusinessResult {

    /** What is left to pay with the plan. */
    public String pay_amount;
    /** The plan's discount, empty for none. */
    public String total_discount_amount;
    /** The pay button's text for the plan. */
    public String pay_btn_desc;
}
