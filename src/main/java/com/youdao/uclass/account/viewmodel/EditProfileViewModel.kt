/*
 * Loads and saves the user's profile and uploads an avatar through the repository, reporting each
 * operation in its own LiveData as 2 while running, 1 on success and 3 on failure. Each call
 * launches a coroutine in viewModelScope, so the work stops when the ViewModel is cleared. Flow
 * exceptions and Failure results both end in 3.
 */
package com.youdao.uclass.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.youdao.uclass.account.model.ProfileModel
import com.youdao.uclass.account.repository.EditProfileRepository
import com.youdao.uclass.common.network.NetWorkResult
import com.youdao.yjson.YJson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class EditProfileViewModel(private val repository: EditProfileRepository) : ViewModel() {

    /**
     * 个人信息（接口返回的data字段）
     */
    val profileData: MutableLiveData<ProfileModel> = MutableLiveData()

    /**
     * 获取、保存个人信息与上传头像的UI状态：
     * 1 成功
     * 2 加载中
     * 3 加载失败
     */
    val getProfileUIState: MutableLiveData<Int> = MutableLiveData()
    val setProfileUIState: MutableLiveData<Int> = MutableLiveData()
    val postImageUIState: MutableLiveData<Int> = MutableLiveData()

    /**
     * 获取个人信息
     */
    fun getProfileData() = viewModelScope.launch {
        repository.getProfileData()
            .onStart { getProfileUIState.value = 2 }
            .catch { getProfileUIState.value = 3 }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> {
                        // The response string is parsed as JSON and its data field is mapped to
                        // ProfileModel. runCatching turns any parse error into null, so a
                        // malformed body reports 3 instead of crashing.
                        val profile = runCatching { YJson.getObj(JSONObject(it.value).optString("data"), ProfileModel::class.java) }.getOrNull()
                        if (profile == null) {
                            getProfileUIState.value = 3
                        } else {
                            getProfileUIState.value = 1
                            // State is set to 1 before profileData, so state observers see success
                            // just ahead of the new profile value.
                            profileData.value = profile
                        }
                    }
                    is NetWorkResult.Failure -> getProfileUIState.value = 3
                }
            }
    }

    /**
     * 保存个人信息
     */
    fun setProfile(params: HashMap<String, String>) = viewModelScope.launch {
        // params goes to the repository unchanged; success only sets the state, because the
        // response body is not read here.
        repository.setProfileData(params)
            .onStart { setProfileUIState.value = 2 }
            .catch { setProfileUIState.value = 3 }
            .collectLatest {
                when (it) {
                    is NetWorkResult.Success -> setProfileUIState.value = 1
                    is NetWorkResult.Failure -> setProfileUIState.value = 3
                }
            }
    }

    /**
     * 上传头像，返回接口的原始结果
     */
    fun postImage(file: File): LiveData<String> {
        // A fresh LiveData for each call carries that upload's raw response string. It stays empty
        // when the upload fails, so failure shows only in postImageUIState.
        val result = MutableLiveData<String>()
        viewModelScope.launch {
            repository.postImage(file)
                .onStart { postImageUIState.value = 2 }
                .catch { postImageUIState.value = 3 }
                .collectLatest {
                    when (it) {
                        is NetWorkResult.Success -> {
                            postImageUIState.value = 1
                            result.value = it.value
                        }
                        is NetWorkResult.Failure -> postImageUIState.value = 3
                    }
                }
        }
        return result
    }
}
