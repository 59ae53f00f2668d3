package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import model.SoRecord

/**
 * Runs the boot install for the captured target.
 */
internal class SoInstallerInstallBootClosure1x4x1(
    private val target: SoRecord
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The scope argument is unused; the install runs in the caller's coroutine.
        SoInstaller.startDownloadAsync(target)
    }
}
