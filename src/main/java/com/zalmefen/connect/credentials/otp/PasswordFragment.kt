/*
 * Handles the password step of a phone-based sign-in. The phone number arrives as a navigation
 * argument and the user types a password. A button press validates it, runs a reCAPTCHA check and
 * asks AuthenticationViewModel to log in. Replies come back as observed events: errors open
 * dialogs, and an "already logged in" reply lets the user confirm and retry with forceLogin set to
 * "1". On success the session is stored, analytics fire, HomeFragmentActivity opens in a fresh
 * task and the host activity finishes.
 */
package com.zalmefen.connect.credentials.otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.engagement.R
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler
import com.zalmefen.connect.appboy.AppBoyController
import com.zalmefen.connect.common.LoginUserInfo
import com.zalmefen.connect.credentials.FragmentLogin
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.other.ResUtil
import com.zalmefen.connect.credentials.otp.other.navigateEx
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel
import com.zalmefen.connect.dialoges.DialogCommonError
import com.zalmefen.connect.dialoges.DialogLoginError
import com.zalmefen.connect.hermes.HermesTriggerController
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity
import com.zalmefen.connect.models.ModelLoginInfo
import com.zalmefen.connect.models.ModelLoginResponse
import com.zalmefen.connect.utils.ReCaptchaManager
import com.zalmefen.connect.utils.ThreadUserProfileUpdate
import com.zalmefen.frqentertainer.AppClass

import kotlinx.android.synthetic.main.fragment_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment through viewModels(), so all observers and login calls here share
     * one instance.
     */
    val authViewModel: AuthenticationViewModel by viewModels()

    /**
     * Read from the navigation arguments in onCreate and stays empty if none are supplied; it is
     * passed to both login and the forgot-password route.
     */
    var mPhone = ""
    /**
     * Sent as a string flag with every login call. It starts as "0" and becomes "1" once the user
     * confirms the already-logged-in dialog, then stays "1" for any later attempt from this
     * fragment instance.
     */
    var forceLogin: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPhone = PasswordFragmentArgs.fromBundle(it).phone
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.zalmefen.frqentertainer.R.layout.fragment_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class's common observers are attached first, then this fragment's observers,
        // and only then are the views wired.
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
    }

    override fun setupObservers() {
        super.setupObservers()
        authViewModel.resetPasswordSection.observe(viewLifecycleOwner, Observer {
            // A dialog opens only when contentIfNotHandled yields a non-null value.
            it?.contentIfNotHandled?.let {
                DialogLoginError(requireActivity(), it).show()
            }
        })
        authViewModel.userAlreadyLogedIn.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.let {
                DialogLoginError(activity, it, object : DialogLoginError.OnResetDialogListener {
                    override fun onDoneBtnClicked() {
                        forceLogin = "1"
                        // Replays the button click with forceLogin now "1", so the same validate,
                        // captcha and login path runs a second time.
                        btnAction.callOnClick()
                    }
                }).show()
            }
        })
        authViewModel.resendInvitationSection.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.let {
                handleResendInvitaion(it)
            }
        })
        authViewModel.onLoginSuccess.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.let {
                // Stores the session and launches the home screen before the analytics calls below
                // run.
                getUserFullInformation(it)
                AppFlyerAnalyticHandler.setCustomerId(activity)
                // A null email is reported as an empty string.
                AppFlyerAnalyticHandler.setUserEmail(activity, it.data.email ?: "")
                AppFlyerAnalyticHandler.trackEvent(activity, "login_success")
                AnalyticsEventJsonHandler.logEvent(
                    activity,
                    "Login",
                    "login_success",
                    false
                )
            }
        })
    }

    override fun setupView() {
        super.setupView()
        btnAction.setOnClickListener(this)
        tvForGotPass.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs validate(true), so an empty field hides the error instead of flagging it
                // while the user is still typing.
                GlobalScope.launch(Dispatchers.Main) {
                    validate(true)
                }
            }

        })
        // When checked, the password is shown as plain text, and when unchecked it is masked
        // again. The cursor is moved to the end of the text after each switch.
        ivShowHide.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ivShowHide.isSelected = true
                etPassword.transformationMethod = HideReturnsTransformationMethod
                    .getInstance()
                etPassword.setSelection(etPassword.text.length)
            } else {
                ivShowHide.isSelected = false
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                etPassword.setSelection(etPassword.text.length)
            }
        }
        ResUtil.disableCustomAction(etPassword)
    }

    /**
     * The dialog text is taken from message if it is non-empty, otherwise from title. If both are
     * empty, no dialog is shown at all.
     */
    private fun handleResendInvitaion(resendEmailSection: ModelLoginInfo.ModelResendInvitaionSection) {
        var msg: String? = null
        if (!TextUtils.isEmpty(resendEmailSection.message)) {
            msg = resendEmailSection.message
        } else if (!TextUtils.isEmpty(resendEmailSection.title)) msg = resendEmailSection.title
        if (msg != null) {
            val dialogCommonError = DialogCommonError(activity, msg, object : DialogCommonError.OnDoneClickListner {
                override fun onDoneClicked() {
                    // The resend call runs only when the section carries a non-empty email.
                    if (!TextUtils.isEmpty(
                            resendEmailSection.email
                        )
                    ) authViewModel.hitResendEmailApiCall(resendEmailSection.email ?: "")
                }
            })
            dialogCommonError.setBtnTxt(resendEmailSection.btnTxt)
            // The secondary button label is set only when showContinueButton is "1" or "true",
            // ignoring case. A null value matches neither and leaves the label unset.
            if (resendEmailSection.showContinueButton != null && resendEmailSection.showContinueButton
                    .equals("1", ignoreCase = true)
                || resendEmailSection.showContinueButton.equals("true", ignoreCase = true)
            ) {
                dialogCommonError.setSecondaryBtnTxt(resendEmailSection.continueBtnTitle)
            }
            dialogCommonError.setBtnSecondaryBG(ContextCompat.getColor(requireContext(), R.color.color_blue))
            dialogCommonError.setErrorMsgImg()
            dialogCommonError.showCommonDialog()
        }
    }

    /**
     * Saves the session and marks the phone as linked, then starts a profile-update thread. It
     * then opens HomeFragmentActivity and clears the deep-link VIP value. Finally it sends the
     * SIGNIN events and finishes the host activity with RESULT_OK.
     */
    private fun getUserFullInformation(responseModel: ModelLoginResponse) {
        LoginUserInfo.processSessionInfo(responseModel.data, activity)
        LoginUserInfo.setIsPhoneLinked(context, true)
        ThreadUserProfileUpdate(AppClass.getContext(), null).start()
        val intent = Intent(activity, HomeFragmentActivity::class.java)
        // setFlags replaces any earlier flags and addFlags then adds to them. The final set is
        // NO_ANIMATION plus CLEAR_TOP, CLEAR_TASK and NEW_TASK, which clears the existing task
        // under the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra(FragmentLogin::class.java.name, true)
        startActivity(intent)
        LoginUserInfo.setValueForKey(activity, "DEEPLINK_VIP_KEY", null)
        HermesTriggerController.triggerEvent("SIGNIN", null, null)
        AppBoyController.sendCustomEvent("SIGNIN")
        requireActivity().setResult(Activity.RESULT_OK, Intent())
        requireActivity().finish()
    }

    /**
     * The only rule is a non-empty field. For example, with ignoreEmpty true and an empty field,
     * it returns true and hides the error. With ignoreEmpty false and an empty field, it sets the
     * red border, shows the error and returns false. Any non-empty field returns true.
     */
    private fun validate(ignoreEmpty: Boolean): Boolean {
        val password = etPassword.text.toString()
        val isValidPassword = etPassword.text.length > 0
        // Resets the border to gray first, so a red border from an earlier failed check is cleared
        // on each call.
        etPassword.setBackgroundResource(com.zalmefen.frqentertainer.R.drawable.drawable_runded_corner_gray_border)
        if (ignoreEmpty && password.length == 0) {
            tvPasswordError.visibility = View.GONE
            return true
        }
        if (isValidPassword) {
            tvPasswordError.visibility = View.GONE
        } else {
            etPassword.setBackgroundResource(com.zalmefen.frqentertainer.R.drawable.drawable_runded_corner_red_border)
            tvPasswordError.visibility = View.VISIBLE
        }
        return isValidPassword
    }

    override fun onClick(v: View?) {
        // Click dispatch compares the view against the three listeners set in setupView. Any other
        // view does nothing.
        if (v == tvForGotPass) {
            findNavController().navigateEx(
                PasswordFragmentDirections.actionForgetPassword(
                    mPhone
                )
            )
        } else if (v == btnAction) {
            // An empty password stops the flow here, before any captcha work or progress dialog
            // starts.
            if (validate(false)) {
                // The password is read from the field when each callback runs, not at click time.
                // onStart shows progress. onToken hides it and logs in with the token. onSkip logs
                // in with a null token without touching the progress dialog. Both error callbacks
                // hide progress, and only the message variant shows a dialog.
                ReCaptchaManager.verifyCaptcha(
                    requireContext(),
                    viewLifecycleOwner.lifecycleScope,
                    object : ReCaptchaManager.OnTokenReceived {
                        override fun onErrorReceived() {
                            showProgressDialog(false)
                        }

                        override fun onSkip() {
                            authViewModel.login(
                                mPhone, etPassword.text.toString(), null, forceLogin
                            )
                        }

                        override fun onStart() {
                            showProgressDialog(true)
                        }

                        override fun onToken(token: String) {
                            showProgressDialog(false)
                            authViewModel.login(
                                mPhone, etPassword.text.toString(), token, forceLogin
                            )
                        }

                        override fun onErrorReceived(msg: String) {
                            showProgressDialog(false)
                            showErrorMessageDialog(msg)
                        }

                    })
            }

        } else if (v == ivBack) {
            // Back handling is delegated to onBackPress from BaseFragment.
            onBackPress()
        }
    }

}
