package com.zalmefen.connect.credentials.otp.other

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Checks of the phone and OTP inputs, and the split of a full "+<code><number>" phone.
 */
object ValidationUtil {

    /**
     * Digits only, as many as the country's example national number: "501234567" passes for
     * the example "501234567".
     */
    fun isPhoneValid(phone: String, exampleNationalNumber: String): Boolean =
        phone.isNotEmpty() && phone.all { it.isDigit() } && phone.length == exampleNationalNumber.length

    /** Five digits, one per OTP box. */
    fun isPinValid(pin: String): Boolean = Regex("\\d{5}").matches(pin)

    /** "+971" for "+971501234567". */
    fun getCountryCode(context: Context, phone: String): String =
        "+" + PhoneNumberUtil.createInstance(context).parse(phone, "").countryCode

    /** "501234567" for "+971501234567". */
    fun getNationalNumber(context: Context, phone: String): String =
        PhoneNumberUtil.createInstance(context).parse(phone, "").nationalNumber.toString()
}
