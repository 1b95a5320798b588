/*
 * Holds a list of password rules and two flags, mapped by Gson from short JSON keys to these
 * properties.
 */
package com.zalmefen.connect.passwordsecurity.models.passwordrules

import com.google.gson.annotations.SerializedName

data class PasswordRules(
    @SerializedName("i_c_e")
    var isCaptchaEnabled: Boolean = false,
    @SerializedName("i_s_e")
    var ise: Boolean = false,
    @SerializedName("password_rules")
    var passwordRulesList: ArrayList<PasswordRule>
)
