package observables;

import dj0.MethodAnnotation;
import rxannotations.NotNull;

import rxfunctions.ValueConsumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.util.ConnectConsumer;

import java.util.concurrent.TimeUnit;

import reactive.ObservableStream;
import reactive.TaskScheduler;

/**
 * Base for streams that only start emitting once connectSubscription is called; the helpers below
 * decide when that happens.
 */
public abstract class ConnectableBase<T> extends ObservableStream<T> {


    /**
     * Returns an Observable that connects to this ConnectableBase once the first
     * observer subscribes.
     *
     * @return an {@link ObservableStream} that automatically connects to this {@link ConnectableBase}
     * when the first observer subscribes
     */
    @NotNull
    public ObservableStream<T> share() {
        return shareCount(1);
    }

    @NotNull
    public ObservableStream<T> shareCount(int minCount) {
        // The empty consumer discards the connection's Disposable, so callers of share cannot
        // disconnect it.
        return shareCountConnect(minCount, Functions.emptyConsumer());
    }

    @NotNull
    public ObservableStream<T> shareCountConnect(int minCount, @NotNull ValueConsumer<? super Disposable> connection) {
        // With a count of zero or less, it connects right away during this call instead of waiting
        // for subscribers, and returns this same source wrapped.
        if (minCount <= 0) {
            connectSubscription(connection);
            return rxplugins.AssemblyHooks.wrapConnectable(this);
        }
        // Connects once minCount observers have subscribed, for example on the 2nd subscribe when
        // minCount is 2, and does not disconnect when they leave.
        return rxplugins.AssemblyHooks.wrap(new ObservableAutoConnect<T>(this, minCount, connection));
    }

    /**
     * Connects immediately and returns the handle that ends that connection.
     */
    public final Disposable subscribeAuto() {
        ConnectConsumer consumer = new ConnectConsumer();
        connectSubscription(consumer);
        return consumer.disposable;
    }

    /**
     * Connects to the underlying ConnectableBase on the first observer subscribing and
     * disconnecting once all observers have unsubscribed.
     *
     * @return the source with reference counting semantics
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("none")
    @NotNull
    public ObservableStream<T> refCount() {
        return rxplugins.AssemblyHooks.wrap(new ObservableRefCount<T>(this));
    }

    /**
     * Connects to this ConnectableBase if the number of observers subscribed to
     * it is equal to or greater than numberOfSubscribers and
     * disconnects if all
     * observers have unsubscribed.
     *
     * @param numberOfSubscribers the number of observers to await using the underlying ConnectableBase
     * before connecting to it
     * @return the source Observable that connects to this ConnectableBase once the
     * specified number of observers have subscribed
     * @throws IllegalArgumentException if {@code numberOfSubscribers} is non-positive
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("none")
    public final ObservableStream<T> refCountSubscribers(
            final int numberOfSubscribers) {
        // A zero timeout on the trampoline scheduler means disconnecting after the last observer
        // leaves runs at once on the current thread.
        return refCountScheduled(
                numberOfSubscribers, 0, TimeUnit.NANOSECONDS, rxschedulers.SchedulerFactory.trampoline());
    }

    /**
     * Connects to this ConnectableBase if at least numberOfSubscribers observers subscribed
     * within the specified timespan or disconnects if all observers have unsubscribed.
     *
     * @param numberOfSubscribers the number of observers to await using the underlying ConnectableBase
     *                            before connecting to it
     * @param timeout             the time period after which a connecting observer will not be taken into
     *                            account
     * @param unit                the time unit
     * @return the source Observable that connects to this ConnectableBase once the
     * specified number of observers have subscribed within the specified timespan
     * @throws IllegalArgumentException if {@code numberOfSubscribers} is non-positive
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("io.reactivex:computation")
    public final ObservableStream<T> refCountTimed(
            final int numberOfSubscribers,
            final long timeout, final TimeUnit unit) {
        return refCountScheduled(numberOfSubscribers, timeout, unit, rxschedulers.SchedulerFactory.computation());
    }

    /**
     * Connects to this ConnectableBase if at least numberOfSubscribers observers subscribed
     * within the specified timespan or disconnects if all observers have unsubscribed.
     *
     * @param numberOfSubscribers the number of observers to await using the underlying ConnectableBase
     *                            before connecting to it
     * @param timeout             the time period after which a connecting observer will not be taken into
     *                            account
     * @param unit                the time unit
     * @param scheduler           the scheduler used when a timeout is involved
     * @return the source Observable that connects to this ConnectableBase once the
     * specified number of observers have subscribed within the specified timespan
     * @throws IllegalArgumentException if {@code numberOfSubscribers} is non-positive
     * @throws NullPointerException     if {@code unit} or {@code scheduler} is null
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("custom")
    public final ObservableStream<T> refCountScheduled(
            int numberOfSubscribers, long timeout, TimeUnit unit, TaskScheduler scheduler) {

        // All checks run before the operator is built, so bad arguments fail at assembly, not at
        // subscribe time.
        ObjectHelper.verifyPositive(numberOfSubscribers, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return rxplugins.AssemblyHooks.wrap(new ObservableRefCount<T>(this, numberOfSubscribers, timeout, unit, scheduler));
    }

    /**
     * Connects to this ConnectableBase if at least one observer subscribed
     * within the specified timespan or disconnects if all observers have unsubscribed.
     *
     * @param timeout             the time period after which a connecting observer will not be taken into
     *                            account
     * @param unit                the time unit
     * @return the source Observable that connects to this ConnectableBase once an
     * observer has subscribed within the specified timespan
     * @throws NullPointerException     if {@code unit} is null
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("io.reactivex:computation")
    public final ObservableStream<T> refCountTimeout(
            final long timeout, final TimeUnit unit) {
        return refCountScheduled(1, timeout, unit, rxschedulers.SchedulerFactory.computation());
    }

    /**
     * Connects to this ConnectableBase if at least one observer subscribed
     * within the specified timespan or disconnects if all observers have unsubscribed.
     *
     * @param timeout             the time period after which a connecting observer will not be taken into
     *                            account
     * @param unit                the time unit
     * @param scheduler           the scheduler used when a timeout is involved
     * @return the source Observable that connects to this ConnectableBase once an
     * observer has subscribed within the specified timespan
     * @throws NullPointerException     if {@code unit} or {@code scheduler} is null
     */
    @MethodAnnotation
    @rxannotations.SchedulerKind("custom")
    public final ObservableStream<T> refCountTimeoutOn(
            final long timeout, final TimeUnit unit, final TaskScheduler scheduler) {
        return refCountScheduled(1, timeout, unit, scheduler);
    }

    /**
     * Implementations must start the upstream and hand the resulting Disposable to the consumer,
     * which shareCountConnect and subscribeAuto rely on.
     */
    public abstract void connectSubscription(@NotNull ValueConsumer<? super Disposable> subscription);
}
