package com.peltelin.driver.home

import androidx.lifecycle.MutableLiveData

/**
 * The home page's shared state that its widgets follow: [liveData] says whether the mode settings
 * button shows (null leaves it as it is); [state] is the last change of the driver's state that
 * home was told of ([update]: 2, the result of the driver's registration came), on which home loads
 * its data again.
 */
object HomeStateManager {

    @JvmStatic
    val liveData = MutableLiveData<Boolean?>()

    @JvmStatic
    val state = MutableLiveData<Int>()

    @JvmStatic
    fun update(state: Int) {
        this.state.postValue(state)
    }
}
