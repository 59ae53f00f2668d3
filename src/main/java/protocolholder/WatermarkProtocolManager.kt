package protocolholder

import protocol.WatermarkProtocol

/** Holds the protocol the SDK was set up with (WatermarkManager.setConfig); null before and after. */
object WatermarkProtocolManager {
    @Volatile
    private var protocol: WatermarkProtocol? = null

    @JvmStatic
    fun getProtocol(): WatermarkProtocol? = protocol

    @JvmStatic
    fun setProtocol(protocol: WatermarkProtocol?) {
        this.protocol = protocol
    }
}
