/*
 * Downloads one URL at a time into a .tmp file inside a requested directory, resuming from the
 * bytes already on disk by sending an HTTP Range header, and renames the file to drop .tmp when
 * the transfer finishes. onStartCommand turns each start intent into a shared state value
 * (RUNNING, STOP or DELETE) before the IntentService worker thread runs onHandleIntent. That
 * method reads the state after every chunk to decide whether to keep writing, stop or discard. A
 * preferences store maps each URL to its temp path, so a later request for the same URL reuses the
 * same partial file. Progress, completion, stop, deletion and errors go out as local broadcasts
 * sharing one action and told apart by a message-type extra.
 */
package com.peltelin.driver.util.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import zo.BasePrefs;

public class DownloadService extends IntentService {
    /**
     * Upper bound for the numbered-suffix search in buildTempFilePath; suffixes run from 1 to
     * 9999.
     */
    public static final int MAX_RENAME_ATTEMPTS = 10_000;

    public static final String DOWNLOAD_PROGRESS_ACTION = "download_progress_action";
    public static final String ADD_TASK = "add_task";
    public static final String STOP_TASK = "stop_task";
    public static final String DELETE_TASK = "del_task";
    public static final String DOWN_PARAM = "down_param";
    public static final String KEY_MSG_TYPE = "msg_type";
    public static final String KEY_TASK_PROGRESS = "task_progress";
    public static final String KEY_TASK_TOTAL = "task_total";
    public static final String KEY_DOWN_URL = "down_url";
    public static final String KEY_ERR_MSG = "err_msg";
    public static final int VAL_MSG_UPDATE_PROGRESS = 1;
    public static final int VAL_MSG_TASK_COMPLETE = 2;
    public static final int VAL_MSG_TASK_STOP = 3;
    public static final int VAL_MSG_TASK_ERR = 4;
    public static final int VAL_MSG_TASK_DELETE = 5;
    /**
     * Overwritten by every onStartCommand call with the latest start id.
     */
    public static int lastStartId = -1;

    public enum DownloadState {IDLE, RUNNING, STOP, DELETE}

    /**
     * Written by onStartCommand on the main thread and read by onHandleIntent on the worker
     * thread, hence volatile; the download loop checks it after each read.
     */
    public volatile DownloadState state = DownloadState.IDLE;
    /**
     * Set true just before the HTTP request and back to false on each return path after it;
     * onStartCommand uses it to turn away new add requests.
     */
    public volatile boolean downloading = false;

    public DownloadService() {
        // The worker thread name comes from the current time in milliseconds.
        super(System.currentTimeMillis() + "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Preference file named by PREF_NAME whose keys are download URLs and whose values are temp
     * file paths, as written by saveRecord.
     */
    public static final class DownloadPrefs extends BasePrefs {
        public static final String PREF_NAME = "down";
        public static DownloadPrefs instance;

        /**
         * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
         * create two.
         */
        public static synchronized DownloadPrefs getInstance(final Context context) {
            if (instance == null) {
                instance = new DownloadPrefs(context);
            }
            return instance;
        }

        public DownloadPrefs(final Context context) {
            super(context);
        }

        @Override
        public String getPrefsName() {
            return PREF_NAME;
        }
    }

    public static String getSavedPath(Context context, String url) {
        DownloadPrefs prefs = DownloadPrefs.getInstance(context);
        // Returns null when the URL has no record yet.
        return prefs.getString(url, null);
    }

    public static void removeDownloadRecord(Context context, String url) {
        DownloadPrefs prefs = DownloadPrefs.getInstance(context);
        prefs.remove(url);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs only when the last start command set RUNNING, so an intent handled after a stop or
        // delete is dropped.
        if (state != DownloadState.RUNNING) return;
        DownloadParam param = (DownloadParam) intent.getSerializableExtra(DOWN_PARAM);
        if (param == null) return;
        if (TextUtils.isEmpty(param.getUrl()) || TextUtils.isEmpty(param.getPath()))
            return;

        HttpParams httpParam = new BasicHttpParams();
        String paramUrl = param.getUrl();
        HttpGet httpGet = new HttpGet(paramUrl);
        HttpResponse response;
        HttpClient httpClient = new DefaultHttpClient(httpParam);
        // A saved path from an earlier, unfinished attempt wins over building a new name, which is
        // what lets the Range header below resume.
        String saveFile = getSavedPath(DownloadService.this, paramUrl);
        if (TextUtils.isEmpty(saveFile)) {
            saveFile = buildTempFilePath(paramUrl, param.getPath());
        }

        if (TextUtils.isEmpty(saveFile)) {
            sendError(paramUrl, getString(R.string.hh_main_save_file_path_failed));
            return;
        }
        // Recorded before the request, so a stop or a failure still leaves the URL mapped to this
        // partial file.
        saveRecord(paramUrl, saveFile);
        File fCheck = new File(saveFile);
        long nPos = 0;
        if (fCheck.exists()) {
            // Example: a 3000-byte temp file gives nPos 3000 and the header bytes=3000-.
            nPos = fCheck.length();
        }

        // Resume from the bytes already written to the temp file
        httpGet.addHeader("Range", "bytes=" + nPos + "-");

        downloading = true;
        InputStream is = null;
        RandomAccessFile oSavedFile = null;
        try {
            response = httpClient.execute(httpGet);
            int respCode = response.getStatusLine().getStatusCode();
            if (respCode == 200 || respCode == 206) {
                HttpEntity entity = response.getEntity();
                // A 200 reply carries the whole body, so writing starts over at the beginning.
                if (respCode == 200) nPos = 0;
                long nFileLength = entity.getContentLength();
                // With 206 the entity length covers only the remaining bytes, so adding the offset
                // gives the full size: 7000 remaining after 3000 gives nEnd 10000. If the server
                // sends no length, the library reports a negative value and nEnd falls below nPos.
                long nEnd = nFileLength + nPos;
                byte[] scBuf = new byte[4096];
                oSavedFile = new RandomAccessFile(saveFile, "rw");
                oSavedFile.seek(nPos);
                is = entity.getContent();
                int readCount = -1;
                // Ends when read returns -1 at end of stream; a read returning 0 also ends it.
                while ((readCount = is.read(scBuf)) > 0) {
                    if (state == DownloadState.RUNNING) {
                        nPos = nPos + readCount;
                        sendProgress(paramUrl, nPos, nEnd);
                        oSavedFile.write(scBuf, 0, readCount);
                    } else if (state == DownloadState.STOP) {
                        nPos = nPos + readCount;
                        sendProgress(paramUrl, nPos, nEnd);
                        oSavedFile.write(scBuf, 0, readCount);
                        break;
                    } else {
                        // Any other state leaves the loop without writing the chunk.
                        break;
                    }
                }
            } else if (respCode != 416) {
                // A 416 reply means the range starts at the end of a temp file that already holds
                // the whole body.
                sendError(paramUrl, getString(R.string.hh_main_file_io_failed));
                downloading = false;
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            sendError(paramUrl, getString(R.string.hh_main_file_io_failed));
            downloading = false;
            return;
        } finally {
            if (oSavedFile != null) {
                try {
                    oSavedFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each intent builds its own client, so its connection manager is shut down here.
            httpClient.getConnectionManager().shutdown();
        }
        // Outcome follows the state at this moment, not whether the stream ended; a response other
        // than 200, 206 or 416 has already been reported as an error.
        if (state == DownloadState.STOP) {
            sendStop(paramUrl);
        } else if (state == DownloadState.RUNNING) {
            // Forgetting the URL means the next request for it builds a fresh file name.
            removeDownloadRecord(this, paramUrl);
            // Strips the last .tmp, e.g. /d/a_1.apk.tmp becomes /d/a_1.apk.
            String fileName = saveFile.substring(0, saveFile.lastIndexOf(".tmp"));
            File downloadFile = new File(fileName);
            File tmpDownloadFile = new File(saveFile);
            tmpDownloadFile.renameTo(downloadFile);

            sendComplete(paramUrl);
        } else if (state == DownloadState.DELETE) {
            File f = new File(saveFile);
            // Deletes the partial file and forgets the URL, so a later add starts again from byte
            // 0.
            f.delete();
            sendDelete(paramUrl);
            removeDownloadRecord(this, paramUrl);
        } else {
            removeDownloadRecord(this, paramUrl);
        }

        downloading = false;
    }

    public void sendStop(String url) {
        Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
        intent.putExtra(KEY_MSG_TYPE, VAL_MSG_TASK_STOP);
        intent.putExtra(KEY_DOWN_URL, url);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    public void sendDelete(String url) {
        Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
        intent.putExtra(KEY_MSG_TYPE, VAL_MSG_TASK_DELETE);
        intent.putExtra(KEY_DOWN_URL, url);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    public void sendError(String url, String errMsg) {
        Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
        intent.putExtra(KEY_MSG_TYPE, VAL_MSG_TASK_ERR);
        intent.putExtra(KEY_DOWN_URL, url);
        intent.putExtra(KEY_ERR_MSG, errMsg);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    public void sendProgress(String url, long progress, long total) {
        Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
        intent.putExtra(KEY_MSG_TYPE, VAL_MSG_UPDATE_PROGRESS);
        intent.putExtra(KEY_DOWN_URL, url);
        intent.putExtra(KEY_TASK_PROGRESS, progress);
        intent.putExtra(KEY_TASK_TOTAL, total);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    public final void saveRecord(String paramUrl, String saveFile) {
        DownloadPrefs prefs = DownloadPrefs.getInstance(this);
        // Overwrites any earlier path stored for the same URL.
        prefs.putString(paramUrl, saveFile);
    }

    /**
     * Returns dir/name.tmp, where name is the text after the URL's last slash, or a numbered
     * variant when that name or its .tmp is taken. Returns null for empty inputs, a directory that
     * cannot be created, or a URL whose last slash is at index 0 or within its last two
     * characters.
     */
    public final String buildTempFilePath(String url, String dir) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            boolean success = dirFile.mkdirs();
            if (!success) {
                return null;
            }
        }
        int p = url.lastIndexOf("/");
        if (p <= 0 || p >= url.length() - 2) return null;
        String fileName = url.substring(p + 1);
        if (TextUtils.isEmpty(fileName)) return null;
        // Drops one trailing separator so the joins below don't double it; a lone root separator
        // is kept.
        if (dir.endsWith(File.separator) && dir.length() > 1) {
            dir = dir.substring(0, dir.length() - 1);
        }
        String result = dir + File.separator + fileName + ".tmp";

        File tmpFile = new File(result);
        File saveFile = new File(dir + File.separator + fileName);
        if (!tmpFile.exists() && !saveFile.exists()) {
            return result;
        }
        String fileNameWithoutExt = getFileNameWithoutExtension(fileName);
        String fileExt = getFileExtension(fileName);
        // Numbered names need both parts, so a name without a dot, or one ending in a dot, gets
        // null here.
        if (TextUtils.isEmpty(fileNameWithoutExt) || TextUtils.isEmpty(fileExt)) {
            return null;
        }
        // Look for a free numbered name; fall back to the plain name if none is found
        for (int i = 1; i < MAX_RENAME_ATTEMPTS; i++) {
            // Example: for a.apk with a.apk already present, tries a_1.apk.tmp, then a_2.apk.tmp,
            // and so on.
            String candidate = dir + File.separator + fileNameWithoutExt + "_" + i + "." + fileExt + ".tmp";
            tmpFile = new File(candidate);
            saveFile = new File(dir + File.separator + fileNameWithoutExt + "_" + i + "." + fileExt);
            if (!saveFile.exists() && !tmpFile.exists()) {
                return candidate;
            }
        }
        return result;
    }

    public String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;

        // Uses the last dot, so archive.tar.gz gives gz; null when there is no dot or the dot is
        // the last character.
        int p = fileName.lastIndexOf(".");
        if (p < 0 || p >= fileName.length() - 1) {
            return null;
        }
        return fileName.substring(p + 1);
    }

    public String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;

        // Uses the last dot, so archive.tar.gz gives archive.tar; a leading dot gives an empty
        // string.
        int p = fileName.lastIndexOf(".");
        if (p < 0) {
            return null;
        }
        return fileName.substring(0, p);
    }

    public void sendComplete(String paramUrl) {
        Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
        intent.putExtra(KEY_MSG_TYPE, VAL_MSG_TASK_COMPLETE);
        intent.putExtra(KEY_DOWN_URL, paramUrl);

        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    /**
     * Its onReceive is empty, so every broadcast it gets is ignored.
     */
    public static class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // Stop and delete only change the shared state, which the running onHandleIntent notices
        // at its next chunk; these intents are still queued to onHandleIntent.
        if (action.equalsIgnoreCase(STOP_TASK)) {
            state = DownloadState.STOP;
        } else if (action.equalsIgnoreCase(DELETE_TASK)) {
            state = DownloadState.DELETE;
        } else {
            // A download is already in progress; the new request is not queued
            if (downloading) {
                // START_NOT_STICKY: the system does not restart the service for this request.
                return START_NOT_STICKY;
            }
            state = DownloadState.RUNNING;
        }
        // Shared by all instances because it is static.
        lastStartId = startId;
        // The superclass queues the intent for onHandleIntent on the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }
}
