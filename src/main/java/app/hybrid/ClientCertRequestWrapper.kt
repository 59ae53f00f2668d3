/*
 * Wraps a ClientCertRequest2 in another object of the same interface. Each method passes its
 * arguments and return value straight to the delegate, and the wrapper keeps no state of its own.
 */
package app.hybrid

import android.content.Context
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

// Forwards every call to the wrapped request; the context is only checked for null, not kept.
class ClientCertRequestWrapper(private val delegate: ClientCertRequest2, context: Context) :
    ClientCertRequest2 {
    /**
     * Both cancel and ignore only forward the call, so the delegate alone decides what each one
     * does.
     */
    override fun cancel() {
        delegate.cancel()
    }

    override fun getPayload(): Any? {
        return delegate.getPayload()
    }

    override fun getPrincipals(): Array<Principal?>? {
        return delegate.getPrincipals()
    }

    override fun getHost(): String? {
        return delegate.getHost()
    }

    override fun getPort(): Int {
        return delegate.getPort()
    }

    /**
     * The key and chain go through as given, including null, and the array is not copied.
     */
    override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate?>?) {
        delegate.proceed(privateKey, chain)
    }

    override fun getKeyTypes(): Array<String?>? {
        return delegate.getKeyTypes()
    }

    override fun ignore() {
        delegate.ignore()
    }
}
