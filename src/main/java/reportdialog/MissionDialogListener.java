package reportdialog;

/**
 * Told of the report window's mission dialog: shown, closed (how), an action in it.
 */
public interface MissionDialogListener {
    void onDialogShow();

    void onDismissResult(int result);

    void onDialogAction(int action);
}
