package signcallback;

import com.didi.payment.sign.server.bean.SignInfo;

/** A channel's contract as the sign server reports it; null when it could not be asked. */
public interface StatusCallback {

    void onStatus(SignInfo info);
}
