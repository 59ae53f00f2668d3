package bh

/**
 * Receives the new offline state each time it changes.
 */
interface OfflineListener {
    /**
     * 离线情况改变
     *
     * @param isOffline 是否已经离线
     */
    fun onOfflineChanged(isOffline: Boolean)
}
