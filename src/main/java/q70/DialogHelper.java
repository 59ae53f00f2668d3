/*
 * Picks a dialog height from dimension resources according to the page type, and applies it to a
 * content view's layout params.
 */
package q70;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.didi.pay.R;

public class DialogHelper {

    public static int getDialogHeight(@NonNull Context context, int pageType) {
        int defaultHeight;
        // Page type 2 uses the sign height; every other value uses the normal height.
        if (pageType == 2) {
            defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.didipay_dialog_height_sign);
        } else {
            defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.didipay_dialog_height_normal);
        }
        return defaultHeight;
    }

    public static void setDialogHeight(@NonNull View contentView, int pageType) {
        int height = getDialogHeight(contentView.getContext(), pageType);
        // The view must already carry LinearLayout params, or this cast throws. The params are
        // modified and then set again so the view lays out with the new height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }
}
