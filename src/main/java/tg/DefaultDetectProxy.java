/*
 * Wraps a speech-detection client and a keyword-spotting model manager behind an integer state
 * machine: 0 default, 1 creating, 2 initialised, 3 detection starting, 4 ready, 5 error, as listed
 * in DetectState. Creation and init run once on a private single-thread executor. Start and
 * parameter requests made before init succeeds wait in pendingQueue and run when init returns code
 * 0. A stop requested while detection is still starting waits in deferredStops until
 * DetectStatusListener reports ready. PCM frames reach both engines only in the ready state, and
 * detected words go to the two listeners.
 */
package tg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.speechdetect.kws.KwsModelManager;
import com.weltetor.speechdetect.SpeechDetectClient;
import com.weltetor.speechdetect.SpeechDetectStatusChangeListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class DefaultDetectProxy implements SpeechDetector
{
  public static final String TAG = "DefaultDetectProxy -> ";
  public final Context context;
  /**
   * Created lazily and then reused, so enqueueUnique finds the same object again and a repeated
   * request moves one entry instead of adding a second.
   */
  public Runnable startPending;
  public Runnable stopPending;
  public volatile SpeechDetectClient detectClient;
  public volatile KwsModelManager kwsManager;
  public boolean initStarted;
  public rg.WordsDetectListener listener;
  public ig.AudioFileManager.FileEventListener wordsListener;
  /**
   * pendingQueue holds work waiting for init to succeed, deferredStops holds the stop waiting for
   * the ready event; each list also serves as its own lock.
   */
  public final List<Runnable> pendingQueue;
  public final List<Runnable> deferredStops;
  public UpdateParamsPending updateParamsPending;
  public final DetectStatusListener detectListener;
  public ExecutorService executor;
  /**
   * Volatile because the init task and the status callbacks write it while the public methods read
   * it.
   */
  public volatile int state;

  public DefaultDetectProxy(Context paramContext) {
    this.pendingQueue = new LinkedList();
    this.deferredStops = new LinkedList();

    this.detectListener = new DetectStatusListener();
    this.state = 0;

    // The single thread runs the init task and the words-detected callbacks in the order they are
    // submitted.
    this.executor = Executors.newSingleThreadExecutor(new ThreadFactory()
    {
      @Override
      public Thread newThread(@NonNull Runnable paramRunnable) {
        return new Thread(paramRunnable, "app-recorder-processor-speech_detector");
      }
    });
    this.context = paramContext;
  }

  private void initDetector() {
    // Even if start() is called again while state is still 0, only one creation task is ever
    // submitted.
    if (this.initStarted) {
      return;
    }

    this.initStarted = true;

    this.executor.execute(new Runnable() {
      @Override
      public void run() {
        DefaultDetectProxy.this.detectClient = SpeechDetectClient.newInstance(DefaultDetectProxy.this.context);
        DefaultDetectProxy.this.kwsManager = new KwsModelManager(DefaultDetectProxy.this.context);
        DefaultDetectProxy.this.kwsManager.setFileEventListener(DefaultDetectProxy.this.wordsListener);
        vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "init -> create instance finish" });

        // Set before init so that a start() arriving now only queues and does not submit init
        // again.
        DefaultDetectProxy.this.state = 1;

        int code = DefaultDetectProxy.this.detectClient.init(DefaultDetectProxy.this.detectListener, null);
        DefaultDetectProxy.this.kwsManager.prepare();
        vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "init finish, resultCode = " + code });

        // A non-zero code leaves state at 1 and the queue untouched, so later start() calls only
        // add to the queue.
        if (code == 0) {
          DefaultDetectProxy.this.state = 2;
          DefaultDetectProxy.drainQueue(DefaultDetectProxy.this.pendingQueue, DefaultDetectProxy.this.pendingQueue);
        }
      }
    });
  }

  @Override
  public void setWordsListener(ig.AudioFileManager.FileEventListener paramFileEventListener) {
    this.wordsListener = paramFileEventListener;

    // If the manager does not exist yet, the init task installs the stored listener when it
    // creates the manager.
    if (this.kwsManager != null)
      this.kwsManager.setFileEventListener(paramFileEventListener);
  }

  @Override
  public void start() {
    vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "startDetect : mState = " + this.state });

    switch (this.state) {
    case 0:
    case 1:
      if (this.startPending == null) {
        this.startPending = new StartDetectPending();
      }
      enqueueUnique(this.pendingQueue, this.startPending, this.pendingQueue);

      // At state 1 the running init task drains the queue itself, so only state 0 submits it.
      if (this.state == 0)
        initDetector();
      break;
    // States 3, 4 and 5 match no case, so start() while starting, ready or failed does nothing.
    case 2:
      this.state = 3;

      this.detectClient.startDetect(null, this.detectListener);
      this.kwsManager.onStartDetect();
      break;
    }
  }

  private void applyParams(String paramString) {
    try {
      JSONObject localJSONObject = new JSONObject(paramString);
      // Every params object gets the public key before reaching the client; a parse or client
      // failure is logged and swallowed.
      localJSONObject.put("pub_key", vg.AsrConfig.PUBLIC_ASR_KEY);
      this.detectClient.updateParams(localJSONObject);
    } catch (Exception e) {
      vg.LogUtil.logError("DefaultDetectProxy -> Failed to updateSpeechDetectParams", e);
    }
  }

  @Override
  public void stop() {
    vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "performStopDetect : mState = " + this.state });

    // Example: start() at state 0, then stop() before init finishes, removes startPending, so the
    // drain after init starts nothing and state stays 2.
    switch (this.state) {
    case 0:
    case 1:
    case 2:
      if (this.startPending != null) {
        synchronized (this.pendingQueue) {
          this.pendingQueue.remove(this.startPending);
        }
      }
      break;
    // At state 3 the client has not yet reported ready, so the stop waits until status 20000
    // drains deferredStops; state 5 matches no case and is ignored.
    case 3:
      if (this.stopPending == null)
        this.stopPending = new StopDetectPending();
      enqueueUnique(this.deferredStops, this.stopPending, this.deferredStops);
      break;
    case 4:
      performStop();
    }
  }

  @Override
  public void setListener(rg.WordsDetectListener paramListener) {
    this.listener = paramListener;
  }

  @Override
  public boolean isDetectReady() {
    return this.state == 4;
  }

  @Override
  public void feedPcmFrame(byte[] pcmFrame, int size) {
    // Frames in any other state are dropped; an exception from either engine is logged rather than
    // thrown to the caller.
    if (this.state == 4) try {
        this.kwsManager.feedPcm(pcmFrame, size);
        this.detectClient.sendData(pcmFrame, SpeechDetector.EMPTY_TTS_FRAME, 0);
      } catch (Exception e) {
        vg.LogUtil.logError("DefaultDetectProxy -> handle8kPcmFrame exception. ", e);
      }
  }

  @Override
  public void updateParamsAsync(String paramString)
  {
    // States 2 to 4 apply the params at once, 0 and 1 only queue them, and 5 returns before
    // queuing.
    switch (this.state) {
    case 2:
    case 3:
    case 4:
      applyParams(paramString);
      break;
    case 0:
    case 1:
      break;
    default:
      return;
    }
    // One shared pending object means setParams overwrites: calls with "a" then "b" before init
    // leave one entry, and the drain applies only "b".
    if (this.updateParamsPending == null) {
      this.updateParamsPending = new UpdateParamsPending();
    }
    this.updateParamsPending.setParams(paramString);
    enqueueUnique(this.pendingQueue, this.updateParamsPending, this.pendingQueue);
  }

  public final void performStop()
  {
    // Returning to 2 lets the next start() call startDetect directly instead of queuing.
    this.state = 2;

    this.detectClient.stopDetect();
    this.kwsManager.onStopDetect();

    onDetectStateChanged();
  }

  /**
   * Empty hook: runs after a stop has completed and state is back at 2.
   */
  public void onDetectStateChanged()
  {
  }

  /**
   * Empty hook: runs after state becomes 4 and before deferred stops are replayed.
   */
  public void onDetectReady()
  {
  }

  // Moves the task to the end of the list, adding it if it is not there yet.
  public static void enqueueUnique(List<Runnable> list, Runnable task, Object lock) {
    // Callers pass the list itself as the lock, the same monitor drainQueue and stop() use;
    // indexOf relies on equals, which the pending classes do not override, so matching is by
    // identity.
    synchronized (lock) {
      int index = list.indexOf(task);
      if (index != -1) {
        list.remove(index);
      }
      list.add(task);
    }
  }

  public static void drainQueue(List<Runnable> queue, Object lock) {
    synchronized (lock) {
      if (queue.isEmpty()) {
        return;
      }

      // Copying and clearing first means a task that re-enqueues itself lands in the emptied list,
      // not in this pass; tasks run while the lock is held, so other enqueues and removals wait
      // until all finish.
      List copy = new LinkedList();
      copy.addAll(queue);
      queue.clear();

      for (Iterator it = copy.iterator(); it.hasNext(); ) {
        Runnable r = (Runnable)it.next();
        vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "runPendings : " + r.getClass().getName() });
        r.run();
      }
    }
  }

  public class UpdateParamsPending implements Runnable
  {
    public String params;
    public UpdateParamsPending()
    {
    }

    public void setParams(String paramString) {
      this.params = paramString;
    }

    @Override
    public void run() {
      vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "UpdateParamsPending -> run" });

      DefaultDetectProxy.this.applyParams(this.params);
      // Re-adding itself leaves this entry in pendingQueue after the drain that ran it.
      DefaultDetectProxy.enqueueUnique(DefaultDetectProxy.this.pendingQueue, this, DefaultDetectProxy.this.pendingQueue);
    }
  }

  public class StartDetectPending implements Runnable
  {
    public StartDetectPending()
    {
    }

    @Override
    public void run() {
      vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "StartDetectPending -> run" });

      // State stays 3 until the client sends status 20000.
      DefaultDetectProxy.this.state = 3;
      DefaultDetectProxy.this.detectClient.startDetect(null, DefaultDetectProxy.this.detectListener);
      DefaultDetectProxy.this.kwsManager.onStartDetect();
    }
  }

  public class StopDetectPending implements Runnable
  {
    public StopDetectPending()
    {
    }

    @Override
    public void run() {
      vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "StopDetectPending -> run" });

      DefaultDetectProxy.this.performStop();
    }
  }

  public class DetectStatusListener
    implements SpeechDetectStatusChangeListener
  {
    public DetectStatusListener()
    {
    }

    @Override
    public void onEventStatusChange(int statusCode, final Object payload) {
      switch (statusCode) {
      case 20000:
        vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "detector is ready to detect" });
        // The ready hook runs before deferred stops are replayed, so a stop requested at state 3
        // executes right after and returns state to 2.
        DefaultDetectProxy.this.state = 4;

        DefaultDetectProxy.this.onDetectReady();
        DefaultDetectProxy.drainQueue(DefaultDetectProxy.this.deferredStops, DefaultDetectProxy.this.deferredStops);
        break;
      case 20001:
        vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "words detected: ", payload.toString() });

        if (DefaultDetectProxy.this.listener != null) {
          // The words listener is called on the executor thread, while wordsListener below is
          // called directly on the thread delivering this status.
          DefaultDetectProxy.this.executor.execute(new Runnable() {
            @Override
            public void run() {
              DefaultDetectProxy.this.listener.onWordsDetected(payload);
            }
          });
        }
        ig.AudioFileManager.FileEventListener wordsListener = DefaultDetectProxy.this.wordsListener;
        if (wordsListener != null) {
          wordsListener.onFileClosed(payload.toString());
        }
        break;
      }
    }

    @Override
    public void onError(int errorType, int errorCode, Object errorMsg) {
      vg.LogUtil.log(new String[] { "DefaultDetectProxy -> ", "detector error: " + errorType + ",  " + errorCode + ",  " + errorMsg });
      // From state 5 on, start, stop, updateParamsAsync and feedPcmFrame do nothing; clearing
      // discards queued starts and params.
      DefaultDetectProxy.this.state = 5;

      synchronized (DefaultDetectProxy.this.pendingQueue) {
        DefaultDetectProxy.this.pendingQueue.clear();
      }
    }
  }

  /**
   * Named values for the state field; they are not referenced in the class, which compares raw
   * numbers.
   */
  public static abstract interface DetectState
  {
    public static final int INIT_SUCC = 2;
    public static final int INIT_ERR = 5;
    public static final int INIT_PREPARE = 1;
    public static final int DEFAULT = 0;
    public static final int DETECT_READY = 4;
    public static final int DETECT_PREPARE = 3;
  }
}
