/*
 * Relays 8 kHz and 16 kHz PCM frames through the speech detector. When state is 4, each frame goes
 * to the detector together with the next 640-byte TTS frame, and the processed output is forwarded
 * to the registered sink or provider. Otherwise the raw input is forwarded. TTS audio reaches the
 * buffer through the TtsClient callback, but only while state is 4. Atomic flags and counters make
 * each start or error event report at most once per start(), which resets them.
 */
package tg;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ig.AudioProcessorContracts;
import qg.TtsClient;
import qg.TtsManager;
import vg.EventReporter;
import vg.FramePool;
import vg.Logger;

/**
 * Defines a proxy for speech detectors.
 */
public class DetectProxy extends DetectorBase {

  public static final String LOG_TAG = "ACEDetectProxy -> ";

  /**
   * Filled by the TTS callback through append and drained by both feed paths through readFrame, so
   * its methods are synchronized.
   */
  public final TtsBuffer ttsBuffer = new TtsBuffer();
  /**
   * One-shot flags set with compareAndSet, so each event fires at most once until resetState
   * clears them.
   */
  public final AtomicBoolean aec8kStarted = new AtomicBoolean();
  public final AtomicBoolean emptyOutputReported = new AtomicBoolean();
  public final AtomicBoolean errorReported = new AtomicBoolean();
  public final AtomicInteger emptyOutputCount = new AtomicInteger();
  public final AtomicInteger notReadyCount8k = new AtomicInteger();
  public final AtomicBoolean asr16kStarted = new AtomicBoolean();
  public final AtomicBoolean asr16kErrorReported = new AtomicBoolean();
  public final AtomicInteger notReadyCount16k = new AtomicInteger();

  /**
   * Threshold of consecutive bad frames used by the 8 kHz empty-output check and by both not-ready
   * checks.
   */
  public static final int notReadyLimit = 50;
  public TtsClient ttsClient;
  public AudioProcessorContracts.Pcm8kSink pcm8kSink;
  public AudioProcessorContracts.Pcm16kProvider pcm16kProvider;

  public DetectProxy(Context context) {
    super(context);
  }

  /** Called when 8kHz PCM data comes. */
  @Override public void onPcm8kFeed(byte[] buffer, int size) {
    // The keyword manager receives the raw input before any processing, even when no sink is set.
    if (null != kwsManager) {
      kwsManager.feed(buffer, size);
    }
    // Without a sink the detector is never called.
    if (pcm8kSink == null) {
      return;
    }
    // Resetting here means only consecutive not-ready frames count toward the limit.
    if (state == 4) {
      notReadyCount8k.set(0);
      try {
        // Returns EMPTY_TTS_FRAME when nothing is buffered, so the detector always gets a
        // reference frame.
        byte[] tts_frame_next = ttsBuffer.readFrame();
        int output_type = 2;
        byte[] input_array = detector.sendData(buffer, tts_frame_next, output_type);
        if (input_array != null && input_array.length > 0 && pcm8kSink != null) {
          emptyOutputCount.set(0);
          reportAec8kStart();
          pcm8kSink.onPcm8kFeed(input_array, input_array.length);
        } else {
          checkEmptyOutput8k();
        }
        // An empty detector output forwards nothing for this frame, because this return skips the
        // raw passthrough below.
        return;
      } catch (Exception e) {
        emptyOutputCount.set(0);
        reportAec8kError("send_data_exception");
        Logger.e(LOG_TAG + "onPcm8kFeed -> sendData failed.", e);
      }
    }
    else {
      emptyOutputCount.set(0);
      checkNotReady8k();
    }
    // Reached when state is not 4 or when sendData threw.
    if (null != pcm8kSink) {
      pcm8kSink.onPcm8kFeed(buffer, size);
    }
  }

  /**
   * Counts consecutive empty outputs and reports once on the 50th. For example, calls 1 to 49
   * return early, and call 50 reaches compareAndSet. Only the thread that wins that compareAndSet
   * reports.
   */
  public final void checkEmptyOutput8k() {
    if (emptyOutputReported.get()) {
      return;
    }
    if (emptyOutputCount.incrementAndGet() < notReadyLimit) {
      return;
    }
    if (emptyOutputReported.compareAndSet(false, true)) {
      EventReporter.report(
          3,
          2,
          1,
          "aec_8k",
          "continuous_empty_output",
          0);
    }
  }

  /**
   * Shares errorReported with reportAec8kError, so once any 8 kHz error has been reported,
   * counting stops.
   */
  public final void checkNotReady8k() {
    if (errorReported.get()) {
      return;
    }
    if (notReadyCount8k.incrementAndGet() < notReadyLimit) {
      return;
    }
    reportAec8kError("detector_not_ready");
  }

  public final void reportAsr16kStart() {
    if (asr16kStarted.compareAndSet(false, true)) {
      EventReporter.report(
          3,
          1,
          2,
          "asr_16k");
    }
  }

  /**
   * Only the first 16 kHz error, whatever its detail, is reported until the next start.
   */
  public final void reportAsr16kError(String detail) {
    if (asr16kErrorReported.compareAndSet(false, true)) {
      EventReporter.report(
          3,
          3,
          2,
          "asr_16k",
          detail,
          0);
    }
  }

  public final void checkNotReady16k() {
    if (asr16kErrorReported.get()) {
      return;
    }
    if (notReadyCount16k.incrementAndGet() < notReadyLimit) {
      return;
    }
    reportAsr16kError("detector_not_ready");
  }

  public final void reportAec8kError(String detail) {
    if (errorReported.compareAndSet(false, true)) {
      EventReporter.report(
          3,
          3,
          1,
          "aec_8k",
          detail,
          0);
    }
  }

  public final void reportAec8kStart() {
    if (aec8kStarted.compareAndSet(false, true)) {
      EventReporter.report(
          3,
          1,
          1,
          "aec_8k");
    }
  }

  /** Sets a 8kHz PCM sink to receive the cancelled audio stream. */
  public void setPcm8kSink(AudioProcessorContracts.Pcm8kSink sink) {
    this.pcm8kSink = sink;
  }

  /** Sets TTS event listener for detector. */
  public void registerTtsListener(TtsManager.TtsEventListener listener) {
    TtsManager.getInstance().register(listener);
  }

  /** Sets a TTS server. */
  public void connectToTtsServer(String server) {
    Logger.i(LOG_TAG, "connectToTtsServer: " + server);
    // The first call creates the client and its listener. Later calls only change the server on
    // the existing client.
    if (null == ttsClient) {
      ttsClient = new TtsClient(server, 6400);
      ttsClient.setListener(
          new TtsClient.AudioCallback() {
            @Override
            public void onAudio(byte[] data, int size) {
              if (null != data && data.length > 0 && size > 0) {
                // Audio arriving outside state 4 is dropped, so it is never fed to the detector
                // later.
                if (state == 4) {
                  ttsBuffer.append(data, size);
                }
              }
            }
          });
    } else {
      ttsClient.setServer(server);
    }
  }
  /** Sets a 16kHz PCM provider to send the cancelled audio stream. */
  public void setPcm16kProvider(AudioProcessorContracts.Pcm16kProvider provider) {
    this.pcm16kProvider = provider;
  }

  /** Called when 16kHz PCM data comes. */
  public void onPcm16kFeed(byte[] buffer, int size) {
    // Only frames of exactly 640 bytes pass. Any other frame is dropped without reaching the
    // provider.
    if (null == pcm16kProvider || null == buffer || size != 640 ||
        buffer.length < size) {
      return;
    }
    byte[] processed = buffer;
    try {
      if (state == 4 && detector != null) {
        notReadyCount16k.set(0);
        processed = detector.sendData16(buffer, ttsBuffer.readFrame(),
            2);
        // Output of the wrong length is discarded and the unprocessed input is forwarded instead.
        if (null == processed || processed.length != 640) {
          reportAsr16kError("invalid_output");
          processed = buffer;
        }
        else {
          reportAsr16kStart();
          size = processed.length;
        }
      }
      else {
        checkNotReady16k();
      }
    } catch (Throwable e) {
      reportAsr16kError("send_data16_exception");
      processed = buffer;
      Logger.e(LOG_TAG + "onPcm16kFeed -> sendData16 failed.", e);
    }
    pcm16kProvider.onPcm16kFeed(processed, size);
  }

  @Override public void onDetectStart() {
    super.onDetectStart();
    if (null != ttsClient) {
      Logger.i(LOG_TAG, "onDetectStart, start to connect to tts server.");
      ttsClient.connect();
    }
  }

  @Override public void start() {
    // The flags are cleared first so this run can report its start and error events again.
    resetState();
    super.start();
  }

  private void resetState() {
    aec8kStarted.set(false);
    emptyOutputReported.set(false);
    errorReported.set(false);
    emptyOutputCount.set(0);
    notReadyCount8k.set(0);
    asr16kStarted.set(false);
    asr16kErrorReported.set(false);
    notReadyCount16k.set(0);
  }

  @Override public void onDetectStateChanged() {
    super.onDetectStateChanged();
    if (null != ttsClient) {
      Logger.i(LOG_TAG, "onDetectStop, start to disconnect from tts server.");
      ttsClient.disconnect();
    }
  }

  /** Clears TTS bufferred data. */
  public void clearTtsBuffer() {
    ttsBuffer.clear();
  }

  /**
   * A FIFO of appended chunks, read in 640-byte frames. chunkIndex and chunkOffset mark the read
   * position, and bytesAvailable counts unread bytes.
   */
  public static class TtsBuffer {
    public List<byte[]> chunks = Collections.synchronizedList(new LinkedList<byte[]>());
    public int chunkIndex;
    public int chunkOffset;
    public int bytesAvailable;

    public final synchronized void append(byte[] data, int size) {
      chunks.add(data);
      bytesAvailable += size;
    }

    public final synchronized void clear() {
      Logger.i(LOG_TAG, "clear");
      if (null != chunks) {
        chunks.clear();
      }
      // Rewinding the cursor keeps it in step with the emptied list.
      chunkIndex = 0;
      chunkOffset = 0;
      bytesAvailable = 0;
    }

    /**
     * Copies from the cursor until 640 bytes are gathered or the data runs out. For example, with
     * chunks of 1000 and 500 bytes, the first call takes 640 from chunk 0. The second call takes
     * the remaining 360, moves to chunk 1 and takes 280 more. bytesAvailable goes from 1500 to 860
     * to 220.
     */
    public synchronized byte[] readFrame() {
      if (bytesAvailable <= 0) {
        return SpeechDetector.EMPTY_TTS_FRAME;
      }
      // feed to detector
      int size = 0;
      byte[] frame = FramePool.obtain(640);
      // A null from the pool is treated like having no TTS data.
      if (null == frame) {
        return SpeechDetector.EMPTY_TTS_FRAME;
      }
      while (bytesAvailable > 0 && size < 640) {
        byte[] chunk = chunks.get(chunkIndex);
        int avail = chunk.length - chunkOffset;
        int bytesToCopy = Math.min(avail, 640 - size);
        System.arraycopy(chunk, chunkOffset, frame, size, bytesToCopy);
        size += bytesToCopy;
        bytesAvailable -= bytesToCopy;
        // When a chunk is fully consumed, the cursor moves to the start of the next chunk.
        if (bytesToCopy == avail) {
          chunkOffset = 0;
          chunkIndex++;
        } else {
          chunkOffset += bytesToCopy;
        }
      }
      return frame;
    }
  }
}
