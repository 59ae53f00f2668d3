package navdialog;

/**
 * The listeners of the dialogs that stand before a navigation to a hot place: the one asking the
 * driver to set a destination name, and the one warning that navigating blocks new orders.
 */
public interface NavDialogs {

    /** The destination-name dialog: shown, and confirmed (the navigation then starts). */
    interface DestInterceptDialogListener {
        void onShow();

        void onConfirm();
    }

    /**
     * The block-navigation dialog: shown, closed without a choice, the highlighted button
     * (navigate after going off duty) or the other one (navigate as it is).
     */
    interface NavInterceptDialogListener {
        void onShow();

        void onCancel();

        void onPositive();

        void onNegative();
    }
}
