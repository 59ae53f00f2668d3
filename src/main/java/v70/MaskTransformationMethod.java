/*
 * Masks displayed text by wrapping the source in MaskedText, which keeps the source's length but
 * answers every charAt with the first character of mask. subSequence wraps the slice again, so any
 * part the view reads stays masked while the underlying text is untouched.
 */
package v70;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskTransformationMethod extends PasswordTransformationMethod {
    /**
     * Read live by each MaskedText through the outer instance, so changing it affects views
     * already returned.
     */
    public String mask;

    public MaskTransformationMethod(String mask) {
        super();
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    public class MaskedText implements CharSequence {

        public CharSequence source;

        public MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // The index is ignored; mask must hold at least one character or charAt(0) throws.
            return mask.charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns a masked view of the source slice.
            return new MaskedText(source.subSequence(start, end));
        }
    }
}
