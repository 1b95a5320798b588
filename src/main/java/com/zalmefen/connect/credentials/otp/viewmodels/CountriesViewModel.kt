/*
 * Declares a view model that adds no members to BaseAndroidViewModel.
 */
package com.zalmefen.connect.credentials.otp.viewmodels

import android.app.Application

import com.zalmefen.connect.credentials.otp.base.BaseAndroidViewModel

class CountriesViewModel(context : Application) : BaseAndroidViewModel(context) {




}
