/*
 * Creates threads named with the prefix, a "#" and a number that counts up from 1 per factory, all
 * at priority 3.
 */
package z20;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义线程工厂，主要设置一个名称
 */

public class NamedThreadFactory implements ThreadFactory {


    public String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement is atomic, so concurrent calls never reuse a number; with prefix
            // "io" the first thread is "io#1".
            Thread thread = new Thread(r,
                    namePrefix + "#" + threadNumber.getAndIncrement());
            // Priority 3 is below Thread.NORM_PRIORITY (5).
            thread.setPriority(3);

            return thread;
        }

}
