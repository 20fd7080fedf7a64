/*
 * Loads the main screens (home, trial and advanced class lists, class schedule, profile) from
 * MainRepository and exposes the results as LiveData for views to observe. Each getter launches a
 * coroutine in viewModelScope, collects a Flow of NetWorkResult from the repository, and writes
 * the result into a data field and its integer UI-state field. The state goes to 2 when collection
 * starts, to 1 with the payload on Success, and to 3 on a Failure result or an exception thrown
 * upstream. Callers invoke a getter and observe the fields, and each getter returns the launched
 * Job.
 */
package com.youdao.uclass.assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.uclass.assistant.repository.MainRepository
import com.youdao.uclass.common.livedata.DryMutableLiveData
import com.youdao.uclass.common.network.NetWorkResult
import com.youdao.uclass.common.util.Degod
import com.youdao.xbkcommon.base.mvvm.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MainViewModel(private val repository: MainRepository) : BaseViewModel() {

    /**
     * 获取首页的数据
     */
    val homeData: MutableLiveData<String> = MutableLiveData()

    /**
     * 获首页的数据的UI状态：
     * 1 成功
     * 2 加载中
     * 3 加载失败
     */
    val homeUIState: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * 获取体验课列表的数据
     */
    val trialClassListData = DryMutableLiveData<String>()

    /**
     * 获体验课列表的数据的UI状态：
     * 1 成功
     * 2 加载中
     * 3 加载失败
     */
    val trialClassListUIState: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * 获取精品课列表的数据
     */
    val advancedClassListData: DryMutableLiveData<String> = DryMutableLiveData()

    /**
     * 获精品课列表的数据的UI状态：
     * 1 成功
     * 2 加载中
     * 3 加载失败
     */
    val advancedClassListUIState: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * 获取课表页的数据
     */
    val classesData: MutableLiveData<String> = MutableLiveData()

    /**
     * 获课表页的数据的UI状态：
     * 1 成功
     * 2 加载中
     * 3 加载失败
     */
    val classesUIState: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * Profile页用户昵称
     */
    val userNick: MutableLiveData<String?> = MutableLiveData(YDAccountInfoManager.getInstance().nickName)

    /**
     * Profile页用户头像
     */
    val userAvatar: MutableLiveData<String?> = MutableLiveData(YDAccountInfoManager.getInstance().userImageUrl)

    /**
     * 获取Profile数据
     */
    val profileData: MutableLiveData<String> = MutableLiveData()


    /**
     * 获取首页数据
     */
    fun getHomeData_2() = viewModelScope.launch {
        // onStart runs before the repository flow is collected, so observers see the loading state
        // 2 before any result. The catch below only intercepts exceptions thrown upstream, not
        // exceptions thrown inside the collectLatest block.
        repository.getHomeData().onStart {
            homeUIState.value = 2
        }.catch {
            homeUIState.value = 3
        }.collectLatest {
            when (it) {
                is NetWorkResult.Success -> {
                    // The state is set to 1 before homeData is assigned, so a state observer runs
                    // before the new data is visible.
                    homeUIState.value = 1
                    homeData.value = it.value
                }
                is NetWorkResult.Failure -> {
                    // A Failure result leaves homeData holding the value from the last success.
                    homeUIState.value = 3
                }
            }
        }
    }

    /**
     * 获取体验课列表
     * 返回的数据直接存储到trialClassListData，UI状态存储到trialClassListUIState中
     */
    fun getTrialClassList(page: Int, size: Int) = viewModelScope.launch {
        // page and size go straight to the repository. For example, getTrialClassList(2, 20) moves
        // trialClassListUIState from 1 to 2 on start, then to 1 with trialClassListData set on
        // Success, or to 3 on Failure.
        repository.getTrialClassListData(page, size)
            .onStart {
                trialClassListUIState.value = 2
            }
            .catch {
                trialClassListUIState.value = 3
            }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> {
                        trialClassListUIState.value = 1
                        trialClassListData.value = it.value
                    }
                    is NetWorkResult.Failure -> {
                        trialClassListUIState.value = 3
                    }
                }
            }
    }

    /**
     * 获取精品课列表
     * 返回的数据直接存储到advancedClassListData，UI状态存储到advancedClassListUIState中
     */
    fun getAdvancedClassList(page: Int, size: Int) = viewModelScope.launch {
        // This follows the trial-list flow. Each call starts a separate coroutine and earlier
        // calls are not cancelled, so overlapping requests write their results in the order they
        // arrive.
        repository.getAdvancedClassListData(page, size)
            .onStart {
                advancedClassListUIState.value = 2
            }
            .catch {
                advancedClassListUIState.value = 3
            }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> {
                        advancedClassListUIState.value = 1
                        advancedClassListData.value = it.value
                    }
                    is NetWorkResult.Failure -> {
                        advancedClassListUIState.value = 3
                    }
                }
            }
    }

    /**
     * 获取课表页相关数据
     *
     */
    fun getClassesData() = viewModelScope.launch {
        repository.getClassesData()
            .onStart {
                classesUIState.value = 2
            }.catch {
                classesUIState.value = 3
            }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> {
                        // Both branches pass the result to Degod.e before updating the state, and
                        // otherwise this matches the other getters.
                        Degod.e("doSuccess", it.value)
                        classesUIState.value = 1
                        classesData.value = it.value
                    }
                    is NetWorkResult.Failure -> {
                        Degod.e("doFailure", it.throwable)
                        classesUIState.value = 3
                    }
                }
            }
    }

    /**
     * 获取个人信息
     */
    fun getProfileData() = viewModelScope.launch {
        // No UI-state field is tied to profile loading. onStart and onCompletion do nothing, and
        // the empty catch absorbs upstream exceptions so they do not reach the launched coroutine.
        repository.getProfileData()
            .onStart {

            }
            .catch {

            }
            .onCompletion {

            }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> {
                        profileData.value = it.value
                    }
                    is NetWorkResult.Failure -> {
                        // On Failure only the throwable is passed to Degod.e, and profileData
                        // keeps its previous value.
                        Degod.e("doFailure", it.throwable)
                    }
                }
            }
    }

}
