/*
 * Stand-in for the FinPay SDK's row callback (outside code): what the FinPay row of the pay
 * methods tells its list.
 */
package callback;

import com.fin.pay.pay.model.pay.FinPaySDKCode;

import result.KBusinessResult;

public interface KBusiCallback {

    /** The row's plans were worked out (Success with the chosen plan) or could not be. */
    void onResult(FinPaySDKCode code, KBusinessResult result);

    /** The payer changed the plan; a new result follows. */
    void onDataChanged();

    void onCheckedChanged(boolean checked);
}
