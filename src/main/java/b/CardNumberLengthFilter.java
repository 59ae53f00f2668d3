/*
 * Recognition filter that rejects a card number which cannot be a plausible card length.
 */
package b;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

public class CardNumberLengthFilter extends RecognitionInfoFilter {
    @Override
    public boolean shouldFilter(@NonNull RecongnitionInfo obj) {
        // True means the frame is dropped: an empty number, or one outside 13 to 19 characters
        // inclusive. For example, 12 or 20 digits are rejected and 16 is kept.
        return TextUtils.isEmpty(obj.getCardNumber()) ||
                obj.getCardNumber().length() < 13 ||
                obj.getCardNumber().length() > 19;
    }
}
