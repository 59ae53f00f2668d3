/*
 * Holds one network transition: a from label, a to label and a millisecond timestamp.
 */
package app.rtc

/**
 * 网络变化记录数据类
 */
data class NetworkChange(
    val from: String,
    val to: String,
    val atMs: Long
) {
    override fun toString(): String = "RtcNetworkChange(from=$from, to=$to, atMs=$atMs)"
}
