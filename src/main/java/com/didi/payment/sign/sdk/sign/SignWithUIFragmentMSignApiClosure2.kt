/*
 * Supplies an ISignApi on demand by calling the factory each time the object is invoked.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import factory.SignApiFactory

internal object SignWithUIFragmentMSignApiClosure2 : () -> ISignApi {
    override fun invoke(): ISignApi = SignApiFactory.create()
}
