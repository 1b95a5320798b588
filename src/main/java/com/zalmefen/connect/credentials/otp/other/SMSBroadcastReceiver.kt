package com.zalmefen.connect.credentials.otp.other

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

interface OTPReceiveListener {
    fun onOtpReceived(otp: String)
    fun onOtpTimeout()
}

/**
 * Receives the SMS Retriever's broadcast: on success the first run of digits in the message goes
 * to onOtpReceived ("Your code is 12345" gives "12345"), on timeout onOtpTimeout is called.
 */
class SMSBroadcastReceiver : BroadcastReceiver() {
    private var otpListener: OTPReceiveListener? = null

    fun setOnOtpListener(listener: OTPReceiveListener) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        when ((extras.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
                otpListener?.onOtpReceived(Regex("\\d+").find(message)?.value ?: "")
            }
            CommonStatusCodes.TIMEOUT -> otpListener?.onOtpTimeout()
        }
    }
}
