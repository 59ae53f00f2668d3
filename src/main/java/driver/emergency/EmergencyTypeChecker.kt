/*
 * Answers an emergency-type callback, returning true as soon as one of three checks holds and
 * false otherwise.
 */
package driver.emergency

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.tools.utils.EmergencyUtils.EmKt
import emergencyhelper.EmergencyHelper
import dh.ServingManager

class EmergencyTypeChecker : EmergencyHelper.TypeCallback() {
    override fun isEmergency(isEmergencyType: Boolean): Boolean {
        if (EmKt.isEmergencyMode(BusinessApi.getInstance().appContext)) {
            return true
        }

        // An active serving session counts only when the caller passes false.
        if (ServingManager.getInstance().isActive && !isEmergencyType) {
            return true
        }
        // Being offline counts unless emergency is blocked.
        if (!OnlineStateBusinessService.getInstance().isOnline() && !EmKt.isEmergencyBlocked(BusinessApi.getInstance().appContext)) {
            return true
        }
        return false
    }
}
