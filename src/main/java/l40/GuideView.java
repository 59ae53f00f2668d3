/*
 * Contract for a capture guide screen. Setters adjust the mask, descriptions, labels, button state
 * and status text, while setBackAction and setNextAction install navigation runnables. showDialog
 * opens a two-button dialog.
 */
package l40;

import android.view.View;

public interface GuideView {

    void setMaskVisible(boolean visible);

    void setImageDesc(String title);

    void setRecaptureLabel(String label);

    View getCustomView(View customView);

    void setButtonEnabled(boolean enable);

    void setCertificateInfo(CharSequence info);

    void setBackAction(Runnable action);

    boolean isTitleCameraAttached();
    void setCaptureEnabled(boolean visible);

    void setStatusText(String text);

    void resetGuide();

    void showDialog(String title, String content, View.OnClickListener leftBtnOnClickListener, View.OnClickListener rightBtnOnClickListener);

    void setNextAction(Runnable action);
}
