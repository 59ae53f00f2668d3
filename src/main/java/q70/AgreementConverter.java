/*
 * Converts SDK agreement parameters into the agreement info model.
 */
package q70;

import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayAgreementInfo;
import com.fin.pay.pay.model.FinPaySDKAgreementParams;

public class AgreementConverter {
    public static FinPayAgreementInfo toAgreementInfo(FinPaySDKAgreementParams protocolParams) {
        if (protocolParams == null) {
            return null;
        }
        // Only the exact string "1" maps to 1. A null, empty or any other value maps to 0.
        boolean needOpen = TextUtils.equals(protocolParams.needOpenAgreement, "1");
        return new FinPayAgreementInfo(protocolParams.title, protocolParams.describe,
                protocolParams.agreementName, protocolParams.agreementSelected,
                needOpen ? 1 : 0, protocolParams.agreementInfoUrl);
    }

    /**
     * text must be non-null, because startsWith is called on it directly.
     */
    public static String normalizeText(String text) {
        String leftRight = "";
        if (!text.startsWith(leftRight)) {
            text = ConcatUtils.concat(leftRight, text);
        }
        if (!text.endsWith(leftRight)) {
            text = ConcatUtils.concat(text, leftRight);
        }
        return text;
    }
}
