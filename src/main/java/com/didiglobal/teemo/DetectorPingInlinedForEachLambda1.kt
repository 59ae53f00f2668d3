package com.didiglobal.teemo

import kotlinx.coroutines.CoroutineScope
import java.net.InetAddress

/**
 * Sends a single ping to one resolved address of a ping round.
 */
internal class DetectorPingInlinedForEachLambda1(
    private val address: InetAddress,
    private val pingId: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every address of one round is pinged under the same pingId, which ties each send to that
        // round.
        Detector.sendPing(pingId, address)
    }
}
