package pipeline;

import annotations.NonNull;

/**
 * A step that consumes a whole stream and returns one result of any type.
 */
public interface Transform<T, R> {
    @NonNull R apply(@NonNull Stream<T> upstream);
}
