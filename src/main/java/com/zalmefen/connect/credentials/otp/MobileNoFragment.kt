/*
 * Collects a phone number with a country dial code, validates it and asks the server to send a
 * one-time code. On view creation the fragment wires the shared observers, its own observer and
 * its views, then loads country codes asynchronously and selects the first one. The action button
 * validates the number, runs a captcha check and calls sendOtp on the view model. The reply
 * arrives as an event that leads to the OTP screen, the password screen or a message dialog.
 * mSelectedCountryCode is the shared state read by validation, the picker dialog and phoneNo.
 */
package com.zalmefen.connect.credentials.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.base.OneShotEvent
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
import kotlinx.android.synthetic.main.fragment_mobile_no.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileNoFragment : BaseFragment(), View.OnClickListener {

    private val authViewModel: AuthenticationViewModel by viewModels()
    /**
     * Null until the country codes load or the user picks one; while it is null, the action button
     * and live validation do nothing.
     */
    var mSelectedCountryCode: CountryCodeItemModel? = null
    /**
     * Starts empty, and the country code dialog will not open until the loader callback stores a
     * list here.
     */
    private var countriesMsisdnCc: List<CountryCodeItemModel> = arrayListOf()

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState)
        return layoutInflater.inflate(R.layout.fragment_mobile_no, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
        CountriesCodesLoadingController(requireContext(),
            object : CountriesCodesLoadingController.OnCountriesCodesLoadedListener {
                override fun onCountriesCodesLoaded(countriesCodes: List<CountryCodeItemModel>) {
                    // If a code is already selected, the callback returns before storing either
                    // the selection or the list.
                    if (mSelectedCountryCode != null) return
                    // getOrNull(0) gives null for an empty list, so the check below returns before
                    // anything is bound to the views.
                    mSelectedCountryCode = countriesCodes.getOrNull(0)
                    countriesMsisdnCc = countriesCodes
                    mSelectedCountryCode ?: return
                    ViewValidationUtils.bindCountryCodeToView(
                        context,
                        mSelectedCountryCode!!,
                        tvCCS,
                        etPhoneNo,
                        tvInvalidNo
                    )
                }
            })
    }

    override fun setupObservers() {
        super.setupObservers()
        // The block runs only when contentIfNotHandled yields a response; otp_sent is checked
        // first, so a reply with both flags set goes to the OTP screen.
        authViewModel.onSendOtp.observe(viewLifecycleOwner, Observer { event: OneShotEvent<SendOtpApiResponse> ->
            event.contentIfNotHandled?.let { result ->
                if (result.data.otp_sent) {
                    navigateEx(
                        findNavController(),
                        MobileNoFragmentDirections.actionOtp(phoneNo())
                    )
                } else if (result.data.already_linked) {
                    navigateEx(
                        findNavController(),
                        MobileNoFragmentDirections.actionPassword(phoneNo())
                    )
                } else {
                    // Neither flag is set, so the server's message is shown instead of navigating.
                    showCommonMessageDialog(result.message)
                }
            }
        })
    }

    override fun setupView() {
        super.setupView()
        // Rebinds a selection still held by this fragment instance to the newly inflated views.
        mSelectedCountryCode?.let {
            ViewValidationUtils.bindCountryCodeToView(
                context, it, tvCCS,
                etPhoneNo, tvInvalidNo
            )
        }
        ivBack.setOnClickListener(this)
        btnAction.setOnClickListener(this)
        tvCCS.setOnClickListener(this)
        // Re-validate the number as the user types
        etPhoneNo.addTextChangedListener(afterTextChanged = {
            GlobalScope.launch(Dispatchers.Main) {
                // The coroutine may run after the fragment has lost its context, and a null
                // context ends it; a missing country code also skips validation.
                val ctx = this@MobileNoFragment.context ?: return@launch
                val model = mSelectedCountryCode ?: return@launch
                ViewValidationUtils.validateMobileNoView(
                    ctx,
                    true,
                    etPhoneNo.text.toString(),
                    model,
                    etPhoneNo,
                    tvInvalidNo
                )
            }
        })
    }

    override fun onClick(clickedView: View?) {
        when (clickedView) {
            btnAction -> {
                // Without a selected country, the click is ignored.
                mSelectedCountryCode ?: return
                // Stops here when validation returns false, so no captcha is requested for a
                // rejected number.
                if (!ViewValidationUtils.validateMobileNoView(
                        requireContext(),
                        false,
                        etPhoneNo.text.toString(),
                        mSelectedCountryCode ?: return,
                        etPhoneNo,
                        tvInvalidNo
                    )
                ) return

                val ctx = requireContext()
                ReCaptchaManager.verifyCaptcha(
                    ctx,
                    viewLifecycleOwner.lifecycleScope,
                    object : ReCaptchaManager.OnTokenReceived {
                        override fun onStart() {
                            showProgressDialog(true)
                        }

                        override fun onToken(token: String) {
                            showProgressDialog(false)
                            // The dial code sent here is read from the text of tvCCS, not from the
                            // selected model.
                            authViewModel.sendOtp(tvCCS.text.toString(), etPhoneNo.text.toString(), token)
                        }

                        override fun onErrorReceived() {
                            showProgressDialog(false)
                            // The variant without a message falls back to the generic
                            // process_failed string.
                            showErrorMessageDialog(resources.getString(R.string.process_failed))
                        }

                        override fun onErrorReceived(msg: String) {
                            showProgressDialog(false)
                            showErrorMessageDialog(msg)
                        }

                        override fun onSkip() {
                            // When the captcha step is skipped, sendOtp is called with a null
                            // token and the progress dialog is left unchanged.
                            authViewModel.sendOtp(tvCCS.text.toString(), etPhoneNo.text.toString(), null)
                        }
                    }
                )
            }

            tvCCS -> {
                showCCSDialog()
            }

            ivBack -> {
                onBackPress()
            }
        }
    }

    private fun showCCSDialog() {
        // With no loaded list, the tap does nothing.
        if (countriesMsisdnCc.isEmpty()) return
        CountryCodeDialog(countriesMsisdnCc, object :
            CountryCodeDialog.CountryCodeListener {
            override fun onCountryCodeSelected(countryCode: CountryCodeItemModel) {
                // Replacing the selection also changes which rules later validation uses and which
                // dial code phoneNo builds.
                mSelectedCountryCode = countryCode

                ViewValidationUtils.bindCountryCodeToView(
                    context,
                    mSelectedCountryCode!!,
                    tvCCS, etPhoneNo, tvInvalidNo
                )
                // After the new code is bound, focus returns to the number field so the user can
                // keep typing.
                etPhoneNo.focusAndShowKeyboard()
            }
        }).show(activity?.supportFragmentManager!!, simpleName)
    }

    // Prefers the selected country's dial code, falling back to the code shown on screen
    private fun phoneNo(): String {
        // For example, if dial_code is "+1" and the field holds "5550100", the result is
        // "+15550100". When dial_code is null, the text of tvCCS is used as the prefix instead.
        return mSelectedCountryCode?.dial_code?.let { "$it${etPhoneNo.text}" } ?: kotlin.run {
            "${tvCCS.text}${etPhoneNo.text}"
        }
    }
}
