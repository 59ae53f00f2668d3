/*
 * Persists the recovery cache (comma-joined order ids, travel id and last-kill timestamp in
 * seconds) in one named preference store shared by RecoverReportManager and RecoverTimer. The
 * getters return an empty string or 0 when a key is unset.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.PreferenceManager

object ServingRecoverStorage {

    private val servingRecoverPrefs = PreferenceManager.getInstance().getStore("ServingRecoverStorage")

    fun setTravelId(travelId: String?) {
        servingRecoverPrefs.putString("travel_id", travelId)
    }

    fun getTravelId(): String {
        return servingRecoverPrefs.getString("travel_id", "")
    }

    fun setOids(oid: String) {
        servingRecoverPrefs.putString("oids", oid)
    }

    fun getOids(): String {
        return servingRecoverPrefs.getString("oids", "")
    }

    fun setLastKillTimestamp(timestamp: Long) {
        servingRecoverPrefs.putLong("lastkill_timestamp", timestamp)
    }

    fun getLastKillTimestamp(): Long {
        return servingRecoverPrefs.getLong("lastkill_timestamp", 0)
    }

}
