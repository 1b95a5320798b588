/*
 * Supplies password rules from three tiers: an in-memory copy, JSON saved in preferences under a
 * per-language key, and a raw JSON resource as the last fallback. fetchPasswordRules calls the
 * rules API. On a ModelPasswordRules response it stores the rules in memory and preferences,
 * records the captcha flag and passes that flag to the listener.
 */
package com.zalmefen.connect.passwordsecurity.controller

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.zalmefen.connect.comunicationutils.ApisRequestManager
import com.zalmefen.connect.comunicationutils.VolleyRequestListener
import com.zalmefen.connect.passwordsecurity.models.passwordrules.ModelPasswordRules
import com.zalmefen.connect.passwordsecurity.models.passwordrules.PasswordRules
import com.zalmefen.connect.utils.AppPreferences
import com.zalmefen.connect.utils.ELog
import com.zalmefen.frqentertainer.AppClass
import com.zalmefen.frqentertainer.R

@Instrumented
object PasswordRulesController {
    /**
     * Set only by setPasswordRulesData; while null, getPasswordRulesData falls back to
     * preferences, then the raw resource.
     */
    private var passwordRules: PasswordRules? = null
    private var isCaptchaEnable: Boolean? = null

    private fun getPasswordRuleFromRAW(): PasswordRules? {
        val context = AppClass.getContext()
        // Reads the whole raw resource as text; use closes the reader even if reading fails.
        val jsonStringPwdRules = context.resources.openRawResource(R.raw.password_security_regex)
            .bufferedReader().use { it.readText() }
        val modelPasswordRules = GsonInstrumentation.fromJson(Gson(), jsonStringPwdRules, ModelPasswordRules::class.java)
        return modelPasswordRules.passwordRules
    }

    // To get Password rules from Pref
    private fun getPasswordRulesFromPref(): PasswordRules? {
        // The key is the object's simple name, "_" and the system language, so rules saved under
        // one language are not returned for another.
        val jsonStrPwdRules =
            AppPreferences.getValueForKey(AppClass.getContext(), PasswordRulesController::class.java.simpleName + "_" + AppPreferences.getSystemLanguage(AppClass.getContext()))
        return GsonInstrumentation.fromJson<PasswordRules>(Gson(), jsonStrPwdRules, PasswordRules::class.java)
    }

    // To Store password Rules in Pref
    private fun savePassWordRulesToPref(passwordRuledata: PasswordRules?) {
        // A null argument saves nothing, so earlier saved rules stay in preferences while the
        // in-memory copy becomes null.
        passwordRuledata?.let {
            val jsonStrPwdRules =  GsonInstrumentation.toJson(Gson(),it)
            AppPreferences.setValueForKey(AppClass.getContext(), PasswordRulesController::class.java.simpleName + "_" + AppPreferences.getSystemLanguage(AppClass.getContext()), jsonStrPwdRules)
        }
    }

    // To Store data to controller object
    fun setPasswordRulesData( passwordRulesdata: PasswordRules?) {
        ELog.logError("passwordRule","Api")

        passwordRules = passwordRulesdata
        savePassWordRulesToPref(passwordRulesdata)
    }


    fun fetchPasswordRules(dataListener: rulesApiData?) {
        ApisRequestManager.doRulesApiCall(
            AppClass.getContext(),
            object : VolleyRequestListener() {
                override fun requestCompleted(response: Any?) {
                    try {
                        // Any other response type is ignored and the listener is not called.
                        if (response is ModelPasswordRules) {
                            setPasswordRulesData(response.passwordRules)
                            isCaptchaEnable = response.passwordRules?.isCaptchaEnabled
                            dataListener?.onSuccess(response.passwordRules?.isCaptchaEnabled)
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown while storing the rules or inside the listener's
                        // onSuccess are both reported as onError.
                        dataListener?.onError()
                    }
                }
            }
        )
    }



    //Fetch Password rule from Controller object or pref or RAW
    fun getPasswordRulesData(): PasswordRules? {
        // Rules found in preferences or the raw resource are not kept in passwordRules, so later
        // calls read and parse them again.
        if (passwordRules != null) {
            return passwordRules
        } else if (getPasswordRulesFromPref() != null) {
            return getPasswordRulesFromPref()
        } else {
            return getPasswordRuleFromRAW()
        }
    }

    //Captcha enabled flag from the last rules response
    fun isCaptchaEnable(): Boolean? = isCaptchaEnable

    //PW rules call back
    interface rulesApiData{
        fun onSuccess(isCaptchaEnabled: Boolean?)
        fun onError()
    }
}
