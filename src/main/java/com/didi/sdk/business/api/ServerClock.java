package com.didi.sdk.business.api;

/**
 * The server's clock as the home messages and the home page read it: now in seconds, now in
 * milliseconds, and whether the clock is usable. It reads {@link AppInfoProvider}'s clock, which
 * the app syncs from the server's answers.
 */
public final class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    private final Clock clock = new Clock();
    private final Now now = new Now();
    private final State state = new State();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public Clock getClock() {
        return clock;
    }

    public Now getNow() {
        return now;
    }

    public State getState() {
        return state;
    }

    /** Server time in seconds. */
    public static final class Clock {
        public long now() {
            return AppInfoProvider.getInstance().getClock().getServerTime() / 1000L;
        }
    }

    /** Server time in milliseconds. */
    public static final class Now {
        public long getMillis() {
            return AppInfoProvider.getInstance().getClock().getServerTime();
        }
    }

    /** The clock's state: its time, and whether it is blocked (no valid server time). */
    public static final class State {
        public long getServerTime() {
            return AppInfoProvider.getInstance().getClock().getServerTime();
        }

        public boolean isBlocked() {
            return AppInfoProvider.getInstance().getClock().isTimeInvalid();
        }
    }
}
