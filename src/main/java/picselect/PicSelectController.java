/*
 * Runs a photo flow for a FragmentActivity: it takes a camera shot or a gallery pick, copies it
 * into app-specific temp files, compresses it on one background thread and returns the result on
 * the main thread. Each step registers a one-off launcher on the activity's result registry, and
 * that launcher's callback unregisters it and moves to the next step: permission request to
 * capture, capture or pick to compressImage, then CompressTask to PostRunnable to Callback. The
 * temp-file fields, cameraUri and compressedFile are shared across these steps and cleared by
 * deleteTempFiles, PostRunnable or release.
 */
package picselect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.supply.pic.PicDisplayActivity;
import com.didi.sdk.keyreport.tools.CommonUtil;

import df0.PoiLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import s40.DeviceInfo;

import jq.ReportPreferences;

import onekey.OneKeyReportUtil;

/**
 * 选择照片的控制器
 */
public class PicSelectController {
    public static final String TAG = "PicSelectController";
    /**
     * Every name newTmpFile builds starts with this prefix, followed by a 17-digit timestamp and a
     * role suffix.
     */
    public static final String TMP_PREFIX = "supply_tmp_";
    public static final String REPORT_DIR = "didi_report/";

    /**
     * Stays null when the constructor gets a null owner; takeShot, selectPhoto and showPic then
     * return at once.
     */
    public FragmentActivity activity;
    /**
     * Read by resolveAuthority only when the host package is not the one it checks for by name.
     */
    public boolean useFileProvider = true;

    //原始图片资源
    public Uri cameraUri;
    /**
     * The camera writes here. It is deleted once a compression is posted or by deleteTempFiles; a
     * cancelled capture leaves it on disk until then.
     */
    public File takeShotFile;
    public File selectFile;
    //压缩后图片
    public File compressedFile;
    /**
     * Limits handed to CommonUtil.compressImageFile, read when a CompressTask runs, so
     * setCompressOptions must come before a pick or shot to take effect.
     */
    public long maxSize;
    public int maxWidth;
    public int maxHeight;

    /**
     * With a single worker, compressions run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Used to deliver compression results on the UI thread, where the callback and the shared
     * fields are touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Callback callback;

    /**
     * 构造器
     */
    public PicSelectController(@NonNull FragmentActivity owner, Callback callback) {
        // With a null owner both fields stay null, so the object only logs and ignores later
        // calls.
        if (owner != null) {
            activity = owner;
            this.callback = callback;
        }
        log( "Create  SDK_INT: " + Build.VERSION.SDK_INT + ", owner: " + owner);
    }

    public void takeShot(boolean checkCameraPermission) {
        if (activity == null) return;
        if (checkCameraPermission && !checkCameraPermission()) {
            log("handleTakeShot  handle permission");
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; the flow then only logs.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                takeShotFile = newTmpFile("shot");
                if (takeShotFile.exists()) {
                    takeShotFile.delete();
                }else {
                    takeShotFile.createNewFile();
                }
                String resolvedAuthority = resolveAuthority();

                // The camera app gets a content URI, not a path. getUriForFile throws if the
                // authority matches no declared provider; the catch then logs and aborts before
                // any launch.
                cameraUri = FileProvider.getUriForFile(activity.getApplicationContext(), resolvedAuthority, takeShotFile);
            }catch (Exception e) {
                e.printStackTrace();
                log("handleTakeShot  err: " + e + ", mTakeShotTmpFile: " + takeShotFile.getAbsolutePath());
                return;
            }
            log("handleTakeShot  to launch uri: " + cameraUri + ", mTakeShotTmpFile: " + takeShotFile.getAbsolutePath());
            // The lambda needs the launcher before register returns it, so a one-element array
            // carries it in. Launchers registered without a lifecycle owner stay registered until
            // unregister is called, which each result handler does first.
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<Uri> launcher = activity.getActivityResultRegistry().register(
                    "PicSelectControllerTakeShot",
                    new ActivityResultContracts.TakePicture(),
                    result -> onTakeShotResult(holder, result)
            );
            holder[0] = launcher;
            launcher.launch(cameraUri);
        } else {
            log("handleTakeShot  Err, resolve intent(ACTION_IMAGE_CAPTURE) as null");
        }
    }

    /**
     * A true result means the camera wrote takeShotFile, so its path goes to compression;
     * otherwise only cameraUri is cleared.
     */
    public final void onTakeShotResult(ActivityResultLauncher<?>[] holder, Boolean result) {
        if (holder[0] != null) {
            holder[0].unregister();
        }
        log("handleTakeShot  result: " + result + ", origin picture uri: " + cameraUri);
        if (result) {
            compressImage(activity, takeShotFile != null ? takeShotFile.getAbsolutePath() : null);
        } else {
            cameraUri = null;
        }
    }

    /** Whether the reporter may report now (the card's toasts and picture actions follow it). */
    public boolean allowed = true;

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * Example: setCompressOptions(200000, 1080, 1920) is passed through unchanged to every later
     * CompressTask.
     */
    public void setCompressOptions(long maxSize, int maxWidth, int maxHeight) {
        this.maxSize = maxSize;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Null until a PostRunnable has run, and not reset by deleteTempFiles.
     */
    public String getCompressedPath() {
        return compressedFile != null ? compressedFile.getAbsolutePath() : null;
    }

    /** 选择图片*/
    public void selectPhoto() {
        if (activity == null) return;
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register("PicSelectControllerSelectPhoto",
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSelectPhotoResult(holder, result));
        holder[0] = launcher;
        // ACTION_PICK over external images returns the chosen item's content URI in the result
        // data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launcher.launch(photoPickerIntent);
    }

    public final void onSelectPhotoResult(ActivityResultLauncher<?>[] holder, ActivityResult result) {
        if (holder[0] != null) {
            holder[0].unregister();
        }
        log("handleSelectPhoto  result: " + result);
        // A cancelled picker or a null result ends the flow without compressing.
        if (result == null || result.getResultCode() != Activity.RESULT_OK) return;

        Uri picUri = null;
        Intent data = result.getData();
        if (data != null) {
            picUri = data.getData();
            try {
                selectFile = newTmpFile("select");
                log("handleSelectPhoto  selected photo uri: " + picUri + ", mSelectPhotoTmpFile: " + selectFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                log("handleSelectPhoto   newTmpFile, err: " + e);
            }
            // The picked content is copied into selectFile first, and the returned path is
            // compressed; compressImage ignores a null path, so a failed copy ends silently.
            compressImage(activity, CommonUtil.copyUriToFile(activity, picUri, selectFile));
        }
    }

    public void showPic(Uri uri) {
        if (activity == null) return;
        if (uri == null)return;

        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register("PicSelectControllerDisplayPic",
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPicDisplayResult(holder, result));
        holder[0] = launcher;
        // The viewer receives the URI under "key_image_url".
        Intent intent = new Intent(activity, PicDisplayActivity.class)
                .putExtra("key_image_url", uri);
        launcher.launch(intent);
    }

    public final void onPicDisplayResult(ActivityResultLauncher<?>[] holder, ActivityResult result) {
        if (holder[0] != null) {
            holder[0].unregister();
        }
        log( "displayPic  result: " + result);
        // Only an OK result from the viewer discards the temp source files and notifies the
        // callback.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            deleteTempFiles();
            if (callback != null) {
                callback.onPicDisplayed();
            }
        }
    }

    /**
     * 针对没有集成FileProvider时，是否使用默认路径，或设置的路径
     */
    public void setUseFileProvider(boolean use) {
        this.useFileProvider = use;
    }

    /** 主动释放资源*/
    public void release() {
        // Clearing callback makes any pending PostRunnable skip delivery. After shutdown, queued
        // compressions still finish, but compressImage would throw RejectedExecutionException on
        // submit.
        callback = null;
        deleteTempFiles();
        executor.shutdown();
    }

    /**
     * Removes only the camera and gallery sources; compressedFile is kept.
     */
    public final void deleteTempFiles() {
        cameraUri = null;
        if (takeShotFile != null && takeShotFile.exists()) {
            takeShotFile.delete();
        }
        if (selectFile != null && selectFile.exists()) {
            selectFile.delete();
        }
    }

    public final File newTmpFile(String suffix) {
        // The pattern yields 17 digits down to milliseconds, for a name of the form
        // supply_tmp_<stamp>_shot.jpg.
        String fileNameFormat = "yyyyMMddhhmmssSSS";
        String fileName = TMP_PREFIX + new SimpleDateFormat(fileNameFormat, Locale.getDefault()).format(new Date()) +
                "_" + suffix + ".jpg";
        // Files sit in the app-specific external "images" folder under REPORT_DIR; mkdirs creates
        // that subfolder if needed.
        File file = new File(activity.getExternalFilesDir("images"), REPORT_DIR + fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * The authority must match a provider the host app declares. One named host package gets a
     * fixed suffix on activity.getPackageName(); other hosts get ".fileprovider" or the same fixed
     * suffix, depending on useFileProvider.
     */
    public final String resolveAuthority() {
        String resolvedAuthority = "";
        String packageName = DeviceInfo.getAppPackageName(activity);
        if ("com.didi.sdk.onekey_report".equalsIgnoreCase(packageName)){
            resolvedAuthority = activity.getPackageName() + ".com.didi.sdk.fileprovider";
        } else if (useFileProvider) {
            resolvedAuthority =  DeviceInfo.getAppPackageName(activity) + ".fileprovider";
        }else if (!useFileProvider) {
            resolvedAuthority = DeviceInfo.getAppPackageName(activity) + ".com.didi.sdk.fileprovider";
        }
        return resolvedAuthority;
    }

    /**
     * Returns true only when CAMERA is already granted; each other path returns false, and capture
     * resumes through onCameraPermissionResult.
     */
    public final boolean checkCameraPermission() {
        OneKeyReportUtil.INSTANCE.dismissCustom();
        if (CommonUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            log("checkCameraPermission  is granted");
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                log("checkCameraPermission  should showCameraPermissionRationale");
                requestCameraPermission();
            } else {
                // 仅在首次请求时弹出权限申请
                long requestCount = ReportPreferences.getFirstTimeRequestCamPer(activity);
                log("checkCameraPermission  requestCount: " + requestCount);
                if (requestCount == 0) {
                    requestCameraPermission();
                    ReportPreferences.setFirstTimeRequestCamPer(activity, ++requestCount);
                }
            }
        }
        return false;
    }

    /**
     * A custom explanation built from the title and description strings is shown alongside the
     * system prompt and dismissed when the answer comes back.
     */
    public final void requestCameraPermission() {
        OneKeyReportUtil.INSTANCE.showCustom(
                activity,
                activity.getString(R.string.map_permission_camera_title),
                activity.getString(R.string.report_supply_request_camera_desc)
        );
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String> launcher =
                activity.getActivityResultRegistry().register("PicSelectControllerCamPermission",
                        new ActivityResultContracts.RequestPermission(),
                        isGranted -> onCameraPermissionResult(holder, isGranted)
                );
        holder[0] = launcher;
        launcher.launch(Manifest.permission.CAMERA);
    }

    public final void onCameraPermissionResult(ActivityResultLauncher<?>[] holder, Boolean isGranted) {
        log("showCameraPermissionRationale  isGranted: " + isGranted);
        OneKeyReportUtil.INSTANCE.dismissCustom();
        // Passing false skips the check, so a grant goes straight to capture instead of looping
        // back into the permission request.
        if (isGranted) {
            takeShot(false);
        }
        if (holder[0] != null) {
            holder[0].unregister();
        }
    }

    public final void log(String message) {
        PoiLog.info(TAG, message);
        if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
            new StringBuilder().append(TAG + "  ").append(message);
        }
    }

    /**
     * A null context or path drops the request, and no callback follows.
     */
    public final void compressImage(Context context, String imageFile) {
        if (context != null && imageFile != null) {
            executor.submit(new CompressTask(this, imageFile, context));
        }
    }

    public interface Callback {
        /** 图片压缩完成*/
        void onImageCompressed(@Nullable File compressFile, @Nullable Uri uri);
        /** 显示大图完成*/
        void onPicDisplayed();
    }


    /**
     * Runs on the executor thread and reads the compress limits from the controller at run time.
     */
    public static class CompressTask implements Runnable {
        public final PicSelectController controller;
        public final String imageFile;
        public final Context context;

        public CompressTask(PicSelectController controller, String imageFile, Context context) {
            this.controller = controller;
            this.imageFile = imageFile;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                File tmpFile = controller.newTmpFile("compress");
                CommonUtil.compressImageFile(imageFile,
                        controller.maxSize, controller.maxWidth,
                        controller.maxHeight, tmpFile);
                // Results are posted rather than applied here, so shared fields and the callback
                // change only on the main thread.
                controller.mainHandler.post(new PostRunnable(this, tmpFile));
            } catch (Exception ex) {
                ex.printStackTrace();
                controller.log( "compressImageFile  err: " + ex);
            }
        }
    }

    /**
     * Runs on the main thread once a compression has written its file.
     */
    public static class PostRunnable implements Runnable {
        public final CompressTask task;
        public final File file;

        public PostRunnable(CompressTask task, File file) {
            this.task = task;
            this.file = file;
        }

        @Override
        public void run() {
            // The sources are no longer needed once the compressed copy exists.
            if (task.controller.takeShotFile != null && task.controller.takeShotFile.exists()) {
                task.controller.takeShotFile.delete();
            }
            if (task.controller.selectFile != null && task.controller.selectFile.exists()) {
                task.controller.selectFile.delete();
            }
            task.controller.cameraUri = null;
            // Set before the callback, so getCompressedPath returns this file even if building the
            // URI fails below.
            task.controller.compressedFile = file;
            if (task.controller.callback != null) {
                try {
                    // The URI uses the same authority as the camera flow; if it throws, the
                    // callback is skipped and only a log remains.
                    Uri fileUri = CommonUtil.getUriFromFile(task.context,
                            task.controller.resolveAuthority(), file);
                    task.controller.log("compressImageFile  uri: " + fileUri + ", file: " + file.getAbsolutePath());
                    task.controller.callback.onImageCompressed(file, fileUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    task.controller.log("compressImageFile  getUriFromFile err: " + ex);
                }
            }
        }
    }
}
