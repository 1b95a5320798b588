/*
 * Country list response whose version stays -1 when the JSON omits it.
 */
package com.zalmefen.connect.credentials.otp.model

import com.google.gson.annotations.SerializedName

class CountryResponse : BaseResponse() {
    /**
     * If the JSON has no data key, reading this throws UninitializedPropertyAccessException.
     */
    lateinit var data: CountriesData

    class CountriesData {
        @SerializedName("countries_msisdn_cc")
        lateinit var countriesMsisdnCc: ArrayList<CountryCodeModel>

        var version: Int = -1
    }
}
