/*
 * Function object that passes a timing map to RtcAnalytics.reportJoinCallbackTiming, using an
 * unchecked cast to HashMap<Any, Any>.
 */
package didi.audio.kit

import app.rtc.RtcAnalytics
import java.util.HashMap

class JoinTimingReporter : (HashMap<*, *>) -> Unit {
    override fun invoke(p0: HashMap<*, *>) {
        RtcAnalytics.reportJoinCallbackTiming(p0 as HashMap<Any, Any>)
    }
}
