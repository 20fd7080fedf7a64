/*
 * Builds AfterSaleDetailViewModel around the repository given at construction, for
 * ViewModelProvider to use; any other requested class makes create throw.
 */
package com.youdao.uclass.classes.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.youdao.uclass.classes.repository.AfterSaleDetailRepository

class AfterSaleDetailViewModelFactory(
    private val repository: AfterSaleDetailRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of AfterSaleDetailViewModel, so such a request
        // still receives this view model.
        if (modelClass.isAssignableFrom(AfterSaleDetailViewModel::class.java)) {
            when {
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    return AfterSaleDetailViewModel(repository) as T
                }
            }
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
