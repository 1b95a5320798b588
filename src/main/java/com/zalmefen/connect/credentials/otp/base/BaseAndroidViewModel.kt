/*
 * Gives view models four LiveData channels that carry dialog requests wrapped in OneShotEvent, so
 * that an observer handles each request only once. The protected helpers wrap a message or flag
 * and post it. Because they post, they can be called from any thread, and the value reaches
 * observers later on the main thread.
 */
package com.zalmefen.connect.credentials.otp.base

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class BaseAndroidViewModel(context: Application) : AndroidViewModel(context) {

    val showCommonMessageDialog = MutableLiveData<OneShotEvent<String>>()
    val showSuccessMessageDialog = MutableLiveData<OneShotEvent<String>>()
    val showErrorMessageDialog = MutableLiveData<OneShotEvent<String>>()
    val showProgressDialog = MutableLiveData<OneShotEvent<Boolean>>()


    // Helpers to get the application Context or string resources
    protected val context: Context get() = getApplication<Application>().applicationContext
    protected fun getString(@StringRes resId: Int): String = context.getString(resId)

    protected fun showCommonMessageDialog(message: String) {
        showCommonMessageDialog.postValue(OneShotEvent(message))
    }

    protected fun showErrorMessageDialog(message: String) {
        showErrorMessageDialog.postValue(OneShotEvent(message))
    }

    protected fun showProgressDialog(show: Boolean) {
        // Calling postValue several times before the main thread runs keeps only the last value,
        // so a quick true followed by false may deliver just false.
        showProgressDialog.postValue(OneShotEvent(show))
    }

    protected fun showSuccessMessageDialog(message: String) {
        showSuccessMessageDialog.postValue(OneShotEvent(message))
    }
}
