package app.hybrid

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Interface representing a request for a client certificate.
 */
interface ClientCertRequest2 : Payload {
    /**
     * Returns the acceptable types of asymmetric keys (can be null).
     *
     * @return the acceptable types of asymmetric keys
     */
    fun getKeyTypes(): Array<String?>?

    /**
     * Returns the acceptable certificate issuers for the certificate
     * matching the private key (can be null).
     *
     * @return the acceptable certificate issuers for the certificate
     * matching the private key
     */
    fun getPrincipals(): Array<Principal?>?

    /**
     * Returns the host name of the server requesting the certificate.
     *
     * @return the host name of the server requesting the certificate
     */
    fun getHost(): String?

    /**
     * Returns the port number of the server requesting the certificate.
     *
     * @return the port number of the server requesting the certificate
     */
    fun getPort(): Int

    /**
     * Proceeds with a prompt by providing the private key and the certificate
     * chain to be used for authentication.
     *
     * @param privateKey       the privateKey
     * @param certificateChain the certificate chain
     */
    fun proceed(privateKey: PrivateKey?, certificateChain: Array<X509Certificate?>?)

    /**
     * Ignores the request.
     */
    fun ignore()

    /**
     * Cancels the request.
     */
    fun cancel()
}
