/*
 * Takes finished recordings from a PcmRecorder, encrypts each one, uploads it through an RPC
 * service and reports the result to an UploadListener. Construction picks the recorder, builds the
 * service and queues a login that stores the returned token in HeaderRpcInterceptor.token, and
 * attachListener then starts recording. Each ready file becomes an UploadTask that UploadRunnable
 * handles on a single worker thread, so the login and the uploads run one at a time in submission
 * order. On every outcome, notifySuccess or notifyFailure deletes the source and encrypted files
 * before calling the listener.
 */
package sg0;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.upload.HeaderRpcInterceptor;
import com.weltetor.didispeech.upload.SceneCommand;
import com.weltetor.didispeech.upload.model.UploadResponse;

import http.HttpBody;
import logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileClient implements PcmRecorder.RecordCallback {
    public final String tag = "UploadFileClient--->>";
    public UploadListener listener;

    /**
     * The login and the uploads share this executor: one thread and an unbounded FIFO queue, so
     * tasks never overlap and run in the order they were queued.
     */
    public ExecutorService executor = newIdleExitingExecutor();

    private static ExecutorService newIdleExitingExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // The core thread may time out after 60 seconds idle, so no thread lingers between
        // recordings; the next execute starts a new one.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    public UploadService uploadService;

    public Context appContext;

    public PcmRecorder recorder;

    /**
     * Mode 0 selects the listening recorder (FileAudioSink) and any other value the streaming one
     * (PcmFileWriter). The callback must be set before start is called, which happens in
     * attachListener.
     */
    public final void init(int mode) {
        if (mode == 0) {
            recorder = new FileAudioSink(appContext);
        } else {
            recorder = new PcmFileWriter(appContext);
        }
        uploadService = new RpcServiceFactory(appContext).createService(UploadService.class, baseUrl);
        // Routes the recorder's onFileReady and onError calls into this client.
        recorder.setCallback(this);
        // Runs from the constructors after the field initializers, so executor already exists.
        // This is queued first, so any upload queued later waits until this login attempt has
        // finished.
        executor.execute(new LoginRunnable());
    }

    public final String baseUrl = "https://speech-gateway.example/api";
    public final String loginUrl = "https://speech-gateway.example/api/speech/audio/login";
    public final String osTypeJson = "{\"os_type\":\"Android\"}";


    public UploadFileClient(Context context) {
        appContext = context.getApplicationContext();
        // Defaults to mode 0.
        init(0);
    }


    public UploadFileClient(Context context, int mode) {
        appContext = context.getApplicationContext();
        init(mode);
    }


    public void onStart() {

    }

    /**
     * The listener is stored before recording starts, so onError and the upload results can reach
     * it from the first file on.
     */
    public void attachListener(UploadListener listener) {
        this.listener = listener;
        recorder.start();
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void reportError(int errType, String errMsg, SceneCommand scmd) {
        if (recorder != null) {
            recorder.reportError(errType, errMsg, scmd);
        }
    }

    public void reportErrorWithoutMessage(int errType, SceneCommand scmd) {
        reportError(errType, "", scmd);
    }


    public class LoginRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread because execute() below makes a blocking network call.
            HttpRpcClient client = new RpcServiceFactory(appContext).getRpcClient("http");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("auth_key", "YOUR_AUTH_KEY");
                HttpBody requestBody = HttpBody.newInstance("application/json", jsonObject.toString());

                // the login response carries the session token in its "Token" header
                String token = client.newCall(new HttpRpcRequest.Builder()
                        .setUrl(loginUrl)
                        .post(requestBody).build()).execute().header("Token");
                // An empty or missing header leaves any earlier token in place.
                if (!TextUtils.isEmpty(token)) {
                    HeaderRpcInterceptor.token = token;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errType) {
        // Recorder errors reach the listener with the recorder's own error type and are dropped
        // when no listener is set.
        if (listener != null) {
            listener.onFileError(errType);
        }
    }


    @Override
    public void onFileReady(File file, int audioType, SceneCommand scmd) {
        UploadTask uploadTask = new UploadTask();
        uploadTask.setSourcePath(file.getAbsolutePath());
        uploadTask.setCountry(scmd.mCountry);
        uploadTask.setCommand(scmd.mCommand);
        uploadTask.setCommandId(scmd.mId);
        uploadTask.setAudioType(audioType);
        uploadTask.setExtra(osTypeJson);
        uploadTask.setPid(scmd.mPid);
        // Every file that arrives here goes through the encrypted branch of UploadRunnable.
        uploadTask.setEncryptType(1);
        executor.execute(new UploadRunnable(uploadTask));
    }

    public class UploadRunnable implements Runnable {
        public UploadTask task;

        public UploadRunnable(UploadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            String ivBase64 = "";
            // errType stays FILE_UPLOAD_SUCCESS while each step passes. The first failure skips
            // all later steps and sets the code passed to notifyFailure.
            int errType = UploadErrorCode.FILE_UPLOAD_SUCCESS;

            final File src = new File(task.getSourcePath());
            final File target;

            // encrypt type 1 uploads an encrypted copy of the source file
            if (task.getEncryptType() == 1) {
                target = new File(task.getSourcePath() + "_encrypt");

                if (src.exists() && src.length() > 0) {
                    if (target.exists()) {
                        // An old _encrypt file from an earlier run is removed, so the existence
                        // check after encryption only reflects this run.
                        target.delete();
                    }
                } else {
                    errType = UploadErrorCode.ERR_SRC_FILE_EMPTY;
                }

                if (errType == UploadErrorCode.FILE_UPLOAD_SUCCESS) {
                    try {
                        AudioEncryptor encryptor = new AudioEncryptor();
                        byte[] iv = encryptor.generateKey();
                        // The file's AES key goes to the server RSA-wrapped, as Base64, next to the
                        // encrypted file (which starts with its IV). It stays an empty string when
                        // no encryption happens.
                        ivBase64 = encryptor.encryptToBase64(iv);
                        encryptor.encryptFile(src, target);
                    } catch (Throwable throwable) {
                        errType = UploadErrorCode.ERR_FILE_ENCRYPT_FAIL;
                    }
                }

                // Encryption returned normally but produced no file.
                if (errType == UploadErrorCode.FILE_UPLOAD_SUCCESS && !target.exists()) {
                    errType = UploadErrorCode.ERR_ENCRYPT_FILE_EMPTY;
                }

                if (errType == UploadErrorCode.FILE_UPLOAD_SUCCESS) {
                    // Set only on success, so after a failed encryption encryptedPath is still
                    // null.
                    task.setEncryptedPath(target.getAbsolutePath());
                }

            } else {
                // The unencrypted branch sends the source file itself and never sets
                // encryptedPath.
                if (src.exists() && src.length() > 0) {
                    target = src;
                } else {
                    errType = UploadErrorCode.ERR_SRC_FILE_EMPTY;
                    target = null;
                }
            }


            if (errType != UploadErrorCode.FILE_UPLOAD_SUCCESS) {
                notifyFailure(task, errType);
            } else {
                // Rebuilds the service if it is null; init normally sets it already.
                if (uploadService == null) {
                    uploadService = new RpcServiceFactory(appContext).createService(UploadService.class, baseUrl);
                }

                // Sends target, which is either the encrypted copy or the source, with the task's
                // metadata and the wrapped key; the result comes back through the callback below.
                uploadService.upload(target, task.getCommandId(), task.getCommand(), task.getEncryptType(), ivBase64, task.getExtra(), task.getAudioType(), "0.1.25.5.9", task.getCountry(), task.getPid(), 0, new RpcService.Callback<UploadResponse>() {


                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        // err_no 0 means success. Any other value goes to the listener as the
                        // error type, so listeners see server codes alongside UploadErrorCode
                        // values.
                        if (uploadResponse.err_no == 0) {
                            notifySuccess(task);
                            Logger.info(uploadResponse.toString());
                        } else {
                            notifyFailure(task, uploadResponse.err_no);
                            int errorNo = uploadResponse.err_no;
                            // these error codes trigger a fresh login
                            if (errorNo == -1009 || errorNo == -1008) {
                                // The new login is queued behind any uploads already waiting; this
                                // failed upload is not retried, and its files were already deleted
                                // by notifyFailure.
                                executor.execute(new LoginRunnable());
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        Logger.error(e.getMessage());
                        // Any transport exception maps to ERR_UPLOAD_FAIL.
                        notifyFailure(task, UploadErrorCode.ERR_UPLOAD_FAIL);
                    }
                });
            }
        }
    }


    public final void notifyFailure(final UploadTask task, int errType) {
        // Both files are deleted on every failure, so a failed recording cannot be sent again;
        // encryptedPath is null for unencrypted tasks.
        FileUtils.delete(task.getSourcePath());
        FileUtils.delete(task.getEncryptedPath());
        if (listener != null) {
            listener.onFileError(errType);
        }
    }

    public final void notifySuccess(final UploadTask task) {
        FileUtils.delete(task.getSourcePath());
        FileUtils.delete(task.getEncryptedPath());
        if (listener != null) {
            // The path passed on names the source file, which was deleted just above.
            listener.onFileSuccess(task.getSourcePath());
        }
    }

    /**
     * Gets one call per uploaded file from notifySuccess or notifyFailure, plus recorder errors
     * through onError.
     */
    public interface UploadListener {
        void onFileSuccess(String path);

        void onFileError(int errType);
    }

}
