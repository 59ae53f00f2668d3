/*
 * Paint subclass whose extra constructors install a PorterDuff transfer mode. Its setAlpha clamps
 * input to 0..255, and its setTextLocales ignores its argument.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

public class CompatPaint extends Paint {

    public CompatPaint() {
        super();
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super();
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int paint) {
        // Below API 30, alpha is set by rebuilding the color: the clamped value fills the top byte
        // and the RGB bits are kept, so 128 on 0xFF336699 gives 0x80336699.
        if (Build.VERSION.SDK_INT < 30){
            int color = this.getColor();
            int alpha = MiscUtils.clamp(paint,0,255);
            this.setColor(alpha << 24 | (color & 0x00FFFFFF));
        }else{
            super.setAlpha(MiscUtils.clamp(paint,0,255));
        }

    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Intentionally left empty: text locales are not applied.
    }
}
