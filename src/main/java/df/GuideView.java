/*
 * Display contract that a guide presenter drives. It has setters for titles, requirement text, the
 * certificate type and the example and outline image URLs, switches for the voice and album
 * controls, and feedback through toast, dialog, message, status and loading. Theming goes through
 * setViewColor, and isVoiceOn is its only query.
 */
package df;

import android.net.Uri;

import java.util.Map;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import mvp.BaseView;

public interface GuideView extends BaseView {

    void setAlbumVisible(boolean isShow);

    void showStatus(String action, Map<String, String> capture_ok);

    void loadExampleImage(String url); //  加载案例图

    void refresh();

    void showMessage(String text);

    void showImage(Uri uri);

    void setLoading(boolean isShow);

    void loadOutlineImage(String url);   //  加载轮廓图

    void setCertificateType(String brazilId);

    void setRequireTitle(String string);

    void showToast(String message);

    void showDialog(String title, String content);

    void setRequireDetail(String string);

    boolean isVoiceOn();

    void showPhotoResult(Uri photoUri, int errorCode);

    void setVoiceVisible(boolean isShow);

    void setGuideTitle(String string);

    void setVoiceOn(boolean on);

    void setViewColor(GuideResponseResult.ViewColor color);
}
