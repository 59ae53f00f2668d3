/*
 * Declares the prospect wait screen's view, its callback (which re-declares the inherited margin
 * setters) and an empty model role.
 */
package e9;

public interface ProspectWaitContract {
    interface View2 {
        void setZoomEnabled(boolean enable);
        void showMsgView();
        void hideMsgView();
        void stop();
    }

    interface ViewCallback extends c9.WaitContract.ViewCallback {
        void onReportClick();
        void onZoomClick();

        @Override
        void setBottomMargin(int margin);

        @Override
        void setTopMargin(int margin);
    }

    interface Model {

    }
}
