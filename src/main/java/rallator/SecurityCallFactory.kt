/*
 * Builds a SecurityCall from a SecurityCallEntity, with construction left to each implementation.
 */
package rallator

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

/**
 * @目的：通话工厂接口
 */
interface SecurityCallFactory {
    fun create(securityCallEntity: SecurityCallEntity): SecurityCall
}
