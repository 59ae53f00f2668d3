/*
 * Receives the dialog's callbacks: the clicked button value, the final result code on dismiss, and
 * a notice when shown.
 */
package lr;

public interface MapVerifyDialogListener {
    void onButtonClicked(int buttonValue);

    void onDismissResult(int resultCode);

    void onShown();
}
