package com.peltelin.driver.home

import androidx.lifecycle.MutableLiveData

/**
 * The home page's shared state that its widgets follow: [liveData] says whether the mode settings
 * button shows (null leaves it as it is).
 */
object HomeStateManager {

    @JvmStatic
    val liveData = MutableLiveData<Boolean?>()
}
