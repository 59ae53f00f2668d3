/*
 * Probes link properties in stages (sensor items, serving items, NAT64) and publishes what it
 * gathered to ResultHolder. The do-while(false) lets an empty stage break and skip later stages,
 * and the finally block stores the result after a break or a thrown error.
 */
package netcheck

import android.net.LinkProperties
import com.didiglobal.teemo.ipstack.Nat64PrefixUtil

object NetworkChecker {
    fun check(linkProperties: LinkProperties?) {
        val linkResult = LinkResult()
        try {
            do {
                if (StackFlags.isSensorCheckEnabled()) {
                    linkResult.addSensorItems(Ipv6OnlyFilter.filter(linkProperties))
                    if (!linkResult.hasSensorItems()) break
                }
                if (StackFlags.isServingCheckEnabled()) {
                    linkResult.addServingItems(ServingChecker.check(linkProperties))
                    if (!linkResult.hasServingItems()) break
                }
                val util = Nat64PrefixUtil()
                linkResult.setNat64Available(util.isNat64(linkProperties))
                // The NAT64 probe still runs when its flag is off, so prefix and message are kept
                // but availability is forced to false.
                if (!StackFlags.isNat64CheckEnabled()) {
                    linkResult.setNat64Available(false)
                }
                linkResult.setPrefix(util.prefix)
                linkResult.setMessage(util.message)
            } while (false)
        } catch (e: Throwable) {
            linkResult.setMessage(e.message ?: "")
        } finally {
            ResultHolder.setResult(linkResult.result)
        }
    }
}
