/*
 * Resolves a set of host names by POSTing them to the configured DNS server and passes the parsed
 * records to a callback. For an empty set, the callback runs at once on the caller's thread.
 * Otherwise the call is queued on the configured OkHttp client, and the callback runs from
 * OkHttp's callback. Network failures and unusable responses both end in an empty list, not an
 * error.
 */
package m60

import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

object HttpSender {
    const val tag = "HttpSender"

    @JvmStatic
    fun queryHosts(list: Set<String>, dnsCallback: (List<DnsRecord>) -> Unit) {
        if (list.isEmpty()) {
            dnsCallback.invoke(arrayListOf())
            return
        }
        // The config must be set before this call, or the non-null assertions throw.
        val url = StringBuilder().append(HttpDnsManager.config!!.serverUrl)
            .append("?v=1.0.0")
            .append("&ipv6=1")
            .append("&uid=").append(HttpDnsManager.config!!.uid.let { if (it.isNotEmpty()) it else null })
            .toString()

        //build request body
        val sb = StringBuilder()
        // Hosts are joined by single spaces in the set's order: for example, {a.com, b.com}
        // becomes "a.com b.com".
        list.forEachIndexed { index, host ->
            if (index != 0) sb.append(" ")
            sb.append(host)
        }
        val httpBody = FormBody.Builder()
            .add("hosts", sb.toString())
            .build()

        //build request
        val httpRequest = Request.Builder()
            .url(url)
            .post(httpBody)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        // The call runs asynchronously and skips any HTTP cache, so every lookup reaches the
        // server.
        HttpDnsManager.config!!.httpClient.newCall(httpRequest).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                Logger.logError(tag, "onFailure", e)
                dnsCallback.invoke(arrayListOf())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.code == 200) {
                        val dnsResponse = JsonUtils.gson.fromJson(response.body?.string(), DnsResponse::class.java)
                        // Records with an empty host or a ttl of zero or less are dropped. The
                        // list is delivered only when the server code is 0 and at least one record
                        // remains.
                        val requestHosts = dnsResponse.records?.filter { it.host.isNotEmpty() && it.ttl > 0 }
                        if (dnsResponse.code == 0 && requestHosts != null && requestHosts.isNotEmpty()) {
                            requestHosts.forEach {
                                // Null or empty IP lists are replaced with empty lists, so
                                // receivers can iterate without null checks.
                                if (it.ips.isNullOrEmpty()) {
                                    it.ips = ArrayList()
                                }
                            }
                            dnsCallback.invoke(requestHosts)
                            return
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(tag, "onResponse error", e)
                } finally {
                    // The response is closed on every path, including after a successful delivery.
                    response.close()
                }
                // This is reached for a non-200 status, a nonzero server code, no usable records,
                // or an exception while parsing.
                dnsCallback.invoke(arrayListOf())
            }

        })
    }

}
