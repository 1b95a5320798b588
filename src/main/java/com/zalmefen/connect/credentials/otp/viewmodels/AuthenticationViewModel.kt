/*
 * Runs the login, password-reset, resend-email and OTP phone-verification network calls and turns
 * each result into either a dialog or an event posted on a LiveData field. Each public method
 * hands ApisRequestManager an anonymous VolleyRequestListener whose four callbacks show or hide
 * the progress dialog and sort the outcome. A success goes to a typed OneShotEvent field. Failures
 * go to showErrorMessageDialog or to a dedicated failure field. Error responses share one pattern:
 * a null response or any exception falls back to a connectivity check that picks between the
 * internet_connection_issue and process_failed strings.
 */
package com.zalmefen.connect.credentials.otp.viewmodels

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.connect.common.LoginUserInfo
import com.zalmefen.connect.comunicationutils.ApisRequestManager
import com.zalmefen.connect.comunicationutils.VolleyRequestListener
import com.zalmefen.connect.credentials.otp.base.BaseAndroidViewModel
import com.zalmefen.connect.credentials.otp.base.OneShotEvent
import com.zalmefen.connect.models.ModelErrorResponce
import com.zalmefen.connect.models.ModelLoginInfo
import com.zalmefen.connect.models.ModelLoginResponse
import com.zalmefen.connect.models.ModelResendEmailApiResponse
import com.zalmefen.connect.models.SendOtpApiResponse
import com.zalmefen.connect.models.UpdatePhoneApiResponse
import com.zalmefen.connect.models.VerifyOtpApiResponse
import com.zalmefen.connect.utils.ConnectionDetector
import com.zalmefen.frqentertainer.R

import org.json.JSONObject

class AuthenticationViewModel(context: Application) : BaseAndroidViewModel(context) {
    /**
     * Holds the Application passed to the constructor. The API calls below use the inherited
     * context instead.
     */
    val applicationContext: Application = context
    /**
     * Posted by login only when success is "true" or "1", data is present, registration is not
     * required, and user_id is non-empty.
     */
    val onLoginSuccess = MutableLiveData<OneShotEvent<ModelLoginResponse>>()
    /**
     * This field and the next two are filled only from login's failure branch. Each failure
     * response posts to at most one of the three, checked in declaration order.
     */
    val resetPasswordSection = MutableLiveData<OneShotEvent<ModelLoginInfo.ModelResetPassInfo>>()
    val userAlreadyLogedIn = MutableLiveData<OneShotEvent<ModelLoginInfo.ModelUserAlreadyLogedIn>>()
    val resendInvitationSection = MutableLiveData<OneShotEvent<ModelLoginInfo.ModelResendInvitaionSection>>()

    /**
     * Both this field and onResendOtp are fed by the same ApisRequestManager.sendOtp request.
     * Keeping them separate lets an observer tell a first send from a resend.
     */
    val onSendOtp = MutableLiveData<OneShotEvent<SendOtpApiResponse>>()
    val onResendOtp = MutableLiveData<OneShotEvent<SendOtpApiResponse>>()
    val onVerifyOtp = MutableLiveData<OneShotEvent<VerifyOtpApiResponse>>()
    /**
     * Takes the server's message whenever verifyOTP does not confirm the code, whether from a
     * normal response or from an error response.
     */
    val onInvalidOtp = MutableLiveData<OneShotEvent<String>>()
    val onUpdatePhone = MutableLiveData<OneShotEvent<UpdatePhoneApiResponse>>()
    /**
     * Takes the server message from updatePhone whenever the number is not confirmed as updated.
     */
    val onUpdatePhoneFailed = MutableLiveData<OneShotEvent<String>>()

    /**
     * Re-sends an email to the given address. Only a successful response produces visible
     * feedback, as a success dialog.
     */
    fun hitResendEmailApiCall(email: String) {
        ApisRequestManager.doResendEmailApiCall(context, email, object : VolleyRequestListener() {
            override fun requestStarted() {
                super.requestStarted()
                showProgressDialog(true)
            }

            override fun requestCompleted(responce: Any) {
                super.requestCompleted(responce)
                showProgressDialog(false)
                val modelResendEmailApiResponse = responce as ModelResendEmailApiResponse
                // An unsuccessful response that still arrives here only hides the progress dialog
                // and shows nothing else.
                if (modelResendEmailApiResponse.isSuccess()) {
                    showSuccessMessageDialog(modelResendEmailApiResponse.getMessage())
                }
            }

            // Transport-level errors only hide the progress dialog. No message is shown.
            override fun requestEndedWithError(error: VolleyError?) {
                super.requestEndedWithError(error)
                showProgressDialog(false)
            }

            // When the server answered with an error body, its message is shown if success is
            // false. A body whose success is true shows nothing.
            override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                super.requestEndedWithErrorResponce(responce)
                showProgressDialog(false)
                try {
                    // Throwing here sends a missing body into the catch, so null and unexpected
                    // failures share the connectivity fallback. For example, a null body while
                    // online shows process_failed, and while offline shows
                    // internet_connection_issue.
                    if (responce == null) {
                        throw NullPointerException()
                    } else {
                        if (!responce.getSuccess()) {
                            showErrorMessageDialog(responce.getMessage())
                        }
                    }
                } catch (e: Exception) {
                    if (!ConnectionDetector.checkInternetConnection(context)) {
                        showErrorMessageDialog(getString(R.string.internet_connection_issue))
                    } else {
                        showErrorMessageDialog(getString(R.string.process_failed))
                    }
                }
            }
        })
    }

    /**
     * Requests a password reset for the trimmed email. Unlike the other methods, these overrides
     * do not call the listener's super methods before their own work.
     */
    fun forgetPassword(email: String, phone: String) {
        ApisRequestManager.doResetPassCall(context, email.trim(), object : VolleyRequestListener() {
            override fun requestStarted() {
                showProgressDialog(true)
            }

            override fun requestCompleted(responce: String?) {
                showProgressDialog(false)
                try {
                    // The raw response string is parsed by hand here instead of arriving as a
                    // model object.
                    val jsonObject = JSONObject(responce)
                    // With success true, the text comes from data.message. With success false, the
                    // top-level message goes to an error dialog instead.
                    if (jsonObject.getBoolean("success")) {
                        val message = jsonObject.getJSONObject("data").getString("message")
                        onSuccessForgetPassword.postValue(OneShotEvent(message))
                    } else
                        showErrorMessageDialog(jsonObject.getString("message"))
                } catch (e: Exception) {
                    // A parse failure or a missing key does not show an error. It posts the
                    // password_reminder string on the success field, so the screen reacts as if
                    // the reset had been sent.
                    onSuccessForgetPassword.postValue(OneShotEvent(getString(R.string.password_reminder)))
                }
                // The parent callback runs only after the result has been posted, not before as in
                // the other methods.
                super.requestCompleted(responce)
            }

            override fun requestEndedWithError(error: VolleyError?) {
                showProgressDialog(false)
            }

            override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                showProgressDialog(false)
                try {

                    if (responce == null) {
                        throw NullPointerException()
                    } else {
                        if (!responce.getSuccess()) {
                            showErrorMessageDialog(responce.getMessage())
                        }
                    }
                } catch (e: Exception) {
                    if (!ConnectionDetector.checkInternetConnection(context)) {
                        showErrorMessageDialog(getString(R.string.internet_connection_issue))
                    } else {
                        showErrorMessageDialog(getString(R.string.process_failed))
                    }
                }
            }
        })
    }

    /**
     * Declared below forgetPassword but initialized with the other properties during construction,
     * so it exists before any callback can post to it.
     */
    val onSuccessForgetPassword = MutableLiveData<OneShotEvent<String>>()

    /**
     * Logs in with phone and password and passes forceLogin and the optional captcha token
     * through. The outcome arrives as onLoginSuccess, one of the three section events, or an error
     * dialog, usually with a login_fail analytics event.
     */
    fun login(phone: String, password: String, captchaToken: String?, forceLogin: String) {
        try {
            val deepLinkVipKey = LoginUserInfo.getValueForKey(context, "DEEPLINK_VIP_KEY")

            // Only the password is trimmed, and the phone is sent exactly as given. deepLinkVipKey is
            // the stored DEEPLINK_VIP_KEY value, forwarded unchanged.
            ApisRequestManager.doDirectLoginCall(context, forceLogin, null,
                phone, password.trim(), deepLinkVipKey, null, captchaToken, object : VolleyRequestListener() {
                    override fun requestStarted() {
                        showProgressDialog(true)
                    }

                    // The whole body sits in a try, so a response of another type fails the cast
                    // and ends in the catch below.
                    override fun requestCompleted(responce: Any) {
                        showProgressDialog(false)

                        try {
                            val modelLoginResponse = responce as ModelLoginResponse
                            // success is compared as a string, ignoring case. For example, "TRUE"
                            // or "1" takes this branch and "false" or "0" takes the next. A value
                            // such as "yes", or a null, matches neither, so only the progress
                            // dialog is hidden.
                            if (modelLoginResponse.getSuccess() != null && (modelLoginResponse.getSuccess().equals("true", true) || modelLoginResponse.getSuccess()
                                    .equals("1", true))
                            ) {
                                val data = modelLoginResponse.getData()

                                if (data != null) {
                                    // When registration is required, login stops here and only the
                                    // message is shown, if it is non-empty. No event is posted and
                                    // no analytics event is logged.
                                    if (data.getRegistration_required()) {

                                        if (data.getMessage() != null && !TextUtils
                                                .isEmpty(data.getMessage())
                                        ) {
                                            showErrorMessageDialog(data.getMessage())
                                        }
                                    } else {
                                        // A successful response with an empty user_id posts
                                        // nothing and logs nothing.
                                        if (!TextUtils.isEmpty(data.getUser_id())) {
                                            onLoginSuccess.postValue(OneShotEvent(modelLoginResponse))
                                        }
                                    }
                                } else {
                                    // A success flag with no data is treated as a failure and
                                    // logged as login_fail.
                                    showErrorMessageDialog(getString(R.string.process_failed))
                                    AnalyticsEventJsonHandler.logEvent(
                                        context, "Login", "login_fail", false
                                    )
                                }
                            } else if (modelLoginResponse.getSuccess() != null && (modelLoginResponse.getSuccess().equals("false", true) || modelLoginResponse.getSuccess()
                                    .equals("0", true))) {
                                // The first section present in the response decides what is shown
                                if (modelLoginResponse.getData() != null && modelLoginResponse.getData()
                                        .getResetPasswordSection() != null
                                ) {
                                    resetPasswordSection.postValue(
                                        OneShotEvent(
                                            modelLoginResponse.getData().getResetPasswordSection()
                                        )
                                    )
                                } else if (modelLoginResponse.getData() != null && modelLoginResponse.getData().getUserAlreadyLoggedinSection() != null) {
                                    userAlreadyLogedIn.postValue(
                                        OneShotEvent(
                                            modelLoginResponse.getData().getUserAlreadyLoggedinSection()
                                        )
                                    )
                                } else if (modelLoginResponse.getData() != null && modelLoginResponse.getData().getResendInviteSection() != null) {
                                    resendInvitationSection.postValue(
                                        OneShotEvent(
                                            modelLoginResponse.getData().getResendInviteSection()
                                        )
                                    )
                                } else {
                                    // A null or empty message falls back to process_failed. Any
                                    // other message is passed to the dialog as it is.
                                    if (!modelLoginResponse.getMessage().isNullOrEmpty()) {
                                        showErrorMessageDialog(modelLoginResponse.getMessage())
                                    } else {
                                        showErrorMessageDialog(getString(R.string.process_failed))
                                    }
                                }

                                // Logged once for every failure response, whichever section or
                                // dialog was chosen above.
                                AnalyticsEventJsonHandler.logEvent(
                                    context, "Login", "login_fail", false
                                )
                            }
                        } catch (e: Exception) {
                            // Covers any exception in parsing or dispatch. The dialog depends on
                            // current connectivity, and the failure is logged the same as a server
                            // rejection.
                            if (!ConnectionDetector.checkInternetConnection(context)) {
                                showErrorMessageDialog(getString(R.string.internet_connection_issue))
                            } else {
                                showErrorMessageDialog(getString(R.string.process_failed))
                            }

                            AnalyticsEventJsonHandler.logEvent(
                                context, "Login", "login_fail", false
                            )
                        }
                    }

                    // A transport error only hides the progress dialog. It shows no message and
                    // logs no analytics event, unlike an error response.
                    override fun requestEndedWithError(error: VolleyError?) {
                        showProgressDialog(false)
                    }

                    override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                        showProgressDialog(false)
                        try {
                            if (responce == null) {
                                throw NullPointerException()
                            } else {
                                if (!responce.getSuccess()) {
                                    showErrorMessageDialog(responce.getMessage())
                                }
                            }
                        } catch (e: Exception) {
                            if (!ConnectionDetector.checkInternetConnection(context)) {
                                showErrorMessageDialog(getString(R.string.internet_connection_issue))
                            } else {
                                showErrorMessageDialog(getString(R.string.process_failed))
                            }
                        }

                        // Sits outside the try, so login_fail is logged for every error response,
                        // including a null one and one whose success is true.
                        AnalyticsEventJsonHandler.logEvent(
                            context, "Login", "login_fail", false
                        )
                    }
                })
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Requests an OTP for the country code and phone. A successful response is posted on onSendOtp
     * for the screen to move to code entry.
     */
    fun sendOtp(countryCode: String, phone: String, captchaToken: String?) {
        ApisRequestManager.sendOtp(context, countryCode, phone, captchaToken, object : VolleyRequestListener() {
            override fun requestStarted() {
                super.requestStarted()
                showProgressDialog(true)
            }

            override fun requestCompleted(responce: Any) {
                super.requestCompleted(responce)
                showProgressDialog(false)
                val sendOtpApiResponse = responce as SendOtpApiResponse
                // A response that is not successful posts nothing. The screen only sees the
                // progress dialog close.
                if (sendOtpApiResponse.isSuccess()) {
                    onSendOtp.postValue(OneShotEvent(sendOtpApiResponse))
                }
            }

            override fun requestEndedWithError(error: VolleyError?) {
                super.requestEndedWithError(error)
                showProgressDialog(false)
            }

            override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                super.requestEndedWithErrorResponce(responce)
                showProgressDialog(false)

                try {
                    if (responce == null) {
                        throw NullPointerException()
                    } else {
                        if (!responce.getSuccess()) {
                            showErrorMessageDialog(responce.getMessage())
                        } else {
                            // Only sendOtp shows process_failed for an error body whose success is
                            // true. resendOtp shows nothing in that case.
                            showErrorMessageDialog(getString(R.string.process_failed))
                        }
                    }
                } catch (e: Exception) {
                    if (!ConnectionDetector.checkInternetConnection(context)) {
                        showErrorMessageDialog(getString(R.string.internet_connection_issue))
                    } else {
                        showErrorMessageDialog(getString(R.string.process_failed))
                    }
                }
            }
        })
    }

    /**
     * Sends the same request as sendOtp but posts the result on onResendOtp. This lets a resend be
     * handled without repeating the first-send flow.
     */
    fun resendOtp(countryCode: String, phone: String, captchaToken: String?) {
        ApisRequestManager.sendOtp(context, countryCode, phone, captchaToken, object : VolleyRequestListener() {
            override fun requestStarted() {
                super.requestStarted()
                showProgressDialog(true)
            }

            override fun requestCompleted(responce: Any) {
                super.requestCompleted(responce)
                showProgressDialog(false)
                val sendOtpApiResponse = responce as SendOtpApiResponse
                if (sendOtpApiResponse.isSuccess()) {
                    onResendOtp.postValue(OneShotEvent(sendOtpApiResponse))
                }
            }

            override fun requestEndedWithError(error: VolleyError?) {
                super.requestEndedWithError(error)
                showProgressDialog(false)
            }

            override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                super.requestEndedWithErrorResponce(responce)
                showProgressDialog(false)

                try {
                    if (responce == null) {
                        throw NullPointerException()
                    } else {
                        if (!responce.getSuccess()) {
                            showErrorMessageDialog(responce.getMessage())
                        }
                    }
                } catch (e: Exception) {
                    if (!ConnectionDetector.checkInternetConnection(context)) {
                        showErrorMessageDialog(getString(R.string.internet_connection_issue))
                    } else {
                        showErrorMessageDialog(getString(R.string.process_failed))
                    }
                }
            }
        })
    }

    /**
     * Checks the entered code for the phone. Only a successful response with otp_verified true
     * counts as verified. Every other server answer becomes an onInvalidOtp event carrying the
     * server's message.
     */
    fun verifyOTP(countryCode: String, phone: String, otp: String, captchaToken: String?) {
        ApisRequestManager.verifyOtp(
            context,
            countryCode,
            phone,
            otp,
            captchaToken,
            object : VolleyRequestListener() {
                override fun requestStarted() {
                    super.requestStarted()
                    showProgressDialog(true)
                }

                override fun requestCompleted(responce: Any) {
                    super.requestCompleted(responce)
                    showProgressDialog(false)
                    val verifyOtpApiResponse = responce as VerifyOtpApiResponse
                    // Two flags must both hold. For example, success true with otp_verified false
                    // still posts onInvalidOtp.
                    if (verifyOtpApiResponse.isSuccess()) {
                        val verifyOtpData = verifyOtpApiResponse.getData()
                        val otpVerified = verifyOtpData.getOtp_verified()
                        if (otpVerified) {
                            onVerifyOtp.postValue(OneShotEvent(verifyOtpApiResponse))
                        } else {
                            onInvalidOtp.postValue(OneShotEvent(verifyOtpApiResponse.getMessage()))
                        }
                    } else {
                        // An unsuccessful normal response posts the message as an invalid code
                        // rather than a dialog.
                        onInvalidOtp.postValue(OneShotEvent(verifyOtpApiResponse.getMessage()))
                    }
                }

                override fun requestEndedWithError(error: VolleyError?) {
                    super.requestEndedWithError(error)
                    showProgressDialog(false)
                }

                override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                    super.requestEndedWithErrorResponce(responce)
                    showProgressDialog(false)

                    try {
                        if (responce == null) {
                            throw NullPointerException()
                        } else {
                            if (!responce.getSuccess()) {
                                // Error bodies with success false are also reported as an invalid
                                // code, so the OTP screen handles the message itself. Null bodies
                                // and exceptions still fall back to the connectivity dialogs.
                                onInvalidOtp.postValue(OneShotEvent(responce.getMessage()))
                            }
                        }
                    } catch (e: Exception) {
                        if (!ConnectionDetector.checkInternetConnection(context)) {
                            showErrorMessageDialog(getString(R.string.internet_connection_issue))
                        } else {
                            showErrorMessageDialog(getString(R.string.process_failed))
                        }
                    }
                }
            })
    }

    /**
     * Changes the account's phone number, using the OTP as proof. It mirrors verifyOTP, but
     * confirms with number_updated and reports through onUpdatePhone and onUpdatePhoneFailed.
     */
    fun updatePhone(countryCode: String, phone: String, otp: String, captchaToken: String?) {
        ApisRequestManager.updatePhone(
            context,
            countryCode,
            phone,
            otp,
            captchaToken,
            object : VolleyRequestListener() {
                override fun requestStarted() {
                    super.requestStarted()
                    showProgressDialog(true)
                }

                override fun requestCompleted(responce: Any) {
                    super.requestCompleted(responce)
                    showProgressDialog(false)
                    val updatePhoneApiResponse = responce as UpdatePhoneApiResponse
                    if (updatePhoneApiResponse.isSuccess()) {
                        val updatePhoneData = updatePhoneApiResponse.getData()
                        val numberUpdated = updatePhoneData.getNumber_updated()
                        // The comparison with true sends false, and any other non-true value, to
                        // the failure event.
                        if (numberUpdated == true) {
                            onUpdatePhone.postValue(OneShotEvent(updatePhoneApiResponse))
                        } else {
                            onUpdatePhoneFailed.postValue(OneShotEvent(updatePhoneApiResponse.getMessage()))
                        }
                    } else {
                        // Unsuccessful responses reuse the same failure event with the server
                        // message, so observers need only one failure path.
                        onUpdatePhoneFailed.postValue(OneShotEvent(updatePhoneApiResponse.getMessage()))
                    }
                }

                override fun requestEndedWithError(error: VolleyError?) {
                    super.requestEndedWithError(error)
                    showProgressDialog(false)
                }

                override fun requestEndedWithErrorResponce(responce: ModelErrorResponce?) {
                    super.requestEndedWithErrorResponce(responce)
                    showProgressDialog(false)

                    try {
                        if (responce == null) {
                            throw NullPointerException()
                        } else {
                            if (!responce.getSuccess()) {
                                // An error body with success false becomes a failure event, not a
                                // dialog. An error body with success true posts nothing.
                                onUpdatePhoneFailed.postValue(OneShotEvent(responce.getMessage()))
                            }
                        }
                    } catch (e: Exception) {
                        if (!ConnectionDetector.checkInternetConnection(context)) {
                            showErrorMessageDialog(getString(R.string.internet_connection_issue))
                        } else {
                            showErrorMessageDialog(getString(R.string.process_failed))
                        }
                    }
                }
            })
    }
}
