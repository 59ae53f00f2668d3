/*
 * Forwards an event id and its attribute map straight to Omega.trackEvent.
 */
package gx

import com.didichuxing.omega.sdk.Omega

object OmegaTracker {

    fun trackEvent(eventId: String?, mapTracks: Map<String, Any>) {
        Omega.trackEvent(eventId, mapTracks)
    }
}
