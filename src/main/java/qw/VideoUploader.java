/*
 * Uploads a recorded face video, or reports a failed one, after checking the network and the file
 * size. checkAndUpload and checkAndReport measure the file and pick a size limit by network type,
 * then either call uploadVideo or reportFailedVideo or delete the file. Both senders generate a
 * fresh key and put its encoded form in a JSON block. They encrypt the video file and the form
 * fields with that key and send a multipart request to an endpoint chosen by
 * ApolloHolder.isEncryptEnabled. Results and exceptions are recorded through buryPoint when it is
 * set.
 */
package qw;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.FaceStats;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import d00.HandlerHolder;

import ef.MultipartService;

import lf.ParamEncryptor;

import lw.UploadService;

import pw.ApiConfig;

import s40.DeviceInfo;

import tf.OneSdkManager;

import vz.CryptoUtils;

public class VideoUploader {

    /**
     * Endpoint paths read by uploadVideo; reportFailedVideo builds its own paths inline.
     */
    public static String VIDEO_UPLOAD_INTERFACE = "/dd_face_upload_universal_video";
    public static String VIDEO_UPLOAD_INTERFACE_ENCRYPT = "/dd_face_upload_universal_video_encrypt";

    /**
     * Both constructors overwrite these defaults. Each limit is multiplied by 1024 before being
     * compared with the file length in kilobytes, so 2 admits up to 2048 KB and 20 admits up to
     * 20480 KB.
     */
    public int maxMobileSizeKb = 2;
    public int maxWifiSizeKb = 20;
    /**
     * Optional event recorder, null unless the three-argument constructor is used; every record
     * call checks for null first.
     */
    public BuryPoint buryPoint;
    /**
     * Key of the most recent uploadVideo call, replaced on each call; reportFailedVideo keeps its
     * own local key instead.
     */
    public byte[] secretKey = null;

    /**
     * Read once per instance when it is constructed and may be null, in which case the app version
     * falls back to DeviceInfo.getDefaultAppVersion.
     */
    public Context context = OneSdkManager.getAppContext();

    public VideoUploader(int maxMobileSizeKb, int maxWifiSizeKb) {
        this.maxMobileSizeKb = maxMobileSizeKb;
        this.maxWifiSizeKb = maxWifiSizeKb;
    }

    public VideoUploader(int maxMobileSizeKb, int maxWifiSizeKb, BuryPoint buryPoint) {
        this.maxMobileSizeKb = maxMobileSizeKb;
        this.maxWifiSizeKb = maxWifiSizeKb;
        this.buryPoint = buryPoint;
    }

    public final void uploadVideo(File video) {
        // The encoded form of this key travels in the extra JSON under sc, and the same key
        // encrypts both the video file and the form map below.
        secretKey = CryptoUtils.generateKey();
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("sc", CryptoUtils.encodeKey(secretKey));
            extraJson.put("channel", "1");
            extraJson.put("sdkVersion", OneSdkManager.getSdkVersion());
            String versionName;
            if (context != null) {
                versionName = DeviceInfo.getAppVersion(context);
            } else {
                versionName = DeviceInfo.getDefaultAppVersion();
            }
            extraJson.put("appVersion", versionName);
            String encode = OneSdkManager.getEncodedDeviceInfo();
            extraJson.put("q", encode);
        } catch (Throwable e) {
            e.printStackTrace();
            if (buryPoint != null) {
                buryPoint.record("startUpload", "exception0 : " + e.getMessage());
            }
        }
        if (buryPoint != null) {
            // Recorded before encryptFile runs, so the log shows whether the file existed even
            // when a later step fails.
            buryPoint.record("startUpload", "exists : " + video.exists());
        }

        final Map<String, Object> dataMap = new HashMap<>();
        try {
            // The map carries the encrypted file returned here, and the SDK's oneId is sent under
            // the key sessionId.
            File encryptedVideo = CryptoUtils.encryptFile(video, secretKey);
            OneSdkParam param = OneSdkManager.getInstance().getOneSdkParam();
            dataMap.put("video", encryptedVideo);
            dataMap.put("token", param.token);
            dataMap.put("bizCode", param.bizCode);
            dataMap.put("sessionId", param.oneId);
            dataMap.put("extra", extraJson.toString());

            RpcServiceFactory loginRpcFactory = new RpcServiceFactory(context);
            StringBuilder pathBuilder = new StringBuilder();
            // When isEncryptEnabled returns true for the face type, the _encrypt path is appended
            // to ApiConfig.path.
            pathBuilder.append(ApiConfig.path).append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ?
                    VIDEO_UPLOAD_INTERFACE_ENCRYPT : VIDEO_UPLOAD_INTERFACE);
            UploadService service = loginRpcFactory.createService(UploadService.class, OneSdkManager.buildUrl(pathBuilder.toString()));
            // Query parameters are null; the whole form map, video included, passes through
            // ParamEncryptor.encrypt with the same key before it is sent.
            service.upload(null, ParamEncryptor.encrypt(dataMap, secretKey), new RpcService.Callback<String>() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject dataJson = json.optJSONObject("data");
                        // If the response has no "data" object, there is no result to record.
                        if (dataJson == null) {
                            return;
                        }
                        // optInt yields 0 when code is absent or not numeric, so a response
                        // without a code is logged as code : 0.
                        String code = String.valueOf(dataJson.optInt("code"));
                        String message = dataJson.optString("message");
                        if (buryPoint != null) {
                            buryPoint.record("uploadResult", "code : " + code +"  message : " + message);
                        }
                    } catch (JSONException e) {
                        // A malformed response body is logged as the upload result.
                        if (buryPoint != null) {
                            buryPoint.record("uploadResult", e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // A transport failure is only logged; nothing retries the upload.
                    if (buryPoint != null) {
                        buryPoint.record("uploadResult", e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            // Covers encryption, parameter lookup and service creation; any failure here is
            // recorded as exception1 and the video is not sent.
            e.printStackTrace();
            if (buryPoint != null) {
                buryPoint.record("startUpload", "exception1 : " + e.getMessage());
            }
        }
    }

    public final void reportFailedVideo(final File video) {
        try {
            // The form is built on the caller's thread, and encrypting the file and sending it are
            // posted to HandlerHolder's handler. Unlike uploadVideo, the key stays local and no
            // encoded device info is added under q.
            OneSdkParam param = OneSdkManager.getInstance().getOneSdkParam();
            final Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("oneId", param.oneId);
            dataMap.put("token", param.token);
            dataMap.put("bizCode", param.bizCode);
            //拼接Json信息
            JSONObject jsonObject = new JSONObject();
            // This local key is captured by the Runnable below, so a report never reads or
            // replaces the secretKey field.
            final byte[] key = CryptoUtils.generateKey();
            jsonObject.put("sc", CryptoUtils.encodeKey(key));
            jsonObject.put("channel", "1");
            jsonObject.put("sdkVersion", OneSdkManager.getSdkVersion());
            jsonObject.put("clientOS", "Android" + DeviceInfo.getOsVersion());
            String versionName;
            if (context != null) {
                versionName = DeviceInfo.getAppVersion(context);
            } else {
                versionName = DeviceInfo.getDefaultAppVersion();
            }
            jsonObject.put("appVersion", versionName);
            jsonObject.put("temperature1", ApolloHolder.getTemperature1Config().toString());
            jsonObject.put("temperature2", ApolloHolder.getTemperature2Config().toString());
            jsonObject.put("fingerprintCameraSwitch", ApolloHolder.isFingerprintCameraSwitch());
            jsonObject.put("fingerprintCameraLength", ApolloHolder.getFingerprintCameraLength());
            jsonObject.put("temperature1SetupTemperatureStarTime", FaceStats.getTemperature1StartTime());
            jsonObject.put("temperature2SetupTemperatureStarTime", FaceStats.getTemperature2StartTime());
            jsonObject.put("temperature1SetupTemperatureEndTime", FaceStats.getTemperature1EndTime());
            jsonObject.put("temperature2SetupTemperatureEndTime", FaceStats.getTemperature2EndTime());
            jsonObject.put("temperature1SetupTemperatureSuccess", FaceStats.isTemperature1SetupSuccess());
            jsonObject.put("temperature2SetupTemperatureSuccess", FaceStats.isTemperature2SetupSuccess());
            jsonObject.put("recorderStarTime", FaceStats.getRecorderStartTime());
            jsonObject.put("allCount", FaceStats.getAllCount());
            jsonObject.put("hardwareSupportLevel", FaceStats.getHardwareSupportLevel());
            jsonObject.put("isUseCamera2", ApolloHolder.isUseCamera2());
            jsonObject.put("isEnableManualWB", FaceStats.isEnableManualWB());
            // The stats are serialized before the resets below, so the report carries the values
            // gathered for this attempt while the counters start again from zero.
            dataMap.put("dataJson", jsonObject.toString());
            FaceStats.resetTemperature1Time(0L);
            FaceStats.resetTemperature2Time(0L);
            FaceStats.resetRecorderTime(0L);
            FaceStats.resetAllCount(0L);
            // A delay of 0 queues the work on the handler's thread instead of running it inline;
            // the surrounding try covers only building and posting, not the Runnable's later run.
            HandlerHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The encrypted video is added as video1 only when the path is non-empty, and
                    // the report is sent either way.
                    if (!TextUtils.isEmpty(video.getAbsolutePath())) {
                        File videoFile = new File(video.getAbsolutePath());
                        File encryptedVideo = CryptoUtils.encryptFile(videoFile, key);
                        dataMap.put("video1", encryptedVideo);
                    }
                    RpcServiceFactory loginRpcFactory = new RpcServiceFactory(OneSdkManager.getAppContext());
                    StringBuilder pathBuilder = new StringBuilder();
                    // This is the same switch as in uploadVideo, but here the query string
                    // apiVersion=1.0.0 is written into the path itself.
                    pathBuilder.append(ApiConfig.path).append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ?
                            "/dd_face_report_video_fail_encrypt?apiVersion=1.0.0" : "/dd_face_report_video_fail?apiVersion=1.0.0");
                    MultipartService service = loginRpcFactory.createService(MultipartService.class, OneSdkManager.buildUrl(pathBuilder.toString()));
                    // The encrypted map goes as the first argument with null as the second, and
                    // both callback methods are empty, so the outcome is discarded.
                    service.uploadMultipartSecure(ParamEncryptor.encrypt(dataMap, key), null, new RpcService.Callback<String>() {

                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onFailure(IOException e) {
                        }
                    });
                }
            }, 0l);
        } catch (Throwable e) {
        }
    }

    /**
     * True only when the reported type is exactly the lowercase string 4g or 5g; any other value
     * counts as neither.
     */
    public final boolean isMobile4Or5G() {
        String subNetType = NetworkUtils.hundredthirteenwmoimkg(context).type;
        return "4g".equals(subNetType) || "5g".equals(subNetType);
    }

    /**
     * length is whole kilobytes from integer division. Example: a 5,000,000-byte file gives 4882,
     * which passes the wifi limit of 20 × 1024 = 20480 but fails the mobile limit of 2 × 1024 =
     * 2048, so on a 4g network it is deleted.
     */
    public void checkAndUpload(String videoAbsoluteFile) {
        String netType = "default";
        try {
            File video = new File(videoAbsoluteFile);
            long length = video.length() / 1024;
            // When hundredthirteenpcuaoppbf returns true, the branch is labelled wifi and the
            // larger limit applies. Otherwise only 4g or 5g get the mobile limit, and every other
            // network deletes the file unsent.
            if (NetworkUtils.hundredthirteenpcuaoppbf(context)) {
                netType = "wifi";
                if (length <= maxWifiSizeKb * 1024) {
                    uploadVideo(video);
                } else {
                    video.delete();
                }
            } else if (isMobile4Or5G()) {
                netType = "4/5g";
                if (length <= maxMobileSizeKb * 1024) {
                    uploadVideo(video);
                } else {
                    video.delete();
                }
            } else {
                netType = "other";
                video.delete();
            }
            // Logged after the decision, so the record shows the branch taken and the measured
            // length; a missing file has length 0 and passes either limit.
            if (buryPoint != null) {
                buryPoint.record("beforeUpload", "netType : " + netType + "  length : " + length);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (buryPoint != null) {
                buryPoint.record("beforeUpload", "netType : " + netType + "  exception : " + e.getMessage());
            }
        }
    }

    /**
     * Applies the same size and network rules as checkAndUpload but routes to reportFailedVideo
     * and records nothing, even on exception.
     */
    public void checkAndReport(String videoAbsoluteFile) {
        try {
            File video = new File(videoAbsoluteFile);
            long length = video.length() / 1024;
            if (NetworkUtils.hundredthirteenpcuaoppbf(context)) {
                if (length <= maxWifiSizeKb * 1024) {
                    reportFailedVideo(video);
                } else {
                    video.delete();
                }
            } else if (isMobile4Or5G()) {
                if (length <= maxMobileSizeKb * 1024) {
                    reportFailedVideo(video);
                } else {
                    video.delete();
                }
            } else {
                video.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
