/*
 * Starts liveness detection pages and prepares what they need. checkAndStart sets the
 * long-recording flag, then either opens the page that startLivenessActivity picks from the
 * integer liveness type or sends the user to GrantActivity. dispatchResult passes it the
 * private-mode config, or reports a failed preparation. getEncryptedToken returns the cached token
 * either unchanged or passed through Spring.C1 and Base64. decryptAndParseModel loads two native
 * libraries, decrypts a packed file with Spring.C4 and unpacks its images and videos next to it,
 * reporting the outcome as a numeric code. Static flags such as DebugConfig.privateMode, set by
 * setEnabled, decide which config and native mode are used.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.evvemex.csg.lv5.sdk.detect.action.ActionLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.color.CircleFlashLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.color.FlashLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.megvii.lv5.AgreementPrefs;

public abstract class LivenessSdk {
    /**
     * Volatile, so a write made on one thread is visible to reads on other threads.
     */
    public static volatile boolean libraryLoaded;
    public static volatile boolean isInitialized;
    public ResultListener listener;
    public ModelState modelState = new ModelState();

    public abstract void uploadData(int livenessType, String token, String fileId, DetectResult faceVideo,
                                    byte[] evidenceBytes, HashMap<String, byte[]> extraMap);

    public abstract void uploadDataWithConfig(UploadRequest req, String token, DetectResult faceVideo,
                                              byte[] evidenceBytes, HashMap<String, byte[]> extraMap);

    /**
     * Returns "" when no token is cached, or when Spring.C1 (called with the current private-mode
     * flag) gives back null or an empty array. When a context is set and the liveness config asks
     * for a plain token, the token comes back unchanged. Otherwise the bytes from Spring.C1 are
     * Base64-encoded.
     */
    public String getEncryptedToken() {
        Executor executor = LivenessManager.EXECUTOR;
        LivenessManager manager = LivenessManager.Holder.INSTANCE;
        String token = CachedToken.token;
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        Context context = manager.context;
        if (context != null && AgreementPrefs.getLivenessConfig(context).plainToken) {
            return token;
        }
        byte[] data = Spring.C1(DebugConfig.privateMode, token.getBytes());
        return (data == null || data.length == 0) ? "" : Base64.encodeToString(data, 2);
    }

    /**
     * Chooses the page by type: 1 or 3 open a flash page, 2 the action page, 5 the action-flash
     * page and 7 the distance-flash page. Any other type starts nothing. Non-null configs are
     * attached as the extras "config" and "configP".
     */
    public static void startLivenessActivity(Context context, int livenessType, DetectConfig config, FlashConfig flashConfig) {
        Intent jumpIntent = null;
        if (livenessType == 1 || livenessType == 3) {
            try {
                // A frame shape code of 1 selects the circular flash screen
                FrameShape shape = FrameShape.HEXAGON;
                // The shape is read from config when config is present, otherwise from
                // flashConfig, and a null shape counts as HEXAGON. With both configs null, the
                // plain flash page opens.
                Class<?> cls = (config != null || flashConfig != null) && ((config != null ? (shape = config.frameShape) == null ? FrameShape.HEXAGON : shape : flashConfig != null ? (shape = flashConfig.frameShape) == null ? FrameShape.HEXAGON : shape : shape).code == 1 && (livenessType == 1 || livenessType == 3)) ? CircleFlashLivenessActivity.class : FlashLivenessActivity.class;
                jumpIntent = new Intent(context, cls);
                if (config != null) {
                    jumpIntent.putExtra("config", config);
                }
                if (flashConfig != null) {
                    jumpIntent.putExtra("configP", flashConfig);
                }
                // Android refuses startActivity from a context that is not an Activity unless
                // FLAG_ACTIVITY_NEW_TASK is set.
                if (!(context instanceof Activity)) {
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(jumpIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (livenessType == 2) {
            jumpIntent = new Intent(context, ActionLivenessActivity.class);
            if (config != null) {
                jumpIntent.putExtra("config", config);
            }
            if (flashConfig != null) {
                jumpIntent.putExtra("configP", flashConfig);
            }
            if (!(context instanceof Activity)) {
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(jumpIntent);
        } else if (livenessType == 5) {
            jumpIntent = new Intent(context, ActionFlashLivenessActivity.class);
            if (config != null) {
                jumpIntent.putExtra("config", config);
            }
            if (flashConfig != null) {
                jumpIntent.putExtra("configP", flashConfig);
            }
            if (!(context instanceof Activity)) {
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(jumpIntent);
        } else if (livenessType == 7) {
            jumpIntent = new Intent(context, DistanceFlashFaceLivenessDetectActivity.class);
            if (config != null) {
                jumpIntent.putExtra("config", config);
            }
            if (flashConfig != null) {
                jumpIntent.putExtra("configP", flashConfig);
            }
            // The distance page always starts with FLAG_ACTIVITY_NEW_TASK, whatever kind of
            // context is passed.
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!(context instanceof Activity)) {
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(jumpIntent);
        }
    }

    /** Turns the private-deployment mode (MegLivePrivateManager) on or off for the pages. */
    public static void setEnabled(boolean privateMode) {
        DebugConfig.privateMode = privateMode;
    }

    /**
     * Hands a private-mode preparation's result on: 1000 opens the page of the prepared liveness
     * type with the private config; any other code ends the detection, and the listener (if any)
     * hears it.
     */
    public static void dispatchResult(Context context, int resultCode, String message, PreDetectListener listener) {
        FlashConfig flashConfig = SdkPrivateHolder.core.config;
        if (resultCode == 1000 && flashConfig != null) {
            checkAndStart(context, LivenessManager.Holder.INSTANCE.livenessType,
                    FilesUtils.toDetectConfig(flashConfig), flashConfig);
        } else {
            DetectState.isDetecting = false;
            LivenessManager.initializing = false;
            if (listener != null) {
                listener.notifyPreDetect(resultCode, message);
            }
        }
    }

    /**
     * Precondition: in private mode flashConfig must be non-null, otherwise config must be,
     * because the record mode is read from that object.
     */
    public static void checkAndStart(Context context, int livenessType, DetectConfig config, FlashConfig flashConfig) {
        boolean isPeMode = AgreementPrefs.peMode;
        // The credit check value is reset to false on every call, before the grant decision is
        // made.
        DebugLog.saveValue(context, "credit_is_check", Boolean.FALSE);
        boolean isOpen = AgreementPrefs.getLivenessConfig(context).creditOpen;
        String creditUrl = AgreementPrefs.getLivenessConfig(context).creditUrl;
        boolean longMode = false;
        if (DebugConfig.privateMode) {
            RecordMode recordMode = flashConfig.recordMode;
            if (recordMode != null && recordMode == RecordMode.MODE_LONG) {
                longMode = true;
            }
        } else {
            RecordMode recordMode2 = config.resultListener;
            if (recordMode2 != null && recordMode2 == RecordMode.MODE_LONG) {
                longMode = true;
            }
        }
        // Set before either page opens, and true only for RecordMode.MODE_LONG.
        DebugConfig.longRecordMode = longMode;
        // Goes straight to detection when consent is already granted, or when credit is not open
        // and has no URL; for example, creditOpen false with an empty creditUrl skips
        // GrantActivity. Otherwise GrantActivity opens in a new task, and neither config is passed
        // to it.
        if (DebugLog.getInstance(context).isGranted() || (!isOpen && TextUtils.isEmpty(creditUrl))) {
            startLivenessActivity(context, livenessType, config, flashConfig);
        } else {
            int grantType = GrantActivity.grantType;
            Intent intent = new Intent(context, GrantActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Codes: 2100 for an empty path or a missing file; 2000 for an empty key, an empty decryption
     * result or an I/O or other error; 3000 when a library fails to load, the header is not JSON
     * or it has no "file" array; 1000 when every listed file was written. Items come only from the
     * files array, which parsing assigns after the whole loop, so a failure partway leaves them
     * unset.
     */
    public DetectResult2 decryptAndParseModel(String filePath, String key) {
        boolean loaded;
        ModelLoadResult loadResult;
        if (TextUtils.isEmpty(filePath)) {
            return new DetectResult2(2100);
        }
        if (TextUtils.isEmpty(key)) {
            return new DetectResult2(2000);
        }
        File file = new File(filePath);
        if (file.exists()) {
            // Both libraries must load before Spring.C4 is called. Any Throwable, including
            // UnsatisfiedLinkError, leads to code 3000.
            try {
                System.loadLibrary("csgface_v5");
                System.loadLibrary("finauthlivenessv5Ex");
                loaded = true;
            } catch (Throwable th) {
                loaded = false;
            }
            if (!loaded) {
                // A load failure goes through the same ModelLoadResult-to-DetectResult2 copy that
                // a parsed result uses.
                loadResult = new ModelLoadResult(3000);
                DetectResult2 failedResult = new DetectResult2();
                failedResult.type = loadResult.code;
                failedResult.name = loadResult.livenessType;
                ModelFile[] modelFiles = loadResult.files;
                if (modelFiles != null) {
                    ResultFile[] fileResultArr = new ResultFile[modelFiles.length];
                    for (int index = 0; index < modelFiles.length; index++) {
                        ModelFile modelFile = modelFiles[index];
                        fileResultArr[index] = new ResultFile(modelFile.path, modelFile.fileType, modelFile.actionType);
                    }
                    failedResult.items = fileResultArr;
                }
                return failedResult;
            }
            ModelLoadResult parsed = new ModelLoadResult();
            byte[] decrypted = null;
            try {
                String parent = file.getParent();
                FileInputStream fileInputStream = new FileInputStream(file);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The whole encrypted file is read into memory in 100 KiB chunks before
                // decryption.
                byte[] readBuffer = new byte[102400];
                while (true) {
                    int read = fileInputStream.read(readBuffer);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(readBuffer, 0, read);
                }
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                fileInputStream.close();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                DebugLog.log("Decrypt", file.getName(), key, byteArray.length);
                decrypted = Spring.C4(DebugConfig.privateMode, key, byteArray);
                if (decrypted == null || decrypted.length == 0) {
                    file.getName();
                    parsed.code = 2000;
                } else {
                    file.getName();
                    // Layout: 4-byte header length, JSON header, then the packed files in order
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decrypted);
                    byte[] lengthBytes = new byte[4];
                    byteArrayInputStream.read(lengthBytes);
                    byte[] headerBytes = new byte[DebugLog.bytesToInt(lengthBytes)];
                    byteArrayInputStream.read(headerBytes);
                    // A header that is not valid JSON throws JSONException, which is caught below
                    // as code 3000.
                    JSONObject header = new JSONObject(new String(headerBytes));
                    parsed.livenessType = "" + header.optString("livenessType");
                    JSONArray fileArray = header.optJSONArray("file");
                    if (fileArray != null) {
                        ModelFile[] modelFiles = new ModelFile[fileArray.length()];
                        int imageCount = 0;
                        int videoCount = 0;
                        int i = 0;
                        while (i < fileArray.length()) {
                            JSONObject fileObject = fileArray.getJSONObject(i);
                            String fileType = fileObject.optString("fileType", "");
                            String actionType = fileObject.optString("actionType", "");
                            int remaining = fileObject.optInt("length");
                            // Images and videos are numbered separately, and any fileType other
                            // than "image" counts as a video. For example, types image, video,
                            // image give image1.jpg, video1.mp4 and image2.jpg.
                            String fileName = "image".equals(fileType) ? "image" + (imageCount + 1) + ".jpg" : "video" + (videoCount + 1) + ".mp4";
                            // The buffer is never larger than the bytes still owed to this file,
                            // so a read cannot take the next file's data. A negative length fails
                            // this allocation and ends as code 2000 through the general catch.
                            byte[] buffer = 102400 >= remaining ? new byte[remaining] : new byte[102400];
                            // Output goes into the input file's directory and replaces any file
                            // with the same name.
                            File outFile = new File(parent, fileName);
                            if (outFile.exists()) {
                                boolean delete = outFile.delete();
                                Logger2.log("recordFinish", "file delete " + outFile.getPath() + ":" + delete);
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                            try {
                            while (true) {
                                int read2 = byteArrayInputStream.read(buffer);
                                // Stops early at end of data; the shortfall is reported as an
                                // error after the loop.
                                if (read2 < 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read2);
                                remaining -= read2;
                                if (remaining == 0) {
                                    break;
                                } else if (remaining < 102400) {
                                    buffer = new byte[remaining];
                                }
                            }
                            if (remaining > 0) {
                                // Caught below as code 2000. Files already written for earlier
                                // entries stay on disk.
                                throw new IOException("Data shorter than declared length");
                            }
                            fileOutputStream.flush();
                            } finally {
                            fileOutputStream.close();
                            }
                            modelFiles[i] = new ModelFile(outFile.getAbsolutePath(), fileType, actionType);
                            if ("image".equals(fileType)) {
                                imageCount++;
                            } else {
                                videoCount++;
                            }
                            i++;
                        }
                        parsed.files = modelFiles;
                        parsed.code = 1000;
                    } else {
                        parsed.code = 3000;
                    }
                    byteArrayInputStream.close();
                }
            } catch (JSONException e) {
                parsed.code = 3000;
            } catch (IOException e) {
                parsed.code = 2000;
            } catch (Exception e) {
                parsed.code = 2000;
            }
            loadResult = parsed;
            // Copies the code into type, livenessType into name, and each ModelFile into a
            // ResultFile in the same order.
            DetectResult2 result = new DetectResult2();
            result.type = loadResult.code;
            result.name = loadResult.livenessType;
            ModelFile[] resultFiles = loadResult.files;
            if (resultFiles != null) {
                ResultFile[] fileResultArr2 = new ResultFile[resultFiles.length];
                for (int index2 = 0; index2 < resultFiles.length; index2++) {
                    ModelFile modelFile2 = resultFiles[index2];
                    fileResultArr2[index2] = new ResultFile(modelFile2.path, modelFile2.fileType, modelFile2.actionType);
                }
                result.items = fileResultArr2;
            }
            return result;
        }
        return new DetectResult2(2100);
    }
}
