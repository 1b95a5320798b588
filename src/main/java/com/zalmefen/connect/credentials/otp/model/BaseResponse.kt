/*
 * Common response fields that Gson fills from the annotated JSON keys. Missing keys keep the
 * defaults of 0, empty strings and false.
 */
package com.zalmefen.connect.credentials.otp.model

import com.google.gson.annotations.SerializedName

abstract class BaseResponse(
    @SerializedName("http_response")
    var httpResponse: Int = 0,

    @SerializedName("code")
    var code: String = "",

    @SerializedName("success")
    var success: Boolean = false,

    @SerializedName("cmd")
    var cmd: String = "",

    @SerializedName("message")
    var message: String = ""
)
