package trip;

import java.util.UUID;

/**
 * Makes the id of a trip that has no order (a self navigation): random, 32 hex digits.
 */
public final class TripIdGenerator {
    private TripIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
