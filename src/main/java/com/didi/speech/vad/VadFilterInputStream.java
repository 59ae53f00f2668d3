/*
 * Passes a raw audio stream through the shared VadEngine and lets readers see only the engine's
 * processed output. A read that finds outBuffer empty calls processNextChunk, which feeds up to
 * 1024 input bytes to the engine, turns the engine status into a queued state change or an
 * IOException, and refills outBuffer from the engine's feedback data. pollState hands out the
 * queued states; endPosition makes read return -1 instead of 0 once speech ends or the stream
 * closes. The singleton engine is reset in the constructor and released in close.
 */
package com.didi.speech.vad;

import errors.AsrError;

import com.didi.speech.android.CFun;
import com.didi.speech.asr.AsrLogger;

import vad.VadEngine;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONObject;

public final class VadFilterInputStream extends FilterInputStream {

    public enum VadState {
        DEFAULT,
        READY,
        BEGIN,
        END,
    }

    public final int readOffset;
    public volatile long endPosition = Long.MAX_VALUE;
    public final byte[] chunkBuffer = new byte[1024 * 10 * 16];
    /**
     * Sized for ten chunkBuffer loads (1,638,400 bytes) and flipped so it starts empty, so the
     * first read always calls processNextChunk.
     */
    public final ByteBuffer outBuffer = (ByteBuffer) ((Buffer) ByteBuffer.allocate(chunkBuffer.length * 10)).flip();

    /**
     * Integer.MIN_VALUE means no status seen yet; afterwards it holds the previous raw engine
     * status for detecting transitions.
     */
    public int lastState = Integer.MIN_VALUE;
    public final LinkedList<VadState> pendingStates = new LinkedList<>();

    public final byte[] readBuffer = new byte[1024];

    public volatile boolean closed = false;

    public VadFilterInputStream(final JSONObject vadConfig, final InputStream inputStream) throws IOException {
        super(inputStream);
        readOffset = 0;

        VadEngine.getInstance().exit(); // 确保已经释放
        VadEngine.getInstance().setConfig(vadConfig);

        VadEngine.getInstance().init();

        AsrLogger.d("VadFilterInputStream", "vad initialed");
    }

    @Override
    public void close() throws IOException {
        // The closed flag, checked under the lock, makes repeated or concurrent close calls
        // release the engine once; the finally block exits the engine even if closing the wrapped
        // stream throws.
        synchronized (this) {
            if (!closed) {
                closed = true;
                markEnded();
                try {
                    super.close();
                    in.close();
                } finally {
                    VadEngine.getInstance().exit(); // 释放
                }
            }
        }

        AsrLogger.d("VadFilterInputStream", "vad closed");
    }

    /**
     * 将下一个chunked的VAD数据加载到outBuffer中
     */
    public final void processNextChunk() throws IOException {
        // 读取数据
        Arrays.fill(readBuffer, (byte) 0); // zero 0
        int actualReadCount;
        try {
            actualReadCount = CFun.readFully(in, readBuffer, 0, readBuffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read is handled like end of input, so the engine gets its final null feed
            // instead of the exception propagating.
            actualReadCount = 0;
        }

            if (actualReadCount > 0) {
                int vadSubmitRet = VadEngine.getInstance().feed(readBuffer);
                if (vadSubmitRet < 0) {
                    throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadSendDataError));
                }

            } else {
                // 最后一段数据
                int vadSubmitRet1 = VadEngine.getInstance().feed(null);
                if (vadSubmitRet1 < 0) {
                    throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadSendDataError));
                }
            }


        // 轮序检测
        int vadDetectRet = VadEngine.getInstance().getStatus();

        if (vadDetectRet < 0) {
            throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadDetectError + vadDetectRet));
        }

        VadState currentState = null;
        switch (vadDetectRet) {
            case 2:
                endPosition = 0L;
                break;
            case 3:
                throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadNonSpeech));
            case 4:
                throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadSpeechTooShort));
            case 5:
                throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadSpeechTooLong));
            default:
                // Negative statuses were rejected above and 2 to 5 have their own cases, so
                // default sees 0, 1 or a value above 5, which is unknown.
                if (vadDetectRet > 2) {
                    throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadUnknownStatus));
                }
                break;
        }
        // Only these transitions are queued; e.g. statuses 0, 0, 1, 1, 2 queue READY, BEGIN, END,
        // and repeated statuses queue nothing.
        if (lastState == Integer.MIN_VALUE && vadDetectRet == 0) {
            currentState = VadState.READY;
        } else if ((lastState == 0 || lastState == Integer.MIN_VALUE) && 1 == vadDetectRet) {
            currentState = VadState.BEGIN;
        } else if (lastState == 1 && 2 == vadDetectRet) {
            currentState = VadState.END;
        }
        if (currentState != null) {
            pendingStates.offer(currentState);
        }

        lastState = vadDetectRet;

        // 获取vad处理过的数据
        ((Buffer) outBuffer).clear();
        int feedbackDataCnt;
        // The engine is drained until it reports 0 bytes, so one call may append several
        // chunkBuffer loads to outBuffer; a negative count is an error.
        do {
            feedbackDataCnt = VadEngine.getInstance().getFeedbackData(chunkBuffer, chunkBuffer.length);
            if (feedbackDataCnt < 0) {
                throw new IOException(AsrError.extractErrorCode(AsrError.Codes.vadFeedbackError + feedbackDataCnt));
            } else if (feedbackDataCnt == 0) {
                break;
            } else {
                outBuffer.put(chunkBuffer, 0, feedbackDataCnt);
            }

        } while (true);

        ((Buffer) outBuffer).flip();
    }

    /**
     * 轮序过程中的当前状态
     */
    public VadState pollState() {
        final VadState state = pendingStates.poll();
        return state == null ? VadState.DEFAULT : state;
    }

    public void markEnded() {
        endPosition = 0L;
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (!outBuffer.hasRemaining()) {
            processNextChunk();
        }

        if (outBuffer.hasRemaining()) {
            final int actualReadCnt = Math.min(len, outBuffer.remaining());
            outBuffer.get(b, off, actualReadCnt);

            return actualReadCnt;
        } else {
            // With no output and no end yet, 0 tells the caller to read again; after markEnded or
            // engine status 2, -1 signals end of stream.
            return endPosition > 0 ? 0 : -1;
        }
    }
}
