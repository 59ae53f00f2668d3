package a60;

/**
 * View contract for the upgrade popup. UpgradeDialog implements it, and the upgrade flow drives it
 * through the show, progress and install stages.
 */
public interface UpgradeView {

    /**
     * Show the upgrade popup view.
     */
    void showDialog();

    /**
     * Close the upgrade popup view.
     */
    void closeDialog();

    /**
     * Whether the popup view is showing.
     *
     * @return true-Visible, false-invisible
     */
    boolean isDialogShowing();

    /**
     * Set api response to view.
     *
     * @param response api response.
     */
    void setResponse(u50.UpgradeResponse response);

    /**
     * Set update view listener.
     *
     * @param listener Update view listener.
     */
    void setListener(UpgradeDialog.UpdateListener listener);

    /**
     * The progress status of the update package.
     *
     * @param progress progress value., unit: %
     */
    void updateProgress(int progress);

    /**
     * Reset package update progress.
     */
    void resetProgress();

    /**
     * Show install button
     *
     * @param isForce whether the upgrade is forced
     * @param path The absolute path of the upgrade package.
     */
    void showInstallButton(boolean isForce, String path);
}
