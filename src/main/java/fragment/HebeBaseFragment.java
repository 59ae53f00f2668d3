package fragment;

import android.content.Context;

import com.garmetro.finance.hebe.HebeTask;

import th0.PresenterFragment;

/** A step of paying monthly: its page's verification step (extra "hebe_pay_type") is the pay info. */
public class HebeBaseFragment extends PresenterFragment {

    /** How the payer verified for this payment. */
    public static class PayInfo {
        public final byte payType;

        public PayInfo(byte payType) {
            this.payType = payType;
        }

        /** The verification the pay request carries. */
        public String getPayData() {
            return HebeTask.getInstance().getPayData(payType);
        }
    }

    public PayInfo payInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        byte payType = activity.getIntent().getByteExtra("hebe_pay_type", (byte) 0);
        payInfo = payType == 0 ? null : new PayInfo(payType);
    }
}
