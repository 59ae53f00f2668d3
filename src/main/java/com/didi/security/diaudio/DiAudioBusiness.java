/*
 * Runs a voice recording verification flow on top of FaceBusiness. buildRequestParam sends the
 * bizCode, oneId, token and device data for the guide request, and buildGuideResult stores the
 * reply in guideResult and turns it into a single recording card. The guide presenter,
 * createDetector and the exit and failure dialogs all read the shared guideResult, voiceView,
 * detector and recordView fields, so buildGuideResult must run before the guide view is bound and
 * createDetector before upload or onFailed. upload encrypts the detector's audio and video with a
 * per-upload key, watermarks the best frame and hands the finished multipart map to the callback.
 * onFailed, onRecordSuccess and onProgress switch retryEnabled, which the collect presenter
 * reports through isEnabled.
 */
package com.didi.security.diaudio;

import ag.ImageUtils;

import android.content.Context;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessResult;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.FaceBusiness;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didi.security.diaudio.model.DiAudioGuideParam;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.omega.sdk.Omega;

import af.CollectParams;

import bw.RecordTimer;

import cf.CollectBase;
import cf.CollectHost;
import cf.CollectPresenter;
import cf.CollectView;
import cf.StepPresenter;

import cw.AudioSyncRequest;

import d00.ThreadUtils;

import df.GuideBase;
import df.GuideView;
import df.GuideViewImpl;
import df.PictureGuidePresenter;

import dw.FilePaths;

import ew.AgreementGuideView;
import ew.VoiceGuideView;

import f00.CrashReporter;
import f00.EncryptUtils;
import f00.WebLauncher;

import ff.WatermarkCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import jf.PreviewParam;

import org.json.JSONException;
import org.json.JSONObject;

import s40.DeviceInfo;

import tf.OneSdkManager;

import vz.CryptoUtils;

import xz.Multipart;
import xz.ResultFiles;

import app.audio.listener.CallbackManager;
import app.audio.listener.ResultCode;

import zf.DialogHelper;

public class DiAudioBusiness extends FaceBusiness<DiAudioGuideParam, DiAudioGuideResult> {
    /**
     * Minimum recording length in seconds. buildGuideResult uses it as a floor, and a server
     * duration can only raise it.
     */
    public static int RECORD_DURATION = 5;
    /**
     * Captured once at construction; upload still checks it for null before reading the app
     * version.
     */
    public final Context appContext = OneSdkManager.getAppContext();
    public VoiceGuideView voiceView;
    /**
     * Stamped when the collect presenter's stopVoice runs; the exit dialog measures take_time from
     * it.
     */
    public long startTime;
    /**
     * Set only by buildGuideResult; bindView, onPreviewStop and createDetector dereference it
     * without a null check.
     */
    public DiAudioGuideResult guideResult;
    public CollectPresenter recordView;
    public DiAudioDetector detector;
    /**
     * Cleared by onProgress while a compare is in flight, set again by onFailed and by the delayed
     * success report; returned by the collect presenter's isEnabled.
     */
    public boolean retryEnabled = true;

    public DiAudioBusiness(OneSdkParam param) {
        super(param);
    }

    @Override
    public boolean isSingleShot() {
        return false;
    }

    @Override
    public GuideBase createGuidePresenter(FragmentActivity activity, CollectParams collectParams) {
        return new PictureGuidePresenter(activity, collectParams) {
            @Override
            public void onStart() {
                // Index 0 is chosen when the user has agreed and 1 otherwise; onVoiceClick uses
                // the same mapping for the countdown.
                getPresenter().findView(view.isAgreed() ? 0 : 1);
                confirmExit();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Runs an audio sync on every resume; its outcome is only tracked and does not
                // change the flow.
                syncAudio();
            }

            @Override
            public void onPreviewStop() {
                // Releases the presenter first, then opens the agreement page only when the guide
                // result carries an agreement section.
                getPresenter().release();
                if (guideResult.guideAgreement != null) {
                    WebLauncher.openUrl(appContext, guideResult.guideAgreement.agreementH5);
                }
            }

            @Override
            public void bindView(GuideView repeatGuideView) {
                view = repeatGuideView;
                repeatGuideView.applyViewColor(collectParams.card.viewColor);
                ((AgreementGuideView) repeatGuideView).bindResult(guideResult);
                DiAudioGuideResult.Agreement guideAgreement = guideResult.guideAgreement;
                DiAudioGuideResult.Recording guideRecording = guideResult.guideRecording;
                // flag becomes -1 with no agreement section, 1 when the agreement is checked by
                // default and 0 otherwise. guideType stays empty when there is no recording
                // section.
                int flag = -1;
                if (guideAgreement != null) {
                    flag = guideAgreement.defaultChecked ? 1 : 0;
                }
                String guideType = "";
                if (guideRecording != null) {
                    guideType = guideRecording.recordingGuideType;
                }
                getPresenter().setGuideType(guideType, flag);
            }

            @Override
            public void showDialog(DialogHelper.ButtonClickListener listener1, DialogHelper.ButtonClickListener listener2) {
                getDialogHelper().showDialog(listener1, listener2);
            }

            @Override
            public void onVoiceClick() {
                getPresenter().setCountdown(view.isAgreed() ? 0 : 1);
            }
        };
    }

    @Override
    public String getInstruction(int countDown) {
        return OneSdkManager.getLocalizedString(R.string.onesdk_camera_instruction);
    }

    @Override
    public void upload(int videoTimeLength, final UploadCallback callback) {
        // Needs the detector from createDetector; it supplies the recorded files, their timestamps
        // and the best frame.
        final DiAudioDetector.DetectResult detectResult = detector.buildResult();
        final RecordTimer.BestFrame bestPic = detectResult.bestPic;
        final Map<String, Object> dataJson = new HashMap<>();
        final Map<String, Object> params = new HashMap<>();
        params.put("oneId", oneSdkParam.oneId);
        params.put("bizCode", oneSdkParam.bizCode);
        params.put("token", oneSdkParam.token);
        params.put("modelVersion", "1.0.0");
        params.put("video1Timestamp", detectResult.videoTimestamp);
        params.put("audio1Timestamp", detectResult.audioTimestamp);


        // A fresh content key is made for each upload. Its hex sign travels in dataJson as "sc",
        // and the same key encrypts both files and wraps both image parts.
        final byte[] contentEncryptKey = CryptoUtils.generateKey();
        dataJson.put("sc", CryptoUtils.toHexSign(contentEncryptKey));
        dataJson.put("omega_oid", Omega.getOmegaId());

        dataJson.put("sdkVersion", OneSdkManager.getSdkVersion());
        dataJson.put("clientOS", "Android" + DeviceInfo.getOsVersionName());
        dataJson.put("channel", "1");
        dataJson.put("appVersion", appContext != null ? DeviceInfo.getAppVersion(appContext) : DeviceInfo.getDefaultAppVersion());
        dataJson.put("q", OneSdkManager.getEncodedDeviceInfo());
        // The encrypted copies, not the raw recordings, go into the multipart params.
        final File audioFile = CryptoUtils.encryptFile(detectResult.audioFile, contentEncryptKey);
        params.put("audio1", audioFile);
        final File videoFile = CryptoUtils.encryptFile(detectResult.videoFile, contentEncryptKey);
        params.put("video1", videoFile);
        final RecordTimer.BestFrame videoBestFrame = detectResult.bestPic;
        // The best frame's RGBA pixels are encoded to JPEG with a rotation argument of 270 before
        // watermarking.
        final byte[] videoBestFrameJpg = ImageUtils.rgbaToJpeg(videoBestFrame.rgba, videoBestFrame.width, videoBestFrame.height, 270);
        // Finishes asynchronously. callback.onUpload is called only from the watermark success
        // path, and a watermark error is passed to the callback as its ResultCode.
        OneSdkManager.addWatermark(videoBestFrameJpg, getGuideParam().waterMarking, null, new WatermarkCallback() {
            @Override
            public void onSuccess(WatermarkResult result) {
                getBuryPoint().trackWatermarkDone(oneSdkParam.oneId, System.currentTimeMillis());
                // Each image gets two layers: encryptPayload adds the oneId and timestamp
                // metadata, then wrapBytes applies the per-upload content key.
                byte[] encrypt = encryptPayload(appContext, result.markJpg, oneSdkParam.oneId);
                params.put("markImg", new Multipart.FilePart(CryptoUtils.wrapBytes(encrypt, contentEncryptKey), "markImg"));
                params.put("mark", result.mark);

                encrypt = encryptPayload(appContext, videoBestFrameJpg, oneSdkParam.oneId);
                params.put("bestImg1", new Multipart.FilePart(CryptoUtils.wrapBytes(encrypt, contentEncryptKey), "bestImg1"));

                JSONObject deviceInfo = new JSONObject();
                // A failed put is reported to the crash reporter, and whatever entries were
                // already copied are still sent as dataJson.
                try {
                    for (Map.Entry<String, Object> entry : dataJson.entrySet()) {
                        deviceInfo.put(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable t) {
                    CrashReporter.report(t);
                }
                params.put("dataJson", deviceInfo.toString());

                callback.onUpload(params);
            }

            @Override
            public void onError(ResultCode code) {
                callback.onError(code);
            }
        });
        // File sizes are read on the worker thread, separate from the watermark callback, so they
        // may be recorded before or after onUpload runs.
        ThreadUtils.getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                long audioLength = audioFile.length();
                long videoLength = videoFile.length();
                getBuryPoint().setFileSizes(audioLength, videoLength);
            }
        });

    }

    @Override
    public void onFailed(int errorCode, final String errorMsg, final JSONObject json) {
        // Re-enables retry so the collect presenter's isEnabled returns true while the failure
        // dialog is shown.
        retryEnabled = true;
        final int code = errorCode;
        getBuryPoint().trackCompareFail(errorCode);
        getBuryPoint().setErrorCode(errorCode);
        // Requires recordView from createCollectPresenter. Retry restarts the recording and resets
        // the detector; giving up ends detection with the server's code and message.
        recordView.getDialogHelper().showMessageDialog(
                OneSdkManager.getLocalizedString(R.string.audio_fail_dialog_title),
                new SpannableString(errorMsg),
                OneSdkManager.getLocalizedString(R.string.audio_fail_dialog_pos), new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        getBuryPoint().trackRetryClick();
                        restartRecording();
                        detector.resetDetection();
                    }
                },
                OneSdkManager.getLocalizedString(R.string.audio_fail_dialog_neg), new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        getBuryPoint().trackGiveUpClick();
                        detector.finishDetection(new ResultCode(code, errorMsg));
                    }
                }
        );
    }

    @Override
    public void onRecordSuccess(final JSONObject result) {
        // Shows a toast, then waits 1000 ms on the main thread before re-enabling retry and
        // reporting SUCCESS with the server result.
        ToastHelper.showToast(OneSdkManager.getAppContext(),"录制成功");
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryEnabled = true;
                reportResult(ResultCode.SUCCESS, result);
            }
        }, 1000);
    }

    @Override
    public boolean needsCountdown() {
        return true;
    }

    @Override
    public StepPresenter createDetector() {

        // voiceView is built once and reused, while a new detector replaces the field on every
        // call. Its color listener passes theme color changes to the rect checker whenever one
        // exists.
        if (voiceView == null) {
            voiceView = new VoiceGuideView();
            voiceView.setImageUrls(guideResult.guideCopyWriting.image2, guideResult.guideCopyWriting.image3);
            voiceView.setSoundWaveUrl(guideResult.guideCopyWriting.image4);
            voiceView.setColorListener(new VoiceGuideView.OnColorChangeListener() {
                @Override
                public void onColorChanged(int color) {
                    DetectRectChecker rectChecker = getRectChecker();
                    if (rectChecker != null) {
                        rectChecker.setThemeColor(color);
                    }
                }
            });
        }

        return detector = new DiAudioDetector(this, guideResult, voiceView);
    }

    @Override
    public GuideViewImpl createView(int id) {
        return new AgreementGuideView();
    }

    @Override
    public CollectBase createCollectPresenter(FragmentActivity activity, CollectParams parameters, StepPresenter config) {

        // Kept in a field because onFailed shows its failure dialog through this presenter's
        // DialogHelper.
        recordView = new CollectPresenter(activity, parameters, config, this) {


            @Override
            public void showRetryDialog() {
            }

            @Override
            public int getRotation() {
                return super.getRotation();
            }

            @Override
            public PreviewParam[] buildCameraParams() {
                return super.buildCameraParams();
            }

            @Override
            public void bindView(CollectView collectView) {
                super.bindView(collectView);
            }

            @Override
            public void onFinishCollect() {
                super.onFinishCollect();
            }

            @Override
            public void stopVoice() {
                super.stopVoice();
                // Marks the time voice playback stopped, used later as the start of take_time.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void showExitDialog() {
                // The first button only hides the dialog. The second sets the callback status,
                // exits, tracks how long the user stayed and finishes with USER_CANCEL, sending a
                // face_end event first when a detector exists.
                getDialogHelper().showDialog(new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        getPresenter().hideDialog();
                    }
                }, new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        CallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_LAST);
                        getPresenter().onExit();
                        Map<String, Object> params = new HashMap<>();
                        // Whole seconds by integer division; for example 12500 ms after startTime
                        // gives 12.
                        params.put("take_time", (System.currentTimeMillis() - startTime) / 1000);
                        Omega.trackEvent("pub_sstg_onesdk_detect_quit_ck", OneSdkManager.toJson(params));
                        if (detector != null) {
                            detector.reportEvent("face_end");
                            finishWithCode(ResultCode.USER_CANCEL, null);
                        } else {
                            finishWithCode(ResultCode.USER_CANCEL, null);
                        }
                    }
                });
            }

            @Override
            public boolean isEnabled() {
                // Retry is offered only while retryEnabled is true.
                return retryEnabled;
            }

            @Override
            public boolean isVoiceBroadcast() {
                return true;
            }

        };
        return recordView;
    }

    @Override
    public Class<DiAudioGuideResult> getResultClass() {
        return DiAudioGuideResult.class;
    }

    @Override
    public String getGuidePath() {
        return OneSdkManager.buildUrl(FilePaths.path + "/verification_voiceprint_guide");
    }

    @Override
    public String getComparePath() {
        return OneSdkManager.buildUrl(FilePaths.path + "/verification_voiceprint_compare");
    }

    @Override
    public CollectHost getCollectHost(int type) {
        // The same voiceView is returned for every type; it is null until createDetector has run.
        return voiceView;
    }

    @Override
    public void onResult(BuryPoint buryPoint, BusinessResult stat) {
        // A success with a non-null result is tracked only when guideResult is set, and the
        // superclass is not called in that case; all other results go to super.onResult.
        if (ResultCode.SUCCESS.code == stat.code && stat.result != null) {
            if (guideResult != null) {
                getBuryPoint().trackCompareSuccess(stat.startTime, stat.endTime, stat.result, ResultFiles.collectFiles(getGuidePath()));
            }
        } else {
            super.onResult(buryPoint, stat);
        }
    }

    @Override
    public String getBurialUrl() {
        return OneSdkManager.buildCollectUrl("sec/risk-gateway/common/verification_voiceprint_burial_point?postKey=data");
    }

    // Falls back to the plain bytes if encryption fails.
    public final byte[] encryptPayload(Context context, byte[] data, String extra) {
        // Null data is returned as null. The metadata JSON carries the caller's extra string as
        // "si" and the current time as "ts".
        if (data != null) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("si", extra);
                payload.put("ts", System.currentTimeMillis());
                return EncryptUtils.encryptWithMeta(context, data, payload.toString());
            } catch (Throwable ignore) {
                return data;
            }
        }
        return data;
    }

    @Override
    public GuideResponseResult buildGuideResult(DiAudioGuideResult result) {
        // Keeps the raw server reply in the field; the local variable below shadows the field name
        // and holds only the converted card list.
        this.guideResult = result;
        GuideResponseResult guideResult = new GuideResponseResult();
        guideResult.cards = new LinkedList<>();
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.algoModelSwitch = true;
        card.videoCompressRatio = 1.0f;
        card.voicebroadcastSwitch = true;
        // The duration only ever grows from the default: a server recordingDuration of 3 keeps 5
        // seconds, while 8 gives 8.
        card.videoLength = RECORD_DURATION;
        DiAudioGuideResult.Recording recording = result.guideRecording;
        if (recording != null) {
            if (recording.recordingDuration > card.videoLength) {
                card.videoLength = recording.recordingDuration;
            }
        }
        card.flashlightSwitch = false;
        card.typesetting = 2;
        card.viewColor = new GuideResponseResult.ViewColor();
        // result.guideViewColor must be non-null, as its three colors are copied without a check.
        card.viewColor.themeColor = result.guideViewColor.themeColor;
        card.viewColor.gradientEndColor = result.guideViewColor.gradientEndColor;
        card.viewColor.gradientStartColor = result.guideViewColor.gradientStartColor;
        guideResult.cards.add(card);
        return guideResult;
    }

    public final String buildDeviceInfoJson() {
        // Builds the guide request's device JSON. The userAgent has the form "Android/<os version>
        // <device model>/<app version>".
        JSONObject dataJson = new JSONObject();
        final String appVersion = DeviceInfo.getAppVersion(appContext);
        final String userAgent = String.format("Android/%s %s/%s",
                DeviceInfo.getOsVersion(appContext),
                DeviceInfo.getDeviceModel(appContext),
                appVersion
        );
        try {
            dataJson.put("sdkVersion", OneSdkManager.getSdkVersion());
            dataJson.put("clientOS", "Android" + DeviceInfo.getOsVersionName());
            dataJson.put("q", OneSdkManager.getEncodedDeviceInfo());
            dataJson.put("channel", "1");
            dataJson.put("appVersion", appVersion);
            dataJson.put("userAgent", userAgent);
            dataJson.put("model", DeviceInfo.getModel());
            dataJson.put("recordTime", System.currentTimeMillis());
            dataJson.put("ddfp", SystemUtil.getIMEI(appContext));
            dataJson.put("lat", oneSdkParam.lat);
            dataJson.put("lng", oneSdkParam.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJson.toString();
    }

    @Override
    public DiAudioGuideParam buildRequestParam() {
        // Copies the session ids from oneSdkParam and attaches the device JSON from
        // buildDeviceInfoJson.
        DiAudioGuideParam param = new DiAudioGuideParam();
        param.bizCode = oneSdkParam.bizCode;
        param.oneId = oneSdkParam.oneId;
        param.token = oneSdkParam.token;
        param.sdkVersion = OneSdkManager.getSdkVersion();
        param.dataJson = buildDeviceInfoJson();
        CryptoUtils.generateKey();

        return param;
    }

    @Override
    public void onProgress(int progress) {
        // Blocks retry while progress is reported, before the superclass handles the value.
        retryEnabled = false;
        super.onProgress(progress);
    }

    public BuryPoint getBuryPoint() {
        // A new BuryPoint is built on every call with no cached state; when oneSdkParam is null
        // the builder fields keep their defaults.
        BuryPoint.Builder builder = new BuryPoint.Builder();
        if (oneSdkParam != null) {
            builder.oneId = oneSdkParam.oneId;
            builder.token = oneSdkParam.token;
            builder.bizCode = oneSdkParam.bizCode;
            builder.cardArray = oneSdkParam.cardArray;
        }
        return new BuryPoint(builder);
    }

    public final void syncAudio() {
        // Sends the session ids to the audio sync endpoint. Success and failure are both tracked
        // with the request id, success using the code and message from the response data.
        final AudioSynParam param = new AudioSynParam();
        param.token = oneSdkParam.token;
        param.bizCode = oneSdkParam.bizCode;
        param.oneId = oneSdkParam.oneId;
        final AudioSyncRequest request = new AudioSyncRequest(OneSdkManager.getAppContext());
        request.sync(param, new AbsHttpCallback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult result) {
                getBuryPoint().trackAudioSync(result.data.code, result.data.message, request.getRequestId());
            }

            @Override
            public void onFailed(int code, String message) {
                getBuryPoint().trackAudioSync(code, message, request.getRequestId());
            }
        });
    }

}
