/*
 * Runs the on-device speech engine as a process-wide singleton. getInstance binds it to a context,
 * loads config and opens the database helper. initWithListener or initEngine then builds a data
 * organizer whose kind follows SpeechConfig.isOffline(), and initPlayer attaches a player that
 * reads from that organizer. A static single-thread executor and downloader are shared by all
 * callers. Voice data files are fetched to a temporary .bak path under .tts, checked against their
 * MD5, then renamed and registered, with a tracking event for the outcome.
 */
package jx;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.download.DownloadException;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.Utils;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kx.EventTracker;

import lx.DataOrganizer;
import lx.EmbeddedDataOrganizer;
import lx.ProgressListener;
import lx.TrackEvent;

import mx.ModelManager;

import nx.OfflineDataOrganizer;

import ox.DataItem;

import px.DbHelper;

import qx.DownloadListener;
import qx.DownloadRequest;
import qx.Downloader;

import ux.FileUtils;
import ux.ListUtils;

import wx.PlayerListener;
import wx.StreamPlayer;

import xx.OfflineStreamPlayer;

public class EmbeddedSpeechSynthesizer extends SpeechSynthesizer {

    /**
     * Shared by every caller. It is created lazily in getInstance or initEngine, and
     * releaseSynthesizer sets it back to null so a later call makes a fresh one.
     */
    public static ExecutorService executor;
    /**
     * Reassigned and re-initialized with the current context on each getInstance call;
     * downloadItem uses it, so getInstance must run first.
     */
    public static Downloader downloader;

    /**
     * Always returns the same instance. A new context clears the organizer so the next
     * initOrganizer rebuilds it for that context, and config is loaded again. The listener
     * argument is not stored here. The database helper is fetched and opened on every call, not
     * only the first.
     */
    public static EmbeddedSpeechSynthesizer getInstance(Context context, String voiceName, SpeechSynthesizerListener listener) {
        EmbeddedSpeechSynthesizer tts = SingletonHolder.INSTANCE;
        downloader = Downloader.getInstance();
        downloader.init(context);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (tts.context != context) {
            tts.context = context;
            tts.dataOrganizer = null;
            initData(context);
        }
        if (!tts.voiceName.equals(voiceName)) {
            tts.voiceName = voiceName;
        }
        tts.dbHelper = DbHelper.getInstance(tts.context);
        tts.dbHelper.open();
        return tts;
    }

    public static void initData(Context context) {
        SpeechLogger.logD("EmbeddedSpeechSynthesizer---initdata()");
        SpeechConfig.getInstance().init();
    }

    @Override
    public void initOrganizer(boolean isAutoPlay, ProgressListener listener) {
        dataOrganizer = getDataOrganizer();
        dataOrganizer.setListener(listener);
        dataOrganizer.setAutoPlay(isAutoPlay);
    }

    /**
     * Reuses the current organizer only when its class matches the current offline setting. If the
     * setting changes between calls, the organizer is replaced; for example, an
     * EmbeddedDataOrganizer left over after going offline is swapped for a new
     * OfflineDataOrganizer.
     */
    public final DataOrganizer getDataOrganizer() {
        if (SpeechConfig.isOffline()) {
            if (!(dataOrganizer instanceof OfflineDataOrganizer)) {
                dataOrganizer = new OfflineDataOrganizer(context, sessionId);
                SpeechLogger.logE("  create  OffLineDataOrganizer  ");
            }
        } else {
            if (!(dataOrganizer instanceof EmbeddedDataOrganizer)) {
                dataOrganizer = new EmbeddedDataOrganizer(context, sessionId);
                SpeechLogger.logE("  create  EmbeddedSpeechDataOrganizer ");
            }
        }
        return dataOrganizer;
    }

    @Override
    public void initWithListener(boolean isAutoPlay, ProgressListener listener, SpeechSynthesizerListener speechSynthesizerListener) {
        if (this.listener != speechSynthesizerListener) {
            this.listener = speechSynthesizerListener;
        }
        initOrganizer(isAutoPlay, listener);
    }

    /**
     * Works only when engineState is 1; otherwise it returns 2003 without touching the organizer.
     * The organizer is set up with auto-play off and no progress listener, then asked for its
     * status with the flag. A nonzero status is logged and returned as the error.
     */
    @Override
    public int initEngine(boolean isAutoPlay) {
        if (engineState != 1) {
            return 2003;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        SpeechLogger.logD("initEngine forceReInit: " + (isAutoPlay ? "true" : "false"));
        initOrganizer(false, null);
        int error = dataOrganizer.getStatus(isAutoPlay);
        if (error != 0) {
            SpeechLogger.logE("init error: " + error);
        }
        return error;
    }

    /**
     * A model that fails verification gives 2010, a missing organizer gives 2002, and otherwise
     * the result is the organizer's own load result.
     */
    @Override
    public int loadModel(String modelPath) {
        if (ModelManager.getInstance().verifyModel(modelPath) != 0) {
            return 2010;
        }
        if (dataOrganizer != null) {
            return dataOrganizer.load(modelPath);
        }
        return 2002;
    }

    @Override
    public void initPlayer(PlayerListener listener) {
        SpeechLogger.logD("initPlayer");
        createPlayer(listener);
        playerReady = true;
    }

    /**
     * Needs the organizer from initOrganizer: the offline branch passes its buffer and the online
     * branch casts it to EmbeddedDataOrganizer. Offline keeps an existing OfflineStreamPlayer and
     * only calls play again, while online always stops any old player and starts a new one.
     */
    public final void createPlayer(PlayerListener listener) {
        if (SpeechConfig.isOffline()) {
            if (!(player instanceof OfflineStreamPlayer)) {
                player = new OfflineStreamPlayer(dataOrganizer.getBuffer(), sessionId, listener);
                SpeechLogger.logD("  init  OffLineSpeechPlayer ........");
            }
            player.play();
        } else {
            if (player != null) {
                player.stop();
            }
            player = new StreamPlayer((EmbeddedDataOrganizer) dataOrganizer, sessionId, listener);
            player.play();
        }
    }

    @Override
    public int getEngineType() {
        // Reports 1 for this engine, where the online synthesizer reports 0.
        return 1;
    }

    @Override
    public int initEngine() {
        // Defaults the flag to true for the organizer's status check.
        return initEngine(true);
    }

    /**
     * The organizer is cancelled and released before the executor stops; then the database is
     * closed and the player dropped.
     */
    @Override
    public void releaseSynthesizer() {
        cancel();
        if (dataOrganizer != null) {
            dataOrganizer.release();
            dataOrganizer = null;
        }
        // A graceful shutdown comes first with up to 60 seconds of waiting, then a forced one with
        // another 60 seconds. The finally block forces shutdown again and nulls the field even
        // after an interrupt, so a later getInstance or initEngine creates a new executor.
        if (executor != null) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            } finally {
                executor.shutdownNow();
                executor = null;
            }
        }
        synchronized (dbHelper) {
            if (dbHelper != null) {
                if (!dbHelper.isClosed()) {
                    dbHelper.close();
                    // The shared helper instance is released only when the connection was still
                    // open and has just been closed.
                    DbHelper.releaseInstance();
                }
            }
        }
        player = null;
    }

    /**
     * Handles the outcome of one data item's download. onError and onCompleted both work on the
     * path item.dataPath plus .bak under .tts, which matches the temp path set in downloadItem.
     */
    public static class DownloadCallback implements DownloadListener {
        public DataItem item;

        public DownloadCallback(DataItem item) {
            this.item = item;
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            SpeechLogger.logD(" onConnected --total==" + total + "--isRangeSupport==" + isRangeSupport);
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            SpeechLogger.logD(" onProgress --finished==" + finished + "--total==" + total + "--progress==" + progress);
        }

        @Override
        public void onError(DownloadException e) {
            // A failed download leaves at most a partial temp file, which is removed so it is
            // never taken for data. The error event is sent only when an exception object is
            // given.
            File file = new File(Utils.getFileName(SingletonHolder.INSTANCE.context, ".tts/" + item.dataPath + ".bak"));
            if (file.exists()) {
                file.delete();
            }
            if (e != null) {
                reportError(e.getErrorCode(), e.getErrorMessage());
            }
        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onCompleted() {
            boolean verified = false;
            try {
                File file = new File(Utils.getFileName(SingletonHolder.INSTANCE.context, ".tts/" + item.dataPath + ".bak"));
                // keep the temporary file only if its checksum matches
                if (item.md5.equals(FileUtils.getMd5(file))) {
                    // Renaming drops the .bak suffix; for example, .tts/voice.dat.bak becomes
                    // .tts/voice.dat.
                    File newFile = new File(Utils.getFileName(SingletonHolder.INSTANCE.context, ".tts/" + item.dataPath));
                    file.renameTo(newFile);

                    TtsDataManager.register(item);
                    verified = true;
                } else {
                    file.delete();
                    SpeechLogger.logE("downLoad delete : " + item.dataPath);
                }
                SpeechLogger.logE("downLoad completed ...");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The success event is reported only when the checksum matched and the file was
            // registered.
            if (verified) {
                reportSuccess();
            }
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onResumed() {

        }

        /**
         * Both events are skipped when item is null; the error event carries the code, message and
         * data path.
         */
        public final void reportError(int errorCode, String msg) {
            if (item != null) {
                TrackEvent event = new TrackEvent.Builder()
                        .setEventId("event_tts_download_star_error")
                        .addAttr("code", errorCode)
                        .addAttr("error_message", msg)
                        .addAttr("filePath", item.dataPath)
                        .build();
                EventTracker.track(event);
            }
        }

        public final void reportSuccess() {
            if (item != null) {
                TrackEvent event = new TrackEvent.Builder()
                        .setEventId("event_tts_download_star_success")
                        .addAttr("filePath", item.dataPath)
                        .build();
                EventTracker.track(event);
            }
        }
    }

    /**
     * Nothing happens for an empty list; otherwise each item is downloaded to its own dataPath
     * with one request per item.
     */
    public static void downloadAll(List<DataItem> dataList) {
        if (ListUtils.isNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                downloadItem(dataList.get(i), dataList.get(i).dataPath);
            }
        }
    }

    /**
     * Creates the .tts directory if needed, then downloads into it through the temp name
     * item.dataPath plus .bak; filePath is passed separately to the downloader.
     */
    public static void downloadItem(DataItem item, String filePath) {
        File downLoadDir = new File(Utils.getFileName(SingletonHolder.INSTANCE.context, ".tts/"));
        if (!downLoadDir.exists()) {
            downLoadDir.mkdirs();
        }

        DownloadRequest request = new DownloadRequest.Builder()
                .setTempPath(item.dataPath + ".bak")
                .setUrl(item.url)
                .setDirectory(downLoadDir)
                .build();

        downloader.download(request, filePath, new DownloadCallback(item));
    }


    /**
     * Holder-class idiom: the instance is built when the holder is first used, and JVM class
     * initialization makes that happen once.
     */
    public static final class SingletonHolder {
        public static final EmbeddedSpeechSynthesizer INSTANCE = new EmbeddedSpeechSynthesizer();
    }
}
