package com.zalmefen.connect.credentials.otp.viewmodels

import android.app.Application

import com.zalmefen.connect.credentials.otp.base.BaseAndroidViewModel

class CountriesViewModel(private val context : Application) : BaseAndroidViewModel(context) {

    /**
     * Returns the Application passed to the constructor, not an Activity context.
     */
    fun getContext() = context




}
