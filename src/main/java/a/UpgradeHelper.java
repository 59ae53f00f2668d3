/*
 * Checks a model's version endpoint and, when the option's source is "installed" and isContained()
 * is false, or the local version is older, downloads, verifies, unpacks and installs the new
 * package. checkUpgrade fetches and parses the JSON reply, then passes url, directory, version and
 * signature to addDownloadTask. addDownloadTask queues a download task with a listener and starts
 * one worker thread if none is alive. The worker runs queued tasks one at a time, while the
 * listener checks the zip's signature, unzips it, lets ensureModel keep or drop it, deletes the
 * zip and reports to the caller. A per-URL counter shared by checks and downloads caps how often
 * one URL is used.
 */
package a;

import android.content.Context;
import android.text.TextUtils;

import com.anbase.downup.trans.hundredthirteengomzpfq_2;
import com.didi.aoe.model.ModelOption;
import com.didichuxing.foundation.io.hundredthirteensegco_2;
import com.didichuxing.foundation.net.rpc.http.hundredthirteenfhsyc_2;
import com.didichuxing.foundation.net.rpc.http.hundredthirteentfkejwpi_2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import util.FileUtils;
import util.HttpHelper;
import util.SignUtils;
import util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;

/**
 * 升级帮助
 */
public class UpgradeHelper {
    /**
     * Per-URL use counts, raised by every checkFlowLimit call for version-check and download URLs
     * alike; this class never lowers or clears them.
     */
    public HashMap<String, Integer> urlCheckCounts = new HashMap<>();
    /* 同一 url 允许的最多检查次数 */
    public static final int flowLimit = 3;

    public final Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("UpgradeHelper");
    /**
     * Eagerly created shared instance, so all callers share the counters, queue and worker below.
     */
    public static UpgradeHelper instance = new UpgradeHelper();

    public static UpgradeHelper getInstance() {
        return instance;
    }

    /**
     * FIFO of pending downloads; the head stays queued while it runs, because the worker only
     * peeks and removal happens in the listener or the worker's failure path.
     */
    public Queue<ModelDownloader.DownloadTask> taskQueue = new ConcurrentLinkedQueue<>();

    // 依次执行下载队列的工作线程
    public Thread workerThread;

    // 每个下载任务自己的回调
    public final Map<ModelDownloader.DownloadTask, ModelManager.Upgrade.Callback> taskCallbacks = new ConcurrentHashMap<>();

    /**
     * 检查更新
     */
    public void checkUpgrade(final Context context, final ModelOption modelOption,
                             final ModelManager.Upgrade.Callback notify) {
        // The fourth and later checks of one URL stop here; only an installed, uncontained model
        // gets an explicit false, other options get no callback.
        if (checkFlowLimit(modelOption.getVersionCheckUrl())) {
            if ("installed".equals(modelOption.getSource()) && !modelOption.isContained()) {
                notify.onResult(false);
            }
            return;
        }

        // Both callbacks below report false on error, but an empty body or a reply lacking
        // upgradeUrl or sign returns without calling notify.
        HttpHelper.getInstance(context).get(modelOption.getVersionCheckUrl(),
                new hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2() {
                    @Override
                    public void onSuccess(hundredthirteentfkejwpi_2 response) {
                        try {
                            InputStream is = response.hundredthirteenjwxtmua().getContent();
                            // The response content is read into one string before parsing.
                            String strResp = new hundredthirteensegco_2().deserialize(is);
                            if (TextUtils.isEmpty(strResp)) {
                                logger.info("strResp is empty");
                                return;
                            }

                            UpgradeInfo upgradeInfo = new UpgradeInfo();
                            logger.info("strResp:" + strResp);

                            // Fields are looked up at any depth, so {"data":{"version":"2.0"}}
                            // yields version "2.0" just as a top-level key would.
                            JSONObject json = new JSONObject(strResp);
                            upgradeInfo.size = findLong(json, "size");
                            upgradeInfo.upgradeUrl = findString(json, "upgradeUrl");
                            upgradeInfo.version = findString(json, "version");
                            upgradeInfo.sign = findString(json, "sign");
                            if (TextUtils.isEmpty(upgradeInfo.upgradeUrl) || TextUtils.isEmpty(upgradeInfo.sign)) {
                                logger.info("checkUpgrade resp is empty.");
                                return;
                            }

                            logger.info("oldVersion(" + modelOption.getVersion() + ") vs newVersion(" + upgradeInfo.version + ") ");

                            /* 如果是内置的且版本不包含，不用检查直接下载 */
                            if (("installed".equals(modelOption.getSource()) && !modelOption.isContained())
                                    || (modelOption.getVersion() != null && upgradeInfo.version != null
                                    && compareVersion(modelOption.getVersion(), upgradeInfo.version) < 0)) {
                                logger.info("url: " + upgradeInfo.upgradeUrl);
                                // Reached only when the version is strictly newer, or when the
                                // installed model is not contained regardless of version; equal
                                // versions trigger no download.
                                addDownloadTask(context, upgradeInfo.upgradeUrl, modelOption.getModelDir(), upgradeInfo.version, upgradeInfo.sign, notify);
                            }
                        } catch (Exception e) {
                            logger.error(e.toString());
                            notify.onResult(false);
                        }
                    }

                    @Override
                    public void onFailure(HttpRpcRequest error, IOException exception) {
                        logger.error(exception.toString());
                        notify.onResult(false);
                    }
                });
    }

    /**
     * Example: modelDir "ocr", version "2.1" gives <model root>/ocr_2.1.zip, the same name as
     * taskKeyOf plus ".zip" under the root.
     */
    public final String buildZipPath(Context context, String modelDir, String version) {
        return FileUtils.getModelRootDir(context) + File.separator + modelDir + "_"
                + version + ".zip";
    }

    /**
     * 校验解压出的模型，有效则放入模型目录，否则删除
     */
    public final boolean ensureModel(final Context context, final String path) {

        // path is a directory name relative to the model root, as produced by taskKeyOf; any case
        // other than a recognised model with a matching option and file deletes it and returns
        // false.
        if (ModelLoader.getInstance().hasModel(context, path)) {
            ModelOption modelOption = ModelLoader.getInstance().findModelOption(context, path);
            if (modelOption != null && ModelLoader.getInstance().hasMatchingModelFile(context, modelOption, path)) {
                // The unpacked directory is handed to FileUtils.replaceModelDir under the modelDir
                // named by the model's own option, not by the download request.
                FileUtils.replaceModelDir(FileUtils.getModelRootDir(context), modelOption.getModelDir(), path);
                return true;
            } else {
                FileUtils.deleteDir(FileUtils.getModelRootDir(context), path);
                return false;
            }
        } else {
            FileUtils.deleteDir(FileUtils.getModelRootDir(context), path);
            return false;
        }
    }

    /**
     * 比较版本号大小
     */
    public int compareVersion(String version1, String version2) {
        try {
            String[] v1s = version1.split("\\.");
            String[] v2s = version2.split("\\.");
            // Segments are compared pairwise only up to the shorter length; any extra segments
            // decide the result at the end.
            int len = Math.min(v1s.length, v2s.length);

            int res = 0;
            for (int i = 0; i < len; i++) {
                // A longer segment counts as larger, so numeric parts compare by magnitude: "1.10"
                // vs "1.9" gives 2 - 1 = 1 at the second segment.
                if ((res = (v1s[i].length() - v2s[i].length())) != 0) {
                    break;
                }
                // Equal-length segments compare lexically, which matches numeric order for digits
                // ("12" < "21") and still gives an order for non-digits.
                if ((res = v1s[i].compareTo(v2s[i])) != 0) {
                    break;
                }
            }

            // With all shared segments equal, the longer version is greater: "1.2" vs "1.2.1"
            // returns 2 - 3 = -1.
            return res == 0 ? v1s.length - v2s.length : res;
        } catch (Exception e) {
            logger.errorWithCause("compareVersion failed:", e);
            // A null argument makes split throw, and the resulting 0 reads as "equal", so no
            // download follows from it.
            return 0;
        }
    }

    /**
     * Every call counts, including ones that then get rejected: with flowLimit 3, calls one to
     * three return false and the fourth returns true.
     */
    public boolean checkFlowLimit(String url) {
        /* 相同的url下载流控制 */
        int hit = 1;
        if (urlCheckCounts.containsKey(url)) {
            hit = urlCheckCounts.get(url) + 1;
        }
        urlCheckCounts.put(url, hit);
        logger.debug("checkFlowProtectionStrategy hit: " + hit + " url:" + url);
        return hit > flowLimit;
    }

    public final boolean isUrlQueued(String url) {
        boolean had = false;
        for (ModelDownloader.DownloadTask t : taskQueue) {
            // A null url never matches, so it is never treated as queued.
            if (url != null && url.equals(t.mUri)) {
                had = true;
            }
        }

        return had;
    }

    public final String taskKeyOf(String modelDir, String version) {
        return modelDir + "_" + version;
    }

    public synchronized void addDownloadTask(final Context context, String url,
                                             final String modelDir, final String version, final String sign, final ModelManager.Upgrade.Callback notify) {
        // The checks short-circuit in order, so an already queued URL does not raise its count;
        // the two path checks reject a modelDir or version that escapes the model root.
        if (isUrlQueued(url) || checkFlowLimit(url)
                || !isInsideModelRoot(context, taskKeyOf(modelDir, version))
                || !isInsideModelRoot(context, taskKeyOf(modelDir, version) + ".zip")) {
            notify.onResult(false);
        } else {
            final ModelDownloader.DownloadTask task = new ModelDownloader.DownloadTask(context, url);

            final String zipPath = buildZipPath(context, modelDir, version);
            // The listener's boolean-argument method does the post-download work; its error method
            // only reports false.
            task.hundredthirteenbefbav(new hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf_2() {
                @Override
                public void hundredthirteenwmoimkg(long sensId,
                                                   hundredthirteengomzpfq_2.hundredthirteenjwxtmua_2 error) {
                    notify.onResult(false);
                }

                @Override
                public void hundredthirteengomzpfq(long sensId, long count) {
                }

                @Override
                public void hundredthirteenjwxtmua(boolean hit) {
                    boolean unpackResult = false;
                    boolean checkValidResult = false;
                    boolean deleteResult = false;
                    try {
                        if (hit) {
                            String zipSign = SignUtils.getFileSign(zipPath);
                            logger.info("addTask zipSign : " + zipSign + " sign: " + sign);
                            // Unpacking happens only when the zip's signature equals the one from
                            // the version reply; a mismatch still falls through to deleting the
                            // zip.
                            if (zipSign != null && zipSign.equals(sign)) {
                                String tempPath = taskKeyOf(modelDir, version);
                                unpackResult = ZipUtils.unzip(zipPath, FileUtils.getModelRootDir(context), tempPath);
                                checkValidResult = ensureModel(context, tempPath);
                            }

                            File zip = new File(zipPath);
                            deleteResult = zip.delete();
                            logger.info("addTask unpackResult:" + unpackResult + " checkValidResult:"
                                    + checkValidResult + " deleteResult:" + deleteResult);
                        }

                        if (notify != null) {
                            // True only when both the unzip and ensureModel succeed; a false hit
                            // reports false without touching files.
                            if (unpackResult && checkValidResult) {
                                notify.onResult(true);
                            } else {
                                notify.onResult(false);
                            }
                        }

                        // Removing the task here lets the worker's next peek move on to the
                        // following download.
                        taskQueue.remove(task);
                        taskCallbacks.remove(task);
                    } catch (Exception e) {
                        logger.errorWithCause("addTask failed:", e);
                        notify.onResult(false);
                    }
                }
            });
            task.hundredthirteenklkvqnl(zipPath);
            // The callback is registered so the worker can still report false if starting or
            // joining this task throws.
            taskCallbacks.put(task, notify);
            taskQueue.add(task);
        }

        // Runs even when the task was rejected, restarting the worker if a previous one has ended.
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        // Holding the same lock as addDownloadTask means a task is either seen
                        // here or added after workerThread is null, in which case addDownloadTask
                        // starts a new worker.
                        synchronized (UpgradeHelper.this) {
                            if (taskQueue.isEmpty()) {
                                workerThread = null;
                                return;
                            }
                        }
                        ModelDownloader.DownloadTask t = taskQueue.peek();
                        try {
                            logger.verbose("addTask start to download: " + t.mUri);
                            /* 检查文件是否已存在 */
                            File localFile = new File(t.mHint);
                            // A leftover file at the task's target is removed first; if removal
                            // fails the task is dropped and its callback gets false.
                            if (localFile.exists()) {
                                if (!localFile.delete()) {
                                    throw new IOException("can not delete " + localFile);
                                }
                            }

                            t.hundredthirteenogckr();
                            Thread curThread = t.hundredthirteenpkuiepyax();
                            // Joining the task's thread keeps downloads strictly one at a time.
                            if (curThread != null && curThread.isAlive()) {
                                curThread.join();
                            }
                        } catch (Exception e) {
                            logger.errorWithCause("addTask failed:", e);
                            taskQueue.remove(t);
                            ModelManager.Upgrade.Callback callback = taskCallbacks.remove(t);
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    }
                }
            };
            workerThread.start();
        }
    }

    private boolean isInsideModelRoot(Context context, String relativePath) {
        try {
            // Canonical paths resolve ".." and links, so modelDir "../x" with version "1" resolves
            // outside the root and is rejected.
            File root = new File(String.valueOf(FileUtils.getModelRootDir(context))).getCanonicalFile();
            File target = new File(root, relativePath).getCanonicalFile();
            // The trailing separator stops a sibling such as "models2" from passing as inside root
            // "models".
            String base = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
            return target.getPath().startsWith(base);
        } catch (IOException e) {
            logger.error(e.toString());
            return false;
        }
    }

    /**
     * Depth-first search in key order; the first match wins, and only nested objects are searched,
     * not arrays.
     */
    public String findString(JSONObject json, String key) throws JSONException {
        for (Iterator iter = json.keys(); iter.hasNext();) {
            String subKey = (String) iter.next();
            if (key.equals(subKey)) {
                return json.getString(subKey);
            }

            Object object = json.get(subKey);
            if (object instanceof JSONObject) {
                String found = findString((JSONObject) object, key);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    public long findLong(JSONObject json, String key) throws JSONException {
        for (Iterator iter = json.keys(); iter.hasNext();) {
            String subKey = (String) iter.next();
            if (key.equals(subKey)) {
                return json.getLong(subKey);
            }

            Object object = json.get(subKey);
            if (object instanceof JSONObject) {
                long found = findLong((JSONObject) object, key);
                // 0 doubles as "not found", so a nested value of 0 is skipped and the search
                // continues with later keys.
                if (found != 0L) {
                    return found;
                }
            }
        }

        return 0L;
    }
}
