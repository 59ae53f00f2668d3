package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import kotlinx.coroutines.launch

/**
 * The car-pool home's data: the home index, its activities and the driver's published travels,
 * loaded from the car-pool service through SFCHomeBiz; publishing a travel and checking one's
 * status. Observers read stateLiveData (posted on every change), indexLiveData and errorLiveData.
 */
class SFCHomeViewModel : ViewModel() {

    class State {
        var index: SFCIndexResponse.Index? = null
        var acts: List<SFCActResponse.Act>? = null
        var travelList: List<SFCTravelResponse.Travel>? = null
    }

    val state = State()
    val stateLiveData = MutableLiveData<State>()
    val indexLiveData = MutableLiveData<SFCIndexResponse.Index?>()
    val errorLiveData = MutableLiveData<Boolean>()
    val errnoLiveData = MutableLiveData<Int?>()

    /** Loads the home index, its activities and the travel list again. */
    fun refresh() {
        viewModelScope.launch { SFCHomeBiz.getSfcIndex(SfcIndexCallback(this@SFCHomeViewModel)) }
        viewModelScope.launch { SFCHomeBiz.getSfcIndexActs(SfcIndexActsCallback(this@SFCHomeViewModel)) }
        loadTravelList()
    }

    fun loadTravelList() {
        viewModelScope.launch { SFCHomeBiz.getTravelList(TravelListCallback(this@SFCHomeViewModel)) }
    }

    fun publishTravel(params: Map<String, Any?>, block: (success: Boolean, publishTravelNo: String) -> Unit) {
        viewModelScope.launch(block = SFCHomeViewModelPublishTravelClosure(params, block, this))
    }

    fun checkTravelStatus(travelId: String, block: (success: Boolean, tripStatus: Int?, errMsg: String?) -> Unit) {
        viewModelScope.launch(block = SFCHomeViewModelCheckTravelStatusClosure(travelId, block))
    }

    fun updateIndex(result: SFCIndexResponse) {
        state.index = result.data
        indexLiveData.postValue(result.data)
        notifyChanged()
    }

    fun postErrno(errno: Int?) {
        errnoLiveData.postValue(errno)
    }

    fun notifyChanged() {
        stateLiveData.postValue(state)
    }
}
