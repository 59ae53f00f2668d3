/*
 * Rewrites IPv4 addresses into IPv6 addresses under the prefix held in the shared volatile result,
 * and passes addresses through unchanged when the switch or result disallows it. mapAddresses
 * clears the per-thread records and then maps each address in order. mapAddress stores every IPv6
 * string it produces, plus the NetInfo it saw, in thread-locals. debugInfo reads those records and
 * clears them, so it only sees work done earlier on the same thread. init registers a cache-loaded
 * listener once, and reset restores an empty result.
 */
package v60

import android.content.Context
import androidx.annotation.RequiresApi
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.peltelin.driver.util.IpUtils
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(23)
object Ipv6Mapper {
    /**
     * Makes init register the listener at most once, even when it is called concurrently.
     */
    private val inited = AtomicBoolean()

    /**
     * Volatile so mapping threads see a replaced NetInfo without locking.
     */
    @Volatile
    internal var result = NetInfo.empty()
    /**
     * The IPv6 strings produced on this thread since the last clear.
     */
    private val localList = ThreadLocal<MutableList<String>>()
    /**
     * Set only when empty, so it keeps the first NetInfo used in a batch even if result is
     * replaced mid-batch.
     */
    private val localResult = ThreadLocal<NetInfo>()

    // Maps an IPv4 address into the configured IPv6 prefix, two hex digits per octet.
    private fun mapAddress(address: InetAddress): InetAddress {
        return if (!Ipv6Switch.isEnabled() || address is Inet6Address) {
            address
        } else try {
            if (!result.isEnabled || result.prefix.isEmpty()) {
                return address
            }
            val addressStr = IpUtils.toIpString(address)
            val list: List<String>? = addressStr?.split(".")
            // A string that does not split into exactly four parts leaves the address unchanged.
            if (list == null || list.size != 4) {
                return address
            }
            val builder = StringBuilder()
            builder.append(result.prefix)
            var i = 0
            val count = list.size
            while (i < count) {
                // A part that is not a number throws here, and the catch below returns the
                // original address.
                val hex = Integer.toString(Integer.parseInt(list[i]), 16)
                if (hex.length == 1) {
                    builder.append("0")
                }
                builder.append(hex)
                if (i != list.size - 1 && i % 2 == 1) {
                    builder.append(":")
                }
                i++
            }
            // If the prefix and groups do not form a valid literal, this throws and the catch
            // handles it.
            val addressV6 = InetAddress.getByName(builder.toString())
            if (localList.get() == null) {
                localList.set(ArrayList())
            }
            localList.get()!!.add(IpUtils.toIpString(addressV6)!!)
            if (localResult.get() == null) {
                localResult.set(result)
            }
            addressV6
        } catch (e: Throwable) {
            result.log("map error:" + e.message)
            if (localResult.get() == null) {
                localResult.set(result)
            }
            address
        }
    }

    // Returns the current thread's mapping info and clears it.
    fun debugInfo(): List<String> {
        val data: List<String>
        if (Ipv6Switch.isEnabled()) {
            // Both values read "no" when no mapping has run on this thread since the last clear.
            val id = localResult.get()?.deviceId ?: "no"
            val type = localResult.get()?.carrier ?: "no"
            val addressList = if (localList.get() == null) "[]" else localList.get()!!
                .toString()
            // Clearing means a second call without new mapping returns "no", "no", "[]".
            localList.remove()
            localResult.remove()
            data = java.util.Arrays.asList(id, type, addressList)
        } else {
            // When the switch is off, the thread-locals are left untouched.
            data = java.util.Arrays.asList("", "", "")
        }
        return data
    }

    fun mapAddresses(ipAddresses: List<InetAddress>): List<InetAddress> {
        // Clearing first makes the records describe only this batch; output keeps input order.
        localList.remove()
        localResult.remove()
        return ipAddresses.map { mapAddress(it) }
    }

    fun init(context: Context, apolloName: String) {
        if (inited.compareAndSet(false, true)) {
            Apollo.addCacheLoadedListener(object : OnCacheLoadedListener {
                override fun hundredthirteengwpxe() {
                    Apollo.hundredthirteenwkrukt(this)
                    Ipv6Switch.setName(apolloName)
                    // ApolloCache is refreshed only if the switch is enabled after the name is
                    // set.
                    if (Ipv6Switch.isEnabled()) {
                        ApolloCache.refresh(context)
                    }
                }
            })
        }
    }

    internal fun reset() {
        result = NetInfo.empty()
    }
}
