/*
 * Drives a guide page shown before a capture: attachView fills the view from request.card and logs
 * a show event, and then user actions such as the voice toggle, the sample link, the start button,
 * an album pick and back arrive as callbacks. Start asks the launcher for camera permission when
 * request.requestPermission is set, and opens capture on success. An album result opens capture
 * with preview, decodes the image on a work thread in decodeImage, and hands the bitmap to
 * onImageReady on the main thread. The voice switch is kept in preferences under a key per
 * business type, and pickCount, reset in onPause, chooses the pick intent. Exit and error paths go
 * through finishWithResult, while many detection and camera callbacks here are empty or return
 * null, false or zero.
 */
package df;

import ag.AlbumImageDecoder;
import ag.AlbumUtils;
import ag.ColorUtils;
import ag.VoiceResources;
import ag.WindowStyler;

import af.CollectParams;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bf.CaptureListener;
import bf.DetectListener;
import bf.SignListener;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.AlivePlanUtils;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.CollectDialog;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import d00.ThreadUtils;

import f00.VoicePlayer;
import f00.WebViewLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jf.Detector;

import org.json.JSONObject;

import tf.CollectLauncher;
import tf.OneSdkManager;

import app.audio.listener.ResultCode;

import zf.CommonDialog;

/**
 * 图片指引页 Presenter
 */
public class PictureGuidePresenter extends BasePresenter implements DetectRectChecker {

    /**
     * Hosting activity, used to finish the page, build dialogs and loading views, open web pages
     * and launch capture.
     */
    public FragmentActivity activity;
    /**
     * Assigned only in attachView, so onVoiceClick, onPreviewStop, reportVoiceState, onAlbumResult
     * and pickFromAlbum, which all read it, depend on attachView having run first.
     */
    public GuideView view;
    public CollectParams request;
    /**
     * Number of album picks since the last onPause; 1 selects the gallery pick intent, 2 or more
     * the generic content chooser.
     */
    public int pickCount = 0;

    public PictureGuidePresenter(FragmentActivity activity, CollectParams request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Returns null, so onResume passes null as the audio key into playVoice.
     */
    public String pageKey() {
        return null;
    }

    /**
     * The key is "voiceOn_" plus the business type's string form, so each business type keeps its
     * own voice switch.
     */
    private String voiceKey() {
        return "voiceOn_" + request.businessType.toString();
    }

    @Override
    public void attachView(GuideView view) {
        this.view = view;

        // The show event is logged before the view is populated; it reads only request data, not
        // the view.
        getBuryPoint().trackGuideShow();

        view.setViewColor(request.card.viewColor);
        view.setVoiceOn(isVoiceOn());
        view.setVoiceSwitchVisible(request.card.voicebroadcastSwitch);
        view.setCardTitle(request.card.cardImgDesc);
        view.setRequireTitle(request.card.hintWritingTitle);//提示文案
        view.setHintText(request.card.hintWriting);
        view.setPreviewImage(request.card.previewUrl);
        view.setFrameImage(request.card.guidePageFrameUrl);//框图
        view.setSampleImage(request.card.cardImgDesc);
        view.setLinkText(request.card.linkWriting);//查看详情
        view.setAlbumUploadVisible(request.card.albumUploadSwitch);//从相册上传
        view.setRedirectText(request.card.guideRedirectWriting);

        // The value is 0 when the voice switch is hidden, 1 when voice is on and 2 when it is off;
        // the same three-way code feeds the other tracking calls below.
        if (request.card.albumUploadSwitch) {
            getBuryPoint().trackAlbumShow(request.card.voicebroadcastSwitch ? (isVoiceOn() ? 1 : 2) : 0);
        }
    }

    @Override
    public void onVoiceClick() {
        boolean wasVoiceOn = isVoiceOn();
        // The new state is the inverse of the stored one, so the preference, not the view, is the
        // source of truth.
        boolean switchStatus = !wasVoiceOn; // Click the switch, switch status will change
        saveVoiceSwitch(switchStatus);
        view.setVoiceOn(switchStatus);
        // Playback is stopped only when voice goes from on to off; turning it on does not start
        // any audio.
        if (wasVoiceOn) {
            VoicePlayer.getInstance().stop();
        }
        getBuryPoint().trackVoiceClick();
    }

    public void saveVoiceSwitch(boolean voiceEnable) {
        OneSdkManager.getPreferences().put(voiceKey(), voiceEnable).apply();
    }

    /**
     * Car face, OCR and global OCR default to on when nothing is stored; every other business type
     * defaults to off.
     */
    @Override
    public boolean isVoiceOn() {
        if (request.businessType == BIZ_TYPE.TYPE_CAR_FACE) {
            Boolean b = (Boolean) OneSdkManager.getPreferences().get(voiceKey(), Boolean.TRUE);
            return b.booleanValue();
        } else if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            boolean b = ((Boolean) OneSdkManager.getPreferences().get(voiceKey(), Boolean.TRUE)).booleanValue();
            // For OCR and global OCR the value just read is written back, so a first read stores
            // the default of true.
            saveVoiceSwitch(b);
            return b;
        } else if (request.businessType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            boolean b = ((Boolean) OneSdkManager.getPreferences().get(voiceKey(), Boolean.TRUE)).booleanValue();
            saveVoiceSwitch(b);
            return b;
        }
        return ((Boolean) OneSdkManager.getPreferences().get(voiceKey(), Boolean.FALSE)).booleanValue();
    }

    @Override
    public void onPreviewStop() {
        // Logs the link click with the voice code before any navigation happens.
        getBuryPoint().trackLinkClick(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0);
        // 配置了链接地址时,跳转样例页
        if (!TextUtils.isEmpty(this.request.card.linkAddress)) {
            WebViewLauncher.open(activity, getCard().linkAddress);
        }
    }

    @Override
    public void onCheckChanged(boolean check) {
    }

    public void reportVoiceState() {
        getBuryPoint().trackStartClick(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0);
    }

    @Override
    public void onResume() {
        playVoice(pageKey());
    }

    @Override
    public void playVoice(String pageId) {
        playVoiceWithCallback(pageId, null);
    }

    /**
     * Plays only when both the card's broadcast switch and the user's stored switch are on; a
     * bundled raw resource is tried first and a file path second.
     */
    @Override
    public void playVoiceWithCallback(String audioUrl, MediaPlayer.OnCompletionListener listener) {
        if (request.card.voicebroadcastSwitch && isVoiceOn()) {
            int audioId = VoiceResources.getRawResId(request.businessType, audioUrl);
            // A non-negative id means a bundled resource exists; the listener is attached only
            // after playback is started.
            if (audioId >= 0) {
                VoicePlayer.getInstance()
                        .playRes(audioId);

                if (listener != null) {
                    VoicePlayer.getInstance()
                            .setOnCompletionListener(listener);
                }
            } else {
                String audioPath = VoiceResources.getFilePath(request.businessType, audioUrl);
                // When neither a resource id nor a non-empty path is found, nothing plays and the
                // listener is never attached.
                if (!TextUtils.isEmpty(audioPath)) {
                    boolean exists = false;
                    // Any exception while checking the file counts as missing, so playback is
                    // skipped rather than failing.
                    try {
                        File audioFile = new File(audioPath);
                        exists = audioFile.exists();
                    } catch (Throwable e) {
                    }

                    if (exists) {
                        VoicePlayer.getInstance().playFile(audioPath);

                        if (listener != null) {
                            VoicePlayer.getInstance()
                                    .setOnCompletionListener(listener);
                        }
                    }
                }
            }
        }
    }

    public void confirmExit() {
        // Only the right button has an action, which ends the flow with USER_CANCEL; the left
        // listener is null.
        showDialog(null, new CommonDialog.ButtonClickListener() {
            @Override
            public void onClick() {
                finishWithState(ResultCode.USER_CANCEL);
            }
        });
    }

    private void finishWithState(ResultCode state) {
        this.finishWithResult(state, null);
    }

    @Override
    public boolean isAlgoModelOn() {
        return request.card.algoModelSwitch;
    }

    @Override
    public boolean checkDetectRect(int eventAction, int index, float x, float y, float area, float radius) {
        // Never accepts a rectangle, and computeDetectScore always returns 0, so this page takes
        // no part in detection.
        return false;
    }

    @Override
    public float computeDetectScore(int eventAction, int index, float x, float y, float area, float radius) {
        return 0.0F;
    }

    @Override
    public int getCardIndex() {
        return request.cardIndex;
    }

    @Override
    public void onDetectData(String[] dataArray) {
    }

    @Override
    public void onIdentify(String identify) {
    }

    @Override
    public void setDetectListener(DetectListener listener) {
    }

    @Override
    public void onSwitchChanged(boolean on) {
    }

    @Override
    public void setLogoVisible(boolean showLogo) {

    }

    @Override
    public void playAnimation(Animator.AnimatorListener listener) {

    }

    @Override
    public void onImageSaved(String path) {
    }

    @Override
    public Bitmap convertFrame(byte[] bytes, int format, int width, int height) {
        return null;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public DetectRectChecker getDetectRectChecker() {
        // Returns this presenter, whose checks always reject.
        return this;
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onCaptureStop() {
    }

    @Override
    public void onCaptureTimeout() {
    }

    @Override
    public void onAlgoReady() {
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onCameraError() {
    }

    @Override
    public void onDetectReset() {
    }

    @Override
    public void onDetectStateChanged(boolean enabled) {
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    public void onImageHandled() {
        // Closes the page without calling OneSdkManager.notifyResult, unlike finishWithResult.
        finishPage();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onBackClick() {
        getBuryPoint().trackBackClick();
        confirmExit();
    }

    @Override
    public void onImagePicked(Uri uri) {

    }

    @Override
    public void onAlbumResult(Uri contentPath, int degree) {
        // Without a launcher the flow cannot continue, so it ends with STATE_EXCEPTION before the
        // result is inspected.
        if (OneSdkManager.getLauncher() == null) {
            finishWithState(ResultCode.STATE_EXCEPTION);
            return;
        }

        // The degree argument is compared with activity result codes: RESULT_OK with a URI logs
        // 100000, RESULT_CANCELED logs 100002, and anything else, including RESULT_OK with a null
        // URI, logs 100001.
        if (contentPath != null && Activity.RESULT_OK == degree) {
            getBuryPoint().trackAlbumResult(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100000);
            // Capture is opened with preview before decoding starts; the launcher was checked
            // non-null just above.
            startCaptureWithPreview();
            decodeImage(contentPath);
        } else if (degree == Activity.RESULT_CANCELED) {
            getBuryPoint().trackAlbumResult(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100002);
        } else {
            getBuryPoint().trackAlbumResult(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0, 100001);
        }
    }

    @Override
    public void setSignListener(SignListener listener) {
    }

    @Override
    public void setCaptureListener(CaptureListener listener) {
    }

    @Override
    public void onStartClick() {
        reportVoiceState();

        // 回调埋点
        Map<String, Object> params = new HashMap<>();
        // Only OCR adds the card name as ocr_type to the guide click event.
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            params.put("ocr_type", request.card.cardName);
        }
        Omega.trackEvent("pub_sstg_onesdk_guide_ck", OneSdkManager.buildTrackParams(params));

        // Without a permission request capture opens at once; startCapture repeats its own
        // launcher null check.
        if (!request.requestPermission) {
            startCapture();
            return;
        }

        if (OneSdkManager.getLauncher() == null) {
            finishWithState(ResultCode.STATE_EXCEPTION);
            return;
        }

        OneSdkManager.getLauncher().requestCamera(getCardIndex(), new CollectLauncher.PermissionCallback() {

            @Override
            public void onPermissionState(int state, String msg) {
                // States 0 to 3 map to logged codes 0, SUCCESS, CAMERA_UNAVAILABLE and -1 with the
                // message; any other state is not logged.
                if (state == 0) {
                    getBuryPoint().trackPermissionResult(0, null);
                } else if (1 == state) {
                    getBuryPoint().trackPermissionResult(ResultCode.SUCCESS.code, null);
                } else if (2 == state) {
                    getBuryPoint().trackPermissionResult(ResultCode.CAMERA_UNAVAILABLE.code, null);
                } else if (3 == state) {
                    getBuryPoint().trackPermissionResult(-1, msg);
                }
            }

            @Override
            public void onFailed(ResultCode result) {
                // Camera unavailable is only logged and leaves the page open; every other failure
                // ends the flow with that result.
                if (ResultCode.CAMERA_UNAVAILABLE.code == result.code) {
                    getBuryPoint().trackResult(result.code);
                } else {
                    finishWithState(result);
                }
            }

            @Override
            public void onSuccess() {
                startCapture();
            }
        });
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void startAlgorithm(String algorithmName, int delayTime) {

    }

    @Override
    public void finishWithResult(ResultCode result, JSONObject response) {
        // The result and finish events are logged and the activity closed before the result is
        // delivered to OneSdkManager.
        getBuryPoint().trackResult(result.code);
        getBuryPoint().trackFinish(result.code);
        finishPage();
        OneSdkManager.notifyResult(result, response);
    }

    @Override
    public void finishPage() {
        activity.finish();
    }

    @Override
    public CollectDialog createDialog() {
        // Builds the same tracking config as getBuryPoint except that isRealTimeUpload is not set
        // and pageId comes from getPageId, which returns the same "guidepg".
        CollectParams data = request;
        BuryPoint.Config config = new BuryPoint.Config();
        config.oneId = data.oneId;
        config.token = data.token;
        config.bizCode = data.bizCode;
        config.cardArray = data.cardArray;
        config.collectCard = data.card.cardName;
        config.algo = data.card.algoModelSwitch ? 1 : 0;
        config.alivePlan = AlivePlanUtils.format(data.card.alivePlan);
        config.pageId = getPageId();
        return new CollectDialog(activity)
                .setBuryConfig(config)
                .setThemeColor(ColorUtils.parseColor(data.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public BuryPoint getBuryPoint() {
        // A fresh BuryPoint with a freshly built config is created on every call; none is cached.
        CollectParams t = request;
        BuryPoint.Config config = new BuryPoint.Config();
        config.oneId = t.oneId;
        config.token = t.token;
        config.bizCode = t.bizCode;
        config.cardArray = t.cardArray;
        config.collectCard = t.card.cardName;
        config.algo = t.card.algoModelSwitch ? 1 : 0;
        config.alivePlan = AlivePlanUtils.format(t.card.alivePlan);
        config.isRealTimeUpload = request.card.isRealTimeUpload;
        config.pageId = "guidepg";
        return new BuryPoint(config);
    }

    @Override
    public String getPageId() {
        return "guidepg";
    }

    @Override
    public Detector getDetector() {
        return null;
    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return null;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return request.card;
    }

    @Override
    public void setStatusBarColor(int color) {
        // Does nothing when no activity is attached.
        if (activity == null) {
            return;
        }
        WindowStyler.applyStatusBarColor(activity.getWindow(), color);

    }

    @Override
    public void onPause() {
        // Resetting the count makes the next pick after returning to the page use the gallery
        // intent again.
        pickCount = 0;
        VoicePlayer.getInstance().stop();
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setIcon(R.drawable.safety_onesdk_loading);
    }

    public void showDialog(CommonDialog.ButtonClickListener cbLeft, CommonDialog.ButtonClickListener cbRight) {
        createDialog().showExitDialog(cbLeft, cbRight);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The parameter activity shadows the field; the picker is launched from the one passed in.
     */
    @Override
    public void pickFromAlbum(Activity activity) {
        // Incremented before logging, so the first pick logs 1 and the second logs 2.
        pickCount++;
        getBuryPoint().trackAlbumClick(view.isVoiceSwitchVisible() ? (isVoiceOn() ? 1 : 2) : 0, pickCount);
        try {
            Intent intent;
            // 第一次用相册选择,之后改用文件选择
            if (pickCount < 2) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // The intent is launched directly only when the remote flag and the pick-support check
            // both pass; otherwise it is wrapped in a chooser. Both use request code 4.
            if (ApolloHolder.isAlbumAccommodateMiui() && AlbumUtils.isPickSupported(activity)) {
                activity.startActivityForResult(intent, 4);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
            }
        } catch (Throwable e) {
        }
    }

    /************************************
     * ********** 拍照相关 **************
     ************************************/
    public void startCaptureWithPreview() {
        // No launcher null check here; onAlbumResult checks before calling. It passes true where
        // startCapture passes false.
        OneSdkManager.getLauncher().openFromActivity(request.cardIndex, activity, true);
    }

    public final void startCapture() {
        // A missing launcher ends the flow with STATE_EXCEPTION instead of opening capture.
        if (OneSdkManager.getLauncher() == null) {
            finishWithState(ResultCode.STATE_EXCEPTION);
            return;
        }
        OneSdkManager.getLauncher().openFromActivity(request.cardIndex, activity, false);
    }

    /**
     * 在后台线程解码相册图片
     */
    public final void decodeImage(final Uri imageUri) {
        // Decoding runs on the work handler and always finishes by posting to onImageReady, even
        // on failure.
        ThreadUtils.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int degree = 0;
                String error = null;
                Bitmap bitmap = null;
                if (imageUri != null) {
                    // The decoder is bounded by the card's album upload length and size limits.
                    AlbumImageDecoder decoder = new AlbumImageDecoder(activity, request.card.albumUploadImgLength, request.card.albumUploadImgSize);
                    try {
                        bitmap = decoder.processImage(imageUri);
                    } catch (Throwable e) {
                        // The exception text is kept so the decode-error event can carry it
                        // together with the decoder's log.
                        error = "" + e;
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        getBuryPoint().trackDecodeError(decoder.getLog() + "," + error);
                    }
                    // The rotation is read from the decoder even when decoding failed.
                    degree = decoder.getDegree();
                } else {
                    // A null URI skips decoding; the bitmap stays null and degree stays 0.
                    getBuryPoint().trackDecodeError("imageUri=null");
                }
                onImageReady(imageUri, bitmap, degree);
            }
        });
    }

    /**
     * 在主线程处理解码结果
     */
    public final void onImageReady(final Uri imageUri, final Bitmap bitmap, final int degree) {
        // The result is posted to the main handler, since the view and activity are touched there.
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // On failure the page stays open after showing the decode error; on success the
                // image is passed on and the page is then closed.
                if (bitmap == null) {
                    showDecodeError();
                    getBuryPoint().trackDecodeFailed();
                } else {
                    onAlbumImage(imageUri, bitmap, degree);
                    onImageHandled();
                }
            }
        });
    }
}
