/*
 * Keeps a process-wide registry of named thread dispatchers behind one read-write lock. Lookups
 * take the read lock and changes take the write lock; since a write-lock holder may re-enter it
 * and also take the read lock, getOrCreate calls both others while locked.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock

object DLocationThreadDispatcherManager {

    val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    private val dispatchers = mutableMapOf<String, IThreadDispatcher>()

    fun getDispatcher(name: String): IThreadDispatcher? {
        lock.readLock().lock()
        try {
            return dispatchers[name]
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * 已注册的分发器不是T时，新建并替换
     */
    inline fun <reified T: IThreadDispatcher> getOrCreate(name: String): T {
        lock.writeLock().lock()
        try {
            // A missing or differently typed entry is overwritten by a new
            // DLocationThreadDispatcher.
            return getDispatcher(name) as? T ?: createDispatcher(name) as T
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().lock()
        try {
            val dispatcher = DLocationThreadDispatcher(name)
            dispatchers[name] = dispatcher
            return dispatcher
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun stopAll() {
        lock.writeLock().lock()
        try {
            dispatchers.values.forEach {
                it.stop()
            }
            // After this, getDispatcher returns null for every name.
            dispatchers.clear()
        } finally {
            lock.writeLock().unlock()
        }
    }

}
