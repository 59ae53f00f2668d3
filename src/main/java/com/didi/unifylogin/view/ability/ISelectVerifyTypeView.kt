/*
 * Contract for a login fragment that can display the verification types from a response.
 */
package com.didi.unifylogin.view.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment

interface ISelectVerifyTypeView : ILoginBaseFragment {
    fun showVerifyTypes(verifyTypesResponse: GetVerifyTypesResponse)
}
