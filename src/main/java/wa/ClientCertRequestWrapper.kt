/*
 * Adapts the platform WebView client-certificate request to the ClientCertRequest2 interface by
 * forwarding each call to the wrapped request. When the wrapped request is null, the getters
 * return null, getPort returns -1, and cancel, ignore and proceed do nothing.
 */
package wa

import android.os.Build
import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi
import app.hybrid.ClientCertRequest2
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ClientCertRequestWrapper(private val origin: ClientCertRequest?) : ClientCertRequest2 {

    override fun getPayload(): Any? {
        // Returns the wrapped platform request itself, or null.
        return origin
    }

    override fun getKeyTypes(): Array<String?>? {
        return origin?.keyTypes
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getPrincipals(): Array<Principal?>? {
        return origin?.principals
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getHost(): String? {
        return origin?.host
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getPort(): Int {
        // -1 means there is no wrapped request and is never a real port.
        return origin?.port ?: -1
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun cancel() {
        // The elvis Unit gives both branches the Unit type, so the null case still compiles as a
        // return.
        return origin?.cancel() ?: Unit
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun ignore() {
        return origin?.ignore() ?: Unit
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        origin?.proceed(key, certificates)
    }


}
