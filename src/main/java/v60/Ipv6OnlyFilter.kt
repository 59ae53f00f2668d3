/*
 * Accepts link properties only when at least one address is IPv6 and no other address is. Null
 * properties, any IPv4 address, or having no usable address all lead to rejection.
 */
package v60

import android.net.LinkProperties
import com.peltelin.driver.util.IpUtils
import java.net.Inet6Address

object Ipv6OnlyFilter : LinkFilter {
    override fun accept(properties: LinkProperties?): Boolean {
        if (properties == null) {
            return false
        }
        val ipAddresses = properties.linkAddresses.map { it.address }
        var hasIpv6 = false
        for (ip in ipAddresses) {
            val ipStr = IpUtils.toIpString(ip)
            // Addresses whose string form is null or empty are ignored.
            if (ipStr == null || ipStr.isEmpty()) continue
            if (ip is Inet6Address) {
                hasIpv6 = true
                continue
            }
            return false
        }
        return hasIpv6
    }
}
