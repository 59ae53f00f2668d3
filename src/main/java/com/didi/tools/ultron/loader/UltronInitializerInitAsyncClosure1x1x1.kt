/*
 * Suspending closure that runs the wrapped plain function once, ignoring its coroutine scope.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

internal class UltronInitializerInitAsyncClosure1x1x1(
    private val it: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        it()
    }
}
