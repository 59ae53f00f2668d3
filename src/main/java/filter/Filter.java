/*
 * Predicate over a single non-null value, answering whether it passes.
 */
package filter;

import androidx.annotation.NonNull;

/**
 * 过滤器
 *
 */
public interface Filter<T> {

    boolean test(@NonNull T param);
}
