package p9;

/**
 * The pick-up page and its map scene: what the page tells the scene (its buttons and card
 * margins) and what the scene asks of the page (the zoom button, the zoom-all tip, the message
 * view).
 */
public interface DeviceWrapper {

    /** The page's actions that the scene answers. */
    interface Listener {
        void onZoomClick();

        void onTopMarginChanged(int topMargin);

        void onBottomMarginChanged(int bottomMargin);

        void onReportClick();
    }

    /** The page side the scene drives. */
    interface Controller {
        /** Resets the zoom button (not zoomed). */
        void setZoomStatus(boolean zoomed);

        /** Shows or hides the zoom button in a status (1: whole route, 2: the pick-up area). */
        void showZoomButton(boolean show, int status);

        void refreshZoomButton();

        /** The status the zoom button is in (0: hidden). */
        int getZoomBtnStatus();

        void showZoomAllTip();

        void onMsgViewShown();

        void onMsgViewHidden();

        void stop();
    }
}
