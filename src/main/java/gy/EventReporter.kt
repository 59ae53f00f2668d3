/*
 * Contract for reporting one event under a key with an attribute map.
 */
package gy

/**
 * 事件上报
 */
interface EventReporter {

    fun report(key: String, info: Map<String, Any>)
}
