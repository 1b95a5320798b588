/*
 * Builds the two navigation actions, R.id.actionOtp and R.id.actionPassword, each a NavDirections
 * whose arguments Bundle holds the phone string. The private constructor and classes leave the
 * companion factories as the only way to get one.
 */
package com.zalmefen.connect.credentials.otp

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.frqentertainer.R

class MobileNoFragmentDirections private constructor() {
  private data class ActionOtp(
    val phone: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionOtp

    override fun getArguments(): Bundle {
      val result = Bundle()
      // This is the same "phone" key that OTPFragmentArgs and PasswordFragmentArgs read back.
      result.putString("phone", this.phone)
      return result
    }
  }

  private data class ActionPassword(
    val phone: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionPassword

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("phone", this.phone)
      return result
    }
  }

  companion object {
    fun actionOtp(phone: String): NavDirections = ActionOtp(phone)

    fun actionPassword(phone: String): NavDirections = ActionPassword(phone)
  }
}
