/*
 * Gives ViewModelProvider EditProfileViewModel instances built around the repository passed in.
 * Any request it cannot satisfy throws IllegalArgumentException.
 */
package com.youdao.uclass.account.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.youdao.uclass.account.repository.EditProfileRepository

//获取viewModel的关键类ViewModelProviders 需要一个factory来实例化ViewModel
class EditProfileViewModelFactory(private val repository: EditProfileRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //判断是否是同一个 ViewModel，是就创建
        if (modelClass.isAssignableFrom(EditProfileViewModel::class.java)) {
            // The cast relies only on the isAssignableFrom check, which also passes for supertypes
            // such as ViewModel itself.
            @Suppress("UNCHECKED_CAST")
            return EditProfileViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
