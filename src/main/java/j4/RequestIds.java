package j4;

import java.util.concurrent.atomic.AtomicLong;

import y3.RequestIdGenerator;

/**
 * Ids of one attempt of a route request: a new session id (y3.RequestIdGenerator) and the next
 * sequence number, as text.
 */
public final class RequestIds {
    private static final AtomicLong SEQ = new AtomicLong();

    private RequestIds() {
    }

    public static String sessionId() {
        return RequestIdGenerator.generate();
    }

    public static String seq() {
        return String.valueOf(SEQ.incrementAndGet());
    }
}
