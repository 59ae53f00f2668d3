/*
 * Applies a DialogConfig to a dialog fragment. applyDialogConfig stores the config and sets
 * cancelability at once. onStart runs each time the fragment starts and reads the stored config
 * for touch-outside cancelling and for the window's bottom gravity and size, so a config applied
 * after the dialog has started changes these only at the next start.
 */
package su;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose window follows a {@link DialogConfig}: whether it can be cancelled (back,
 * a touch outside) and its width and height, shown at the bottom of the screen.
 */
public class SimpleBaseDialogFragment extends DialogFragment {

    /**
     * This takes the Builder's defaults: cancelable by back and by an outside touch, with
     * wrap-content width and height. A fragment never given a config still has one.
     */
    private DialogConfig config = new DialogConfig.Builder().build();

    public void applyDialogConfig(DialogConfig config) {
        this.config = config;
        setCancelable(config.cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // There is no dialog to configure when the fragment shows none, so the window settings are
        // skipped.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(config.width, config.height);
        }
    }

    public static final class DialogConfig {
        public final boolean cancelable;
        public final boolean canceledOnTouchOutside;
        public final int width;
        public final int height;

        private DialogConfig(Builder builder) {
            cancelable = builder.isCancelable;
            canceledOnTouchOutside = builder.isCanceledOnTouchOutside;
            width = builder.width;
            height = builder.height;
        }

        public static final class Builder {
            public boolean isCancelable = true;
            public boolean isCanceledOnTouchOutside = true;
            public int width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            public int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

            public DialogConfig build() {
                return new DialogConfig(this);
            }
        }
    }
}
