/*
 * Builds the single action R.id.actionForgetPassword as a NavDirections whose arguments Bundle
 * holds the phone under "phone". Only the companion factory creates it, since the constructor and
 * the class are private.
 */
package com.zalmefen.connect.credentials.otp

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmefen.frqentertainer.R

class PasswordFragmentDirections private constructor() {
  private data class ActionForgetPassword(
    val phone: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionForgetPassword

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("phone", this.phone)
      return result
    }
  }

  companion object {
    fun actionForgetPassword(phone: String): NavDirections = ActionForgetPassword(phone)
  }
}
