package app.rtc

/** The play track's stutter figures kept from its stats and summed up when the call ends. */
object StatsKeys {
    val keys = listOf(
        "totalSamplesReceived",
        "concealedSamples",
        "silentConcealedSamples",
        "concealmentEvents",
        "insertedSamplesForDeceleration",
        "removedSamplesForAcceleration",
        "jitterBufferDelay",
        "jitterBufferEmittedCount",
    )
}
