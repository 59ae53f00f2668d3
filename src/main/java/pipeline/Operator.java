package pipeline;

import annotations.NonNull;

/**
 * One pipeline step that turns a stream of one element type into a stream of another.
 */
public interface Operator<Upstream, Downstream> {
    @NonNull Stream<Downstream> transform(@NonNull Stream<Upstream> upstream);
}
