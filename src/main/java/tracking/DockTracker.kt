/*
 * Sends dock switch and click events through the EventTracker singleton, each with the same
 * three-key map of page, dock status and sub-status.
 */
package tracking

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker

class DockTracker {
    companion object {

        @JvmStatic
        @AnnotationMarker
        fun trackDockSwitch(page: String, dock_status: String, dock_status_sub: String) {
            EventTracker.getInstance()
                    .trackEvent("hh_dri_dock_sw",  mapOf(
                            "page" to page,
                            "dock_status" to dock_status,
                            "dock_status_sub" to dock_status_sub))
        }

        @JvmStatic
        @AnnotationMarker
        fun trackDockClick(page: String, dock_status: String, dock_status_sub: String) {
            // Differs from trackDockSwitch only in the event name sent.
            EventTracker.getInstance()
                    .trackEvent("hh_dri_dock_ck",  mapOf(
                            "page" to page,
                            "dock_status" to dock_status,
                            "dock_status_sub" to dock_status_sub))
        }
    }
}
