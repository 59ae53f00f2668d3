/*
 * Gives every GuideView method a do-nothing default, so a concrete guide screen overrides only
 * what its layout supports. It also adds more optional no-op hooks outside the GuideView contract,
 * such as the album popup, plate number, page title and volume. attach stores the hosting Activity
 * and the GuideController, and findView then looks views up in that Activity, so attach has to run
 * before any lookup. Queries answer with fixed defaults: orientation 0, voice off and volume
 * hidden. setViewColor is left to subclasses.
 */
package df;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IdRes;

import java.util.Map;

public abstract class BaseGuideView implements GuideView {
    /**
     * Receives the user's actions; it stays null until attach runs.
     */
    public GuideController controller;

    public Activity activity;

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public boolean isVoiceOn() {
        return false;
    }

    @Override
    public void setVoiceOn(boolean on) {

    }

    @Override
    public void setGuideTitle(String string) {

    }

    @Override
    public void setVoiceVisible(boolean isShow) {

    }

    @Override
    public void showPhotoResult(Uri photoUri, int errorCode) {

    }

    @Override
    public void setRequireDetail(String shootrequireDetail) {

    }

    @Override
    public void showDialog(String title, String content) {

    }

    @Override
    public void setRequireTitle(String shootrequireTitle) {

    }

    @Override
    public void setCertificateType(String certTypesBean) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadOutlineImage(String url) {

    }

    @Override
    public void setLoading(boolean isShow) {

    }

    @Override
    public void showImage(Uri imageUri) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadExampleImage(String demoPicUrl) {

    }

    @Override
    public void showStatus(String statusCode, Map<String, String> statusParams) {

    }

    @Override
    public void setAlbumVisible(boolean isShow) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void setAlbumEntryVisible(boolean visible) {

    }

    public void showAlbumPopup(String plateNumber, Map<String, String> sampleImages) {

    }

    public void dismissAlbumPopup() {

    }

    public void showGuideOutline(String url) {

    }

    public void setOutlineImage(String url) {

    }

    public void showNotification(String plateNo, String attempt) {

    }

    public void setPlateNo(String plateNo, String showPlateNo) {

    }

    public void setInfoContent(String content) {

    }

    public void setPageTitle(String title) {

    }

    public boolean isVolumeVisible() {
        return false;
    }

    public void setVolumeVisible(boolean visible) {

    }

    public void setAlbumMode(boolean albumMode) {

    }

    public void setInstructionLinkText(String text) {

    }

    /**
     * Subclasses call this first in their own attach, so that findView has an Activity to search.
     */
    public void attach(Activity activity, GuideController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    /**
     * The return type is inferred from the assignment, so binding an id to the wrong widget type
     * throws a ClassCastException there; called before attach, it fails on the null activity.
     */
    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }
}
