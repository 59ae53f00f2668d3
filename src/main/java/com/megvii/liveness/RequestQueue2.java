/*
 * Holds the state of a request queue: a cache, a network, a response delivery, a dispatcher array
 * sized by the pool size, priority queues for the cache and network stages, waiting requests keyed
 * by string, and the set of current requests. The constructors and cancelAll() are the only
 * operations defined, and cancelAll() works on currentRequests alone.
 */
package com.megvii.liveness;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue2 {

    public final AtomicInteger sequenceGenerator = new AtomicInteger();


    public RequestLogger requestLogger;

    public final Map<String, Queue<DeliveryRequest<?>>> waitingRequests =
            new HashMap<String, Queue<DeliveryRequest<?>>>();


    public final Set<DeliveryRequest<?>> currentRequests = new HashSet<DeliveryRequest<?>>();


    public final PriorityBlockingQueue<DeliveryRequest<?>> cacheQueue =
            new PriorityBlockingQueue<DeliveryRequest<?>>();


    public final PriorityBlockingQueue<DeliveryRequest<?>> networkQueue =
            new PriorityBlockingQueue<DeliveryRequest<?>>();


    public final List<RequestFinishedListener> finishedListeners = new ArrayList<RequestFinishedListener>();


    public final Cache cache;


    public final Network2 network;


    public final ResponseDelivery responseDelivery;


    public final NetworkDispatcher[] dispatchers;


    /**
     * Defaults the delivery to an ExecutorDelivery over a Handler on the main looper.
     */
    public RequestQueue2(Cache cache, Network2 network, int threadPoolSize) {
        this(cache, network, threadPoolSize,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }


    public RequestQueue2(Cache cache, Network2 network, int threadPoolSize,
                         ResponseDelivery responseDelivery) {
        this.cache = cache;
        this.network = network;
        // Only the array is allocated, with every slot null; a negative threadPoolSize throws
        // NegativeArraySizeException.
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.responseDelivery = responseDelivery;
    }

    /**
     * Matches tags by identity (==), not equals(), so only the very same tag object cancels; it
     * only sets each request's canceled flag and removes nothing from any queue or set.
     */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            // A null tag is rejected because identity matching would then hit every request
            // without a tag.
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        // Locks currentRequests so the loop does not overlap other code synchronizing on the same
        // set.
        synchronized (currentRequests) {
            for (DeliveryRequest<?> request : currentRequests) {
                if (request.tag == tag) {
                    request.canceled = true;
                }
            }
        }
    }



    public interface RequestFinishedListener<T> {

        void onRequestFinished(DeliveryRequest<T> request);
    }
}
