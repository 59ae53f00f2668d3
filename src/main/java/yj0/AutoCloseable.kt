/*
 * Aliases java.lang.AutoCloseable, adds a use extension that runs a block and then closes the
 * receiver, and wraps a lambda as an AutoCloseable.
 */
package yj0

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@SinceKotlin("2.0")
public typealias AutoCloseable = java.lang.AutoCloseable

@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

@OptIn(ExperimentalContracts::class)
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Tells the compiler the block runs exactly once, which lets callers assign vals inside it.
    contract {
        callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
    }
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Recording the throwable tells the finally block which close path to take.
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}

@SinceKotlin("2.0")
public inline fun AutoCloseable(crossinline closeAction: () -> Unit): AutoCloseable =
    object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }
