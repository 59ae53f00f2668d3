package com.didi.beatles.im.access;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shares the microphone among its users (IM voice messages, the in-trip recorder...), each at a
 * level: the smaller the level, the higher its priority. A user asks with requireRecorder and gives
 * it back with releaseRecorder. When a request is granted every registered handler is told
 * (onRecorderAcquired) and reads who holds it from currentUseLevel, so a lower-priority user pauses;
 * when the holder releases, every handler is told its level (onRecorderReleased).
 */
public final class IMRecorderProtocol {

    /** The level of no user: the microphone is free. */
    public static final int LEVEL_NONE = Integer.MAX_VALUE;

    /** A user of the microphone. */
    public interface IIMRecorderProtocolHandler {
        int getLevel();

        void onRecorderAcquired();

        void onRecorderReleased(int level);
    }

    private static final IMRecorderProtocol INSTANCE = new IMRecorderProtocol();

    /** The level that holds the microphone (read by its users by name), LEVEL_NONE when free. */
    private static volatile int currentUseLevel = LEVEL_NONE;

    private final Set<IIMRecorderProtocolHandler> handlers = new CopyOnWriteArraySet<>();

    private IMRecorderProtocol() {
    }

    public static IMRecorderProtocol getInstance() {
        return INSTANCE;
    }

    public void registerRecorderProtocolHandler(IIMRecorderProtocolHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void unRegisterRecorderProtocolHandler(IIMRecorderProtocolHandler handler) {
        handlers.remove(handler);
    }

    /** Asks for the microphone at level: granted when it is free or held at the same or a lower priority. */
    public void requireRecorder(int level) {
        synchronized (this) {
            if (currentUseLevel != LEVEL_NONE && level > currentUseLevel) {
                return;
            }
            currentUseLevel = level;
        }
        for (IIMRecorderProtocolHandler handler : handlers) {
            handler.onRecorderAcquired();
        }
    }

    /** Gives the microphone back; only its holder's level frees it. */
    public void releaseRecorder(int level) {
        synchronized (this) {
            if (currentUseLevel != level) {
                return;
            }
            currentUseLevel = LEVEL_NONE;
        }
        for (IIMRecorderProtocolHandler handler : handlers) {
            handler.onRecorderReleased(level);
        }
    }
}
