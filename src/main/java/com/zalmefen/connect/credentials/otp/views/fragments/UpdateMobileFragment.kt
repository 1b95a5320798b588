/*
 * Collects a new mobile number with its country dial code, checks it, passes a reCAPTCHA step and
 * asks AuthenticationViewModel to send an OTP, then opens the OTP screen when the send succeeds.
 * onViewCreated wires the observers, then setupView fills the dial code from a saved number, then
 * loadCountryCodes matches that dial code text to a country model, so the code label must be set
 * before the country list is searched. Two country fields are shared state: a country the user
 * picks in the dialog always wins over the one matched from the label. The send result comes back
 * through the onSendOtp observer, which navigates, shows an inline error or shows a dialog.
 */
package com.zalmefen.connect.credentials.otp.views.fragments

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.connect.common.LoginUserInfo
import com.zalmefen.connect.credentials.UpdateMobileActivity
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.other.ViewValidationUtils
import com.zalmefen.connect.credentials.otp.other.focusAndShowKeyboard
import com.zalmefen.connect.credentials.otp.other.navigateEx
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel
import com.zalmefen.connect.credentials.otp.views.CountryCodeDialog
import com.zalmefen.connect.models.CountryCodeItemModel
import com.zalmefen.connect.models.SendOtpApiResponse
import com.zalmefen.connect.utils.CountriesCodesLoadingController
import com.zalmefen.connect.utils.ReCaptchaManager
import com.zalmefen.frqentertainer.R
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment is its own click listener; onClick works out which view was tapped by comparing it
 * with views looked up again from the root.
 */
class UpdateMobileFragment : BaseFragment(), View.OnClickListener {
    private val authViewModel: AuthenticationViewModel by viewModels()
    /**
     * Country whose dial code matched the tvCCS label when the list loaded; used only while
     * mSelectedCountryCode is null.
     */
    private var mCountryCode: CountryCodeItemModel? = null
    /**
     * Set to the full number just before going to the OTP screen; because it is a field of the
     * fragment, it outlives the view, and setupView uses it to restore both code and digits when
     * the view is rebuilt.
     */
    private var mPhone: String? = null
    /**
     * Country picked in the dialog; isDataValid, phoneNo and updateNumberHint all check it before
     * mCountryCode.
     */
    private var mSelectedCountryCode: CountryCodeItemModel? = null
    /**
     * Stays null until the loader callback runs, and showCODialog does nothing while it is null.
     */
    private var countryCodeList: List<CountryCodeItemModel>? = null

    private fun bindOtpView() {
        // Label text plus typed digits, e.g. "+1" and "5551234567" give "+15551234567".
        val phone =
            requireView().findViewById<TextView>(R.id.tvCCS).text.toString() + requireView().findViewById<EditText>(
                R.id.etPhoneNo).text
        // Passing false lets the validator show its error state on the views when the number
        // fails.
        if (isDataValid(false)) {
            submit(phone)
        }
    }

    /**
     * Returns false when neither country is known, so the action button does nothing until codes
     * load or a country is picked. The text watcher calls it with true.
     */
    internal fun isDataValid(ignoreError: Boolean): Boolean {
        return if (mSelectedCountryCode != null) {
            ViewValidationUtils.validateMobileNoView(requireContext(),
                ignoreError,
                requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString(),
                mSelectedCountryCode!!,
                requireView().findViewById<EditText>(R.id.etPhoneNo),
                requireView().findViewById<TextView>(R.id.tvInvalidNo))
        } else if (mCountryCode != null) {
            ViewValidationUtils.validateMobileNoView(requireContext(),
                ignoreError,
                requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString(),
                mCountryCode!!,
                requireView().findViewById<EditText>(R.id.etPhoneNo),
                requireView().findViewById<TextView>(R.id.tvInvalidNo))
        } else {
            false
        }
    }

    private fun loadCountryCodes() {
        CountriesCodesLoadingController(requireContext(),
            object : CountriesCodesLoadingController.OnCountriesCodesLoadedListener {
                override fun onCountriesCodesLoaded(country: List<CountryCodeItemModel>) {
                    try {
                        countryCodeList = country
                        for (it in country) {
                            // Case-insensitive compare against the trimmed label; the first match
                            // wins and the loop stops.
                            if (it.dial_code.equals(requireView().findViewById<TextView>(R.id.tvCCS).text.toString().trim(),
                                    true)) {
                                mCountryCode = it
                                updateNumberHint()
                                break
                            }
                        }
                        // With no dial code shown and no digits typed, the first country in the
                        // list becomes the default, and updateNumberHint then writes its code into
                        // the label.
                        if (requireView().findViewById<TextView>(R.id.tvCCS).text.isEmpty()) {
                            if (requireView().findViewById<EditText>(R.id.etPhoneNo).text.isEmpty()) {
                                mSelectedCountryCode = country.firstOrNull()
                                updateNumberHint()
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }
            })
    }

    /**
     * Builds the number passed to the OTP screen, taking the picked country's code if there is one
     * and the label text if not.
     */
    private fun phoneNo(): String {
        return if (mSelectedCountryCode?.dial_code != null) {
            mSelectedCountryCode?.dial_code + requireView().findViewById<EditText>(R.id.etPhoneNo).text
        } else {
            requireView().findViewById<TextView>(R.id.tvCCS).text.toString() + requireView().findViewById<EditText>(
                R.id.etPhoneNo).text.toString()
        }
    }

    private fun setupCCView(phone: String, setNationalMobile: Boolean) {
        val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        var msToParse = phone
        // libphonenumber is called with an empty default region, so the text needs a leading "+"
        // for the country to be inferred. "15551234567" becomes "+15551234567", and an empty
        // string stays empty.
        if (!phone.startsWith("+")) {
            if (phone.isNotEmpty()) {
                // phone=+1234567890
                msToParse = "+$phone"
            }
        }
        try {
            val phoneNumber: Phonenumber.PhoneNumber =
                phoneNumberUtil.parse(msToParse, "")
            val countryCode = phoneNumber.countryCode
            requireView().findViewById<TextView>(R.id.tvCCS).text = "+$countryCode"
            // Only a restored mPhone sets the digits. For "+15551234567" the label becomes "+1"
            // and the field becomes "5551234567". The saved login number only sets the label.
            if (setNationalMobile) {
                requireView().findViewById<EditText>(R.id.etPhoneNo)
                    .setText(phoneNumber.nationalNumber.toString())
            }
        } catch (e: NumberParseException) {
            System.err.println("NumberParseException : $e")
        }
    }

    private fun showCODialog() {
        countryCodeList?.let {
            val mCountryCodeFrgmnt = CountryCodeDialog(it,
                object : CountryCodeDialog.CountryCodeListener {
                    override fun onCountryCodeSelected(
                        selectedCountryCode: CountryCodeItemModel,
                    ) {
                        // The picked country replaces any earlier pick; it is bound to the label,
                        // field and error views, and focus then moves to the number field with the
                        // keyboard up.
                        mSelectedCountryCode = selectedCountryCode
                        ViewValidationUtils.bindCountryCodeToView(context,
                            mSelectedCountryCode!!,
                            requireView().findViewById<TextView>(R.id.tvCCS),
                            requireView().findViewById<EditText>(R.id.etPhoneNo),
                            requireView().findViewById<TextView>(R.id.tvInvalidNo))
                        requireView().findViewById<EditText>(R.id.etPhoneNo)
                            .focusAndShowKeyboard()
                    }
                })
            mCountryCodeFrgmnt.show(activity?.supportFragmentManager!!,
                getSimpleName())
        }
    }

    private fun submit(
        phone: String,
    ) {
        // onStart shows progress. onToken hides it and sends with the token, onSkip sends with a
        // null token, and the two error callbacks hide progress, with only the message version
        // showing a dialog.
        ReCaptchaManager.verifyCaptcha(requireContext(),
            viewLifecycleOwner.lifecycleScope,
            object : ReCaptchaManager.OnTokenReceived {
                override fun onErrorReceived() {
                    showProgressDialog(false)
                }

                override fun onSkip() {
                    // The code and digits are read from the views when the callback fires, as two
                    // separate values, not from the joined phone argument.
                    authViewModel.sendOtp(requireView().findViewById<TextView>(R.id.tvCCS).text.toString(),
                        requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString(),
                        null)
                }

                override fun onStart() {
                    showProgressDialog(true)
                }

                override fun onToken(token: String) {
                    showProgressDialog(false)
                    authViewModel.sendOtp(requireView().findViewById<TextView>(R.id.tvCCS).text.toString(),
                        requireView().findViewById<EditText>(R.id.etPhoneNo).text.toString(),
                        token)
                }

                override fun onErrorReceived(message: String) {
                    showProgressDialog(false)
                    showErrorMessageDialog(message)
                }
            })
    }

    /**
     * Writes the chosen country's dial code into the label and sets a hint from that country; with
     * neither country set it changes nothing.
     */
    private fun updateNumberHint() {
        if (mSelectedCountryCode != null) {
            requireView().findViewById<TextView>(R.id.tvCCS).text = mSelectedCountryCode!!.dial_code
            requireView().findViewById<EditText>(R.id.etPhoneNo).hint =
                ViewValidationUtils.updateHint(requireActivity(), mSelectedCountryCode!!)
        } else if (mCountryCode != null) {
            requireView().findViewById<TextView>(R.id.tvCCS).text = mCountryCode!!.dial_code
            requireView().findViewById<EditText>(R.id.etPhoneNo).hint =
                ViewValidationUtils.updateHint(requireActivity(), mCountryCode!!)
        }
    }

    override fun onClick(view: View?) {
        // A view that matches none of the three does nothing.
        when (view) {
            requireView().findViewById<ImageView>(R.id.iv_back) -> {
                onBackPress()
            }

            requireView().findViewById<TextView>(R.id.tvCCS) -> {
                showCODialog()
            }

            requireView().findViewById<Button>(R.id.btnAction) -> {
                bindOtpView()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_update_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before setupView, and loadCountryCodes runs last so the label
        // already holds the prefilled code it matches against.
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
        loadCountryCodes()
    }

    override fun setupObservers() {
        super.setupObservers()
        authViewModel.onSendOtp.observe(viewLifecycleOwner, Observer {
            // The block runs only when contentIfNotHandled yields a value.
            it.contentIfNotHandled?.let {
                // Three outcomes: the OTP was sent so navigate; the number is already linked so
                // show the server message inline with a red border and an invalid icon; anything
                // else shows a dialog.
                if (it.data.otp_sent) {
                    // Saved so that setupView can restore the full number when this screen's view
                    // is rebuilt after coming back.
                    mPhone = phoneNo()
                    findNavController().navigateEx(UpdateMobileFragmentDirections.actionOtp(
                        phoneNo()))
                } else if (it.data.already_linked) {
                    requireView().findViewById<TextView>(R.id.tvInvalidNo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvInvalidNo).text = it.message
                    requireView().findViewById<EditText>(R.id.etPhoneNo)
                        .setBackgroundResource(R.drawable.drawable_runded_corner_red_border)
                    requireView().findViewById<EditText>(R.id.etPhoneNo)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            0,
                            R.drawable.ic_invalid,
                            0)
                } else {
                    showCommonMessageDialog(it.message)
                }
            }
        })
    }

    override fun setupView() {
        super.setupView()
        // The extra defaults to true when absent. A null result, with no activity, is treated like
        // false: the verify title and a hidden back arrow.
        val canCancel = activity?.intent?.getBooleanExtra(UpdateMobileActivity.CANCELABLE, true)
        if (canCancel == true) {
            requireView().findViewById<TextView>(R.id.textview_header_title).text =
                getString(R.string.change_phone_number)
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.textview_header_title).text =
                getString(R.string.verify_phone_number)
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
        }

        // On first display the saved login number sets only the dial code; after a round trip
        // mPhone restores the code and the digits.
        if (mPhone.isNullOrEmpty()) {
            val phone = LoginUserInfo.getMobileNo(requireContext())
            setupCCView(phone, false)
        } else {
            setupCCView(mPhone!!, true)
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvCCS).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etPhoneNo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit re-runs validation with errors suppressed, posted to the main
                    // dispatcher.
                    GlobalScope.launch(Dispatchers.Main) {
                        isDataValid(true)
                    }
                }
            })
        val activity = requireActivity()
        // The same extra is read again; when it is false, an enabled callback takes every back
        // press.
        val isCancelEnabled =
            activity.intent.getBooleanExtra(UpdateMobileActivity.CANCELABLE, true)
        if (!isCancelEnabled) {
            // Swallows back presses while the number must be verified
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                    }
                })
        }
    }
}
