/*
 * Collects a five-digit one-time code through five single-character fields and submits it with the
 * phone number from the navigation arguments. The code can also be filled in automatically from an
 * SMS caught by the SMS Retriever API. Each field's text is kept in otpMap under its index. The
 * fifth field's watcher, or the action button, checks the joined pin and sends it through a
 * reCAPTCHA step to the view model. The view model's events then decide what happens next: a
 * resend shows a message and restarts SMS listening, an invalid code clears the fields and shows
 * the error state, and a verified code returns to the mobile screen and opens the credentials
 * activity. The SMS receiver is built lazily and registered only between onStart and onStop.
 */
package com.zalmefen.connect.credentials.otp

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.zalmefen.connect.credentials.CredentialsFragmentActivity
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.base.OneShotEvent
import com.zalmefen.connect.credentials.otp.other.OTPReceiveListener
import com.zalmefen.connect.credentials.otp.other.SMSBroadcastReceiver
import com.zalmefen.connect.credentials.otp.other.ValidationUtil
import com.zalmefen.connect.credentials.otp.other.ViewValidationUtils
import com.zalmefen.connect.credentials.otp.other.focusAndShowKeyboard
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel
import com.zalmefen.connect.utils.ReCaptchaManager
import com.zalmefen.frqentertainer.R
import kotlinx.android.synthetic.main.fragment_otp.*
import kotlinx.android.synthetic.main.fragment_otp.view.*

class OTPFragment : BaseFragment(), View.OnClickListener, OTPReceiveListener {
    val authViewModel: AuthenticationViewModel by viewModels()

    // Keys 0 to 4 hold the text of each field. It belongs to the fragment rather than the view, so
    // setEditTextWatcher can put the digits back into newly created fields.
    private var otpMap = HashMap<Int, String>()
    // Set from the arguments in onCreate; it stays empty if the fragment has no arguments.
    var mPhone = ""
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    // False only while setErrorState(true) is in effect; onClick reads it so that tapping ivValid
    // clears the fields only in the error state.
    private var isValidOtp = true

    // Missing or empty entries add nothing, so a partly filled form gives a shorter string: fields
    // 0, 1 and 3 holding 1, 2 and 4 give "124".
    private val pin: String
        get() = (otpMap[0] ?: "") + (otpMap[1] ?: "") + (otpMap[2]
            ?: "") + (otpMap[3] ?: "") + (otpMap[4] ?: "")

    private fun getPin(index: Int): String {
        return otpMap[index] ?: ""
    }

    // After unregisterBroadCastReceiver nulls the backing field, the next access builds a fresh
    // receiver and attaches this fragment as its listener again.
    private val smsReceiver: SMSBroadcastReceiver?
        get() {
            if (smsBroadcastReceiver == null) {
                smsBroadcastReceiver = SMSBroadcastReceiver()
                smsBroadcastReceiver?.setOnOtpListener(this)
            }
            return smsBroadcastReceiver
        }

    override fun onOtpTimeout() {

    }

    // Called through the receiver's listener; an empty code is ignored.
    override fun onOtpReceived(otp: String) {
        if (!TextUtils.isEmpty(otp)) {
            onAutoFill(otp)
        }
    }

    // Codes shorter than five characters are ignored, and only the first five are used, so
    // "123456" fills 1 to 5 and drops the 6. Each setText fires that field's watcher, which stores
    // the digit and moves focus. The fifth one validates and submits, so an auto-filled code is
    // sent without any tap.
    private fun onAutoFill(otp: String) {
        if (otp.length >= 5) {
            requireView().etTxtFirst.setText(otp[0].toString())
            requireView().etTxtSec.setText(otp[1].toString())
            requireView().etTxtThird.setText(otp[2].toString())
            requireView().etTxtFourth.setText(otp[3].toString())
            requireView().etTxtFivth.setText(otp[4].toString())
        }
    }

    // A failure to register is printed and swallowed, so the screen still works with manual entry
    // only.
    private fun registerBroadCastReceiver() {
        try {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            context?.registerReceiver(smsReceiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // The reCAPTCHA callbacks drive the progress dialog: onStart shows it, and the token or error
    // callbacks hide it. onSkip requests the resend with a null token and leaves the dialog as it
    // is. The phone is split into a country code and a national number before the call.
    private fun resendOtp(phone: String) {
        ReCaptchaManager.verifyCaptcha(
            requireContext(),
            viewLifecycleOwner.lifecycleScope, object : ReCaptchaManager.OnTokenReceived {
                override fun onToken(token: String) {
                    showProgressDialog(false)
                    authViewModel.resendOtp(
                        ValidationUtil.getCountryCode(requireContext(), phone),
                        ValidationUtil.getNationalNumber(requireContext(), phone), token
                    )
                }

                override fun onErrorReceived(msg: String) {
                    showProgressDialog(false)
                    showErrorMessageDialog(msg)
                }

                override fun onErrorReceived() {
                    showProgressDialog(false)
                }

                override fun onStart() {
                    showProgressDialog(true)
                }

                override fun onSkip() {
                    authViewModel.resendOtp(
                        ValidationUtil.getCountryCode(requireContext(), phone),
                        ValidationUtil.getNationalNumber(requireContext(), phone), null
                    )
                }
            })
    }

    // Fields are restored from otpMap before any watcher is attached, so restoring a full pin does
    // not trigger validation or resubmission. Adding the watchers first would send the code again
    // each time the view is recreated.
    private fun setEditTextWatcher() {
        setErrorState(false)
        requireView().etTxtFirst.setText(getPin(0))
        requireView().etTxtSec.setText(getPin(1))
        requireView().etTxtThird.setText(getPin(2))
        requireView().etTxtFourth.setText(getPin(3))
        requireView().etTxtFivth.setText(getPin(4))
        requireView().etTxtFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each of the first four watchers stores its text, clears the error state, and moves
            // focus forward only when text was entered; clearing a field does not move focus back.
            override fun afterTextChanged(s: Editable?) {
                setPin(0, s.toString())
                setErrorState(false)
                if (s != null && s.isNotEmpty()) {
                    requireView().etTxtSec.focusAndShowKeyboard()
                }
            }
        })

        requireView().etTxtSec.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setPin(1, s.toString())
                setErrorState(false)
                if (s != null && s.isNotEmpty()) {
                    requireView().etTxtThird.focusAndShowKeyboard()
                }
            }
        })


        requireView().etTxtThird.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setPin(2, s.toString())
                setErrorState(false)
                if (s != null && s.isNotEmpty()) {
                    requireView().etTxtFourth.focusAndShowKeyboard()
                }
            }
        })

        requireView().etTxtFourth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setPin(3, s.toString())
                setErrorState(false)
                if (s != null && s.isNotEmpty()) {
                    requireView().etTxtFivth.focusAndShowKeyboard()
                }
            }
        })


        requireView().etTxtFivth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setPin(4, s.toString())
                // Last digit entered: validate the whole pin and submit it
                if (s != null && s.isNotEmpty()) {
                    // The activity check comes first because requireActivity would throw once the
                    // fragment is detached. A failed check leaves the fields in the red error
                    // state, and an emptied fifth field clears it.
                    if (activity != null && ViewValidationUtils.validateOtpView4x(
                            requireActivity(), false, pin, requireView().ivValid
                        )
                    ) {
                        setErrorState(false)
                        submit(mPhone, pin)
                    } else
                        setErrorState(true)
                } else setErrorState(false)
            }
        })
    }

    // The message is used only when enable is true. The indicator shows only in the error state,
    // where tapping it clears the fields.
    private fun setErrorState(enable: Boolean, msg: String = getString(R.string.invalid_pin_error)) {
        if (enable) {
            isValidOtp = false
            etTxtFirst.setBackgroundResource(R.drawable.drawable_rounded_corner_red_white_solid)
            etTxtSec.setBackgroundResource(R.drawable.drawable_rounded_corner_red_white_solid)
            etTxtThird.setBackgroundResource(R.drawable.drawable_rounded_corner_red_white_solid)
            etTxtFourth.setBackgroundResource(R.drawable.drawable_rounded_corner_red_white_solid)
            etTxtFivth.setBackgroundResource(R.drawable.drawable_rounded_corner_red_white_solid)
            tvPinError.visibility = View.VISIBLE
            // Outside the error state ivValid is INVISIBLE rather than GONE, so it keeps its space
            // and the layout does not shift when it appears.
            ivValid.visibility = View.VISIBLE
            tvPinError.text = msg
        } else {
            isValidOtp = true
            etTxtFirst.setBackgroundResource(R.drawable.drawable_rounded_corner_gray_white_solid)
            etTxtSec.setBackgroundResource(R.drawable.drawable_rounded_corner_gray_white_solid)
            etTxtThird.setBackgroundResource(R.drawable.drawable_rounded_corner_gray_white_solid)
            etTxtFourth.setBackgroundResource(R.drawable.drawable_rounded_corner_gray_white_solid)
            etTxtFivth.setBackgroundResource(R.drawable.drawable_rounded_corner_gray_white_solid)
            tvPinError.visibility = View.GONE
            ivValid.visibility = View.INVISIBLE
        }
    }

    private fun setPin(index: Int, txt: String) {
        otpMap[index] = txt
    }

    // Starts a retriever session that listens for a matching SMS for a limited time. It is called
    // on setup and again after each resend, so a new code can still be caught. Success and failure
    // are ignored, and exceptions are printed.
    private fun startSMSListener() {
        try {
            val task: Task<Void> = SmsRetriever.getClient(requireActivity()).startSmsRetriever()
            task.addOnSuccessListener {
            }
            task.addOnFailureListener {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Same reCAPTCHA flow as resendOtp, but the pin is sent to verifyOTP together with the token,
    // or with null when the check is skipped.
    private fun submit(phone: String, pin: String) {
        ReCaptchaManager.verifyCaptcha(
            requireContext(),
            viewLifecycleOwner.lifecycleScope, object : ReCaptchaManager.OnTokenReceived {
                override fun onToken(token: String) {
                    showProgressDialog(false)
                    authViewModel.verifyOTP(
                        ValidationUtil.getCountryCode(requireContext(), phone),
                        ValidationUtil.getNationalNumber(requireContext(), phone), pin, token
                    )
                }

                override fun onErrorReceived(msg: String) {
                    showProgressDialog(false)
                    showErrorMessageDialog(msg)
                }

                override fun onErrorReceived() {
                    showProgressDialog(false)
                }

                override fun onStart() {
                    showProgressDialog(true)
                }

                override fun onSkip() {
                    authViewModel.verifyOTP(
                        ValidationUtil.getCountryCode(requireContext(), phone),
                        ValidationUtil.getNationalNumber(requireContext(), phone), pin, null
                    )
                }
            })
    }

    // The field is nulled only after a successful unregister, so the next onStart registers a
    // fresh receiver through smsReceiver.
    private fun unregisterBroadCastReceiver() {
        try {
            context?.unregisterReceiver(smsReceiver)
            smsBroadcastReceiver = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Each setText("") fires that field's watcher, which stores an empty string in otpMap and
    // clears the error state. Callers that want the error shown must set it after this call.
    fun clearOtpView() {
        requireView().etTxtFirst.setText("")
        requireView().etTxtSec.setText("")
        requireView().etTxtThird.setText("")
        requireView().etTxtFourth.setText("")
        requireView().etTxtFivth.setText("")
    }

    // Views are matched by identity against the synthetic view references.
    override fun onClick(v: View?) {
        when (v) {
            btnAction -> {
                // Same check and submit path as the fifth field's watcher, started by the button
                // instead of the last digit.
                if (ViewValidationUtils.validateOtpView4x(requireActivity(), false, pin, ivValid)) {
                    setErrorState(false)
                    submit(mPhone, pin)
                } else setErrorState(true)
            }

            tvResendPin ->
                resendOtp(mPhone)

            ivBack ->
                onBackPress()

            ivValid ->
                if (!isValidOtp)
                    clearOtpView()
        }
    }

    // The phone number is read here rather than in onCreateView, so it survives view recreation
    // along with otpMap.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPhone = OTPFragmentArgs.fromBundle(it).phone
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_otp, container, false)

    // Registered on start and unregistered on stop, so codes arrive only while the screen is
    // visible.
    override fun onStart() {
        super.onStart()
        registerBroadCastReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterBroadCastReceiver()
    }

    // Observers are attached before setupView so that no view model event is missed once listeners
    // and the SMS retriever start.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
    }

    override fun setupObservers() {
        super.setupObservers()
        // Acts only when contentIfNotHandled yields a value; it shows the server message and
        // restarts the SMS listener for the new code.
        authViewModel.onResendOtp.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.let { response ->
                showSuccessMessageDialog(response.message)
                startSMSListener()
            }
        })

        // clearOtpView runs first because its watchers clear the error state. setErrorState(true)
        // then shows the server's message, and the indicator switches to the invalid icon.
        authViewModel.onInvalidOtp.observe(viewLifecycleOwner, Observer { event: OneShotEvent<String>? ->
            event?.contentIfNotHandled?.let {
                clearOtpView()
                etTxtFirst.focusAndShowKeyboard()
                setErrorState(true, msg= it)
                activity?.let { act ->
                    ivValid.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_invalid))
                }
            }
        })

        // Pops back to mobileFragment, keeping that destination, then starts the credentials
        // activity with the phone and 1.
        authViewModel.onVerifyOtp.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.let {
                findNavController().popBackStack(R.id.mobileFragment, false)
                CredentialsFragmentActivity.startCredentialsFragmentActivity(activity, mPhone, 1)
            }
        })
    }

    // Listeners come first, then the SMS retriever, then the fields are restored and watched;
    // setEditTextWatcher also resets the error state to normal.
    override fun setupView() {
        super.setupView()
        btnAction.setOnClickListener(this)
        tvResendPin.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivValid.setOnClickListener(this)
        startSMSListener()
        setEditTextWatcher()
    }
}
