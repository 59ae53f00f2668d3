/*
 * Continuation for TimingReporter.report that keeps the resumed result and a flag word between
 * suspensions. The file-level suppression is what allows subclassing the library-internal
 * ContinuationImpl. When it resumes, the continuation stores the result, sets the top bit of
 * stateFlags and calls report again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package didi.audio.kit

import java.io.IOException
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.json.JSONException
import app.rtc.TimingReporter

class ServerSuspendContinuation(
    val delegate: TimingReporter,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var owner: TimingReporter? = null
    var result: Any? = null
    var stateFlags: Int = 0

    @Throws(IOException::class, JSONException::class)
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only bit 31, so a stateFlags of 1 becomes 0x80000001.
        this.stateFlags = stateFlags or Int.MIN_VALUE
        return delegate.report(
            null,
            null,
            null,
            null,
            this
        )
    }
}
