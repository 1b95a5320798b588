/*
 * Gson model of the rules API response: status fields plus the rules parsed from the JSON "data"
 * field.
 */
package com.zalmefen.connect.passwordsecurity.models.passwordrules

import com.google.gson.annotations.SerializedName

data class  ModelPasswordRules(
    var message: String? = null,
    @SerializedName("http_response")
    var httpResponse: Int = 0,
    var code: Int = 0,
    var cmd: String? = null,
    var success: Boolean = false,
    @SerializedName("data")
    var passwordRules: PasswordRules
)
