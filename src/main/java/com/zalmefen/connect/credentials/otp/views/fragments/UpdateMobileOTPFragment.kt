/*
 * Verifies a one-time code for a new phone number and, once the server confirms the change, saves
 * the number locally and closes the host activity with a success result. The number comes from the
 * navigation arguments. The code reaches updatePhone in one of three ways: it is typed and
 * auto-submitted, the action button is tapped, or SMS Retriever delivers it and it is written into
 * the pin field. Both updatePhone and resendOTP first go through ReCaptchaManager and then call
 * the view model, whose LiveData events are handled in setupObservers. The SMS receiver follows
 * onStart and onStop, and a new instance is built after each successful unregister.
 */
package com.zalmefen.connect.credentials.otp.views.fragments

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.zalmefen.connect.common.LoginUserInfo
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.other.OTPReceiveListener
import com.zalmefen.connect.credentials.otp.other.SMSBroadcastReceiver
import com.zalmefen.connect.credentials.otp.other.ValidationUtil
import com.zalmefen.connect.credentials.otp.other.ViewValidationUtils
import com.zalmefen.connect.credentials.otp.views.CommonDialog
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel
import com.zalmefen.connect.utils.ReCaptchaManager
import com.zalmefen.frqentertainer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateMobileOTPFragment : BaseFragment(), View.OnClickListener,
    OTPReceiveListener {

    /**
     * Scoped to this fragment; the same instance feeds setupCommonObservers and serves both the
     * resend and the update requests.
     */
    private val authViewModel by viewModels<AuthenticationViewModel>()
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    /**
     * Set from the navigation arguments in setupView and otherwise left empty. It is split into
     * country code and national number before each request, and it is the value saved as the
     * mobile number after success.
     */
    var phoneNo = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before setupView runs, so they are already in place when
        // setupView starts SMS Retriever and wires the input and click handlers.
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
    }

    override fun setupView() {
        super.setupView()
        requireView().findViewById<TextView>(R.id.textview_header_title).text=getString(R.string.change_otp)
        arguments?.let {
            val args = UpdateMobileOTPFragmentArgs.fromBundle(it)
            phoneNo = args.phone
        }

        // Submits automatically once a valid OTP has been entered
        requireView().findViewById<EditText>(R.id.etPin).addTextChangedListener(afterTextChanged = {
            GlobalScope.launch(Dispatchers.Main) {
                // Runs after every edit. The added isNotEmpty check keeps an empty field from
                // sending a request even when validation passes.
                if (ViewValidationUtils.validateOtpView(
                        true, requireView().findViewById(R.id.etPin), requireView().findViewById(R.id.tvPinError))
                ) {
                    if (requireView().findViewById<EditText>(R.id.etPin).text.isNotEmpty()) {
                        updatePhone(phoneNo, requireView().findViewById<EditText>(R.id.etPin).text.toString())
                    }
                }
            }
        })
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvResendPin).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // SMS Retriever watches for a single matching message for a limited time, so it is started
        // here and started again after every resend.
        startSMSListener()
    }

    private fun startSMSListener() {
        try {
            // The task's results are not acted on, and exceptions are only printed. If the start
            // fails, the code can still be typed by hand.
            val task = SmsRetriever.getClient(requireActivity()).startSmsRetriever()
            task.addOnSuccessListener {
                // API successfully started
            }
            task.addOnFailureListener {
                // Fail to start API
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // A non-null payload shows the server message and restarts SMS Retriever, so the newly
        // sent code can also be read automatically.
        authViewModel.onResendOtp.observe(viewLifecycleOwner,{
            it.contentIfNotHandled?.let { sendOtpResponse->
                showSuccessMessageDialog(sendOtpResponse.message)
                startSMSListener()
            }
        })
        authViewModel.onUpdatePhone.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let { response->
                if (response.data.number_updated) {
                    CommonDialog(requireActivity(),
                        response.message,
                        R.drawable.ic_update_confirmed,
                        com.cuckoo.R.string.ok, object : CommonDialog.DonBtnClickListener {
                            override fun onDoneBtnClicked() {
                                // Local user info changes only after the user taps OK, and it
                                // stores phoneNo from the arguments, not a value taken from the
                                // response.
                                LoginUserInfo.setMobileNo(context, phoneNo)
                                LoginUserInfo.setIsPhoneLinked(
                                    context, true)
                                // Pops back to updateMobileFragment, which stays on the stack,
                                // then returns RESULT_OK and finishes the activity so the caller
                                // learns the number was changed.
                                findNavController().popBackStack(R.id.updateMobileFragment, false)
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().finish()
                            }

                        }).show()
                }else{
                    showCommonMessageDialog(response.message)
                }
            }
        })
        // The failure is shown inline under the pin field, with a red border and an invalid icon,
        // instead of in a dialog. Nothing in this class resets that styling.
        authViewModel.onUpdatePhoneFailed.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let { msg ->
                requireView().findViewById<TextView>(R.id.tvPinError).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPinError)
                    .text = msg
                requireView().findViewById<EditText>(R.id.etPin)
                    .setBackgroundResource(R.drawable.drawable_runded_corner_red_border)
                requireView().findViewById<EditText>(R.id.etPin).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_invalid,0)
            }
        })
    }

    /**
     * Called by SMSBroadcastReceiver through OTPReceiveListener. Setting the text fires the pin
     * field's text watcher, so a code read from SMS is validated and submitted without a tap.
     */
    override fun onOtpReceived(otp: String) {
        if (!TextUtils.isEmpty(otp)) {
            requireView().findViewById<EditText>(R.id.etPin)?.setText(otp)
        }
    }

    /**
     * A timeout does nothing, so the user can still type the code or request a resend.
     */
    override fun onOtpTimeout() {
    }

    override fun onClick(v: View?) {
        // Views are matched by identity with fresh lookups; clicks on any other view are ignored.
        if (v == requireView().findViewById<Button>(R.id.btnAction)) {
            submitOtp()
        }else if (v == requireView().findViewById<ImageView>(R.id.iv_back)){
            onBackPress()
        } else if (v == requireView().findViewById<TextView>(R.id.tvResendPin)) {
            resendOTP(phoneNo)
        }
    }
    /**
     * Created lazily with this fragment as its listener. Because unregistering clears the field,
     * each start after a successful stop registers a new instance.
     */
    private fun getSmsReceiver(): SMSBroadcastReceiver? {
        if (smsBroadcastReceiver == null) {
            smsBroadcastReceiver = SMSBroadcastReceiver()
            smsBroadcastReceiver?.setOnOtpListener(this)
        }
        return smsBroadcastReceiver
    }

    private fun resendOTP(phoneNo:String) {
            // onStart shows progress, and onToken hides it before sending the resend with the
            // token. onSkip sends the same request with a null token. Only the message variant of
            // onErrorReceived shows a dialog; the plain variant just hides progress.
            ReCaptchaManager.verifyCaptcha(requireContext(), viewLifecycleOwner.lifecycleScope, object : ReCaptchaManager.OnTokenReceived{
                override fun onStart() {
                    showProgressDialog(true)
                }

                override fun onToken(token: String) {
                    showProgressDialog(false)
                    authViewModel.resendOtp(ValidationUtil.getCountryCode(requireContext(),phoneNo),
                        ValidationUtil.getNationalNumber(requireContext(),phoneNo),token)
                }
                override fun onErrorReceived() {
                    showProgressDialog(false)
                }

                override fun onSkip() {
                    authViewModel.resendOtp(ValidationUtil.getCountryCode(requireContext(),phoneNo),
                        ValidationUtil.getNationalNumber(
                        requireContext(),
                        phoneNo
                    ),null)
                }
                override fun onErrorReceived(msg: String) {
                    showProgressDialog(false)
                    showErrorMessageDialog(msg)
                }
            })
    }

    /**
     * Called from the pin field's text watcher and from submitOtp. It follows the same captcha
     * flow as resendOTP but also carries the code.
     */
    fun updatePhone(phoneNo: String, otp: String) {
        ReCaptchaManager.verifyCaptcha(requireContext(), viewLifecycleOwner.lifecycleScope, object : ReCaptchaManager.OnTokenReceived{
            override fun onStart() {
                showProgressDialog(true)
            }

            override fun onToken(token: String) {
                showProgressDialog(false)
                authViewModel.updatePhone(ValidationUtil.getCountryCode(requireContext(),phoneNo),
                    ValidationUtil.getNationalNumber(requireContext(),phoneNo),otp,token)
            }
            override fun onErrorReceived() {
                showProgressDialog(false)
            }

            override fun onSkip() {
                authViewModel.updatePhone(ValidationUtil.getCountryCode(requireContext(),phoneNo),
                    ValidationUtil.getNationalNumber(
                        requireContext(),
                        phoneNo
                    ),otp,null)
            }
            override fun onErrorReceived(msg: String) {
                showProgressDialog(false)
                showErrorMessageDialog(msg)
            }
        })
    }

    /**
     * Submit OTP
     */
    private fun submitOtp() {
        // Uses the false flag with validateOtpView, whereas the text watcher passes true; the
        // request is sent only when validation passes.
        if (
            ViewValidationUtils.validateOtpView(
                false, requireView().findViewById(R.id.etPin), requireView().findViewById(R.id.tvPinError))
        ) {
            updatePhone(phoneNo, requireView().findViewById<EditText>(R.id.etPin).text.toString())
        }
    }

    /*
    * Registers the SMS receiver so the OTP can be read from the incoming message automatically
    * */
    private fun registerBroadCastReceiver() {
        try {
            // The filter matches only the broadcast SMS Retriever sends when it finds a message. A
            // null context skips registration without error, and exceptions are only printed.
            val filter = IntentFilter()
            filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only senders holding the SMS Retriever send permission can deliver to this receiver.
            context?.registerReceiver( getSmsReceiver() , filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered on every start and released in onStop.
        registerBroadCastReceiver()
    }

    private fun unregisterBroadCastReceiver() {
        try {
            // If the receiver was never registered, unregisterReceiver throws. The catch then
            // skips the reset, so the same instance is reused on the next start.
            context?.unregisterReceiver(getSmsReceiver())
            smsBroadcastReceiver = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is active only while the
        // fragment is started.
        unregisterBroadCastReceiver()
    }
}
