/*
 * Suspending closure that groups SoRecord entries by group, keeps one best match per group via
 * SoInstaller.findBestMatchRecord, and launches SoInstallerInstallBootClosure1x4x1 on
 * Dispatchers.IO for each match SoInstaller.isValid rejects.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.SoRecord
import logging.Logger

internal class SoInstallerInstallBootClosure(
    private val records: List<SoRecord>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        // Group the records by their group key, keeping insertion order.
        val collector = LinkedHashMap<String, MutableList<SoRecord>>()
        for (retriveRecord in records) {
            collector.getOrPut(retriveRecord.group) { mutableListOf() }.add(retriveRecord)
        }
        // Logs every input record, including ones whose group yields no install.
        for (retriveRecord in records) {
            Logger.getInstance().d(SoInstaller.TAG, "install records: $retriveRecord")
        }
        val finds = ArrayList<SoRecord>()
        for (mutableEntry in collector) {
            // A group whose lookup returns null adds nothing; three groups with one null give two
            // finds.
            SoInstaller.findBestMatchRecord(mutableEntry)?.let { finds.add(it) }
        }
        // Only records that are not yet valid need installing.
        val token = ArrayList<SoRecord>()
        for (retriveRecord in finds) {
            if (!SoInstaller.isValid(retriveRecord)) {
                token.add(retriveRecord)
            }
        }
        for (retriveRecord in token) {
            // Launches are not awaited, so invoke returns while these children of the scope still
            // run.
            scope.launch(Dispatchers.IO, block = SoInstallerInstallBootClosure1x4x1(retriveRecord))
        }
    }
}
