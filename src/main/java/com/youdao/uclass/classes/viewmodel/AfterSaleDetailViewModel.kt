/*
 * Loads after-sale details and a live-room value from the repository's flows. Each request type
 * maps its flow onto its own integer UI state: 2 when collection starts, 3 on a thrown error or a
 * Failure result, and 1 on Success. After-sale results are pushed into one shared LiveData, while
 * each live-room call returns a new LiveData that emits only successful values.
 */
package com.youdao.uclass.classes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.youdao.uclass.base.viewmodel.BaseViewModel
import com.youdao.uclass.classes.repository.AfterSaleDetailRepository
import com.youdao.uclass.common.network.NetWorkResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AfterSaleDetailViewModel(private val repository: AfterSaleDetailRepository) : BaseViewModel() {

    private val _afterSaleData = MutableLiveData<String>()
    val afterSaleData: MutableLiveData<String> get() = _afterSaleData

    //售后UI状态 (1 = 成功, 2 = 加载中, 3 = 失败)
    private val _afterSaleUIState = MutableLiveData(1)
    val afterSaleUIState: MutableLiveData<Int> get() = _afterSaleUIState

    //获取直播间的状态 (1 = 成功, 2 = 加载中, 3 = 失败)
    private val _liveRoomUIState = MutableLiveData(1)
    val liveRoomUIState: MutableLiveData<Int> get() = _liveRoomUIState

    /**
     * -------------------- 通过服务获取售后详情信息 --------------------
     */
    fun getAfterSaleData(courseId: String): Job = viewModelScope.launch {
        // Runs in viewModelScope, so collection ends when the ViewModel is cleared, and the
        // returned Job lets a caller cancel one request. Calling this twice starts two separate
        // collections that write the same LiveData fields.
        repository.getAfterSaleData(courseId)
            .onStart {
                afterSaleUIState.value = 2
            }.catch {
                // catch only sees exceptions from the repository flow and onStart, not ones thrown
                // inside the collectLatest block below.
                afterSaleUIState.value = 3
            }.collectLatest {
                when (it) {
                    is NetWorkResult.Failure -> {
                        afterSaleUIState.value = 3
                    }
                    is NetWorkResult.Success -> {
                        afterSaleUIState.value = 1
                        afterSaleData.value = it.value
                    }
                }
            }
    }

    /**
     * -------------------- 通过服务获取直播间的Id --------------------
     */
    fun getLiveRoomData(liveId: String): LiveData<String> = liveData {
        // The liveData builder runs this block only while the returned LiveData has an active
        // observer. Every call makes a new LiveData, but all calls update the same
        // liveRoomUIState.
        repository.getLiveRoomData(liveId)
            .onStart {
                liveRoomUIState.value = 2
            }.catch {
                liveRoomUIState.value = 3
            }.collectLatest {
                when (it) {
                    is NetWorkResult.Failure -> {
                        liveRoomUIState.value = 3
                    }
                    is NetWorkResult.Success -> {
                        liveRoomUIState.value = 1
                        emit(it.value)
                    }
                }
            }
    }

}
