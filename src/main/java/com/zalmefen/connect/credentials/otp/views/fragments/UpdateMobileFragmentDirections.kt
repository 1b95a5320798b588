/*
 * Wraps a phone number in a navigation action: actionOtp returns a private NavDirections whose
 * argument bundle holds that number under the "phone" key.
 */
package com.zalmefen.connect.credentials.otp.views.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.frqentertainer.R

class UpdateMobileFragmentDirections private constructor() {
  private data class ActionOtp(
    val phone: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionOtp

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Same "phone" key that UpdateMobileOTPFragmentArgs.fromBundle requires.
      result.putString("phone", this.phone)
      return result
    }
  }

  companion object {
    fun actionOtp(phone: String): NavDirections = ActionOtp(phone)
  }
}
