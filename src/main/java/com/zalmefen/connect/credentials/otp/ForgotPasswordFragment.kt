/*
 * Password-reset step of the sign-in flow. A tap on the action button passes the typed email and
 * the "phone" argument to the view model's forgetPassword. The fragment observes the view model's
 * success event and shows a dialog whose done button navigates back. Common loading and error
 * handling come from BaseFragment through setupCommonObservers.
 */
package com.zalmefen.connect.credentials.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zalmefen.connect.credentials.otp.base.BaseFragment
import com.zalmefen.connect.credentials.otp.viewmodels.AuthenticationViewModel
import com.zalmefen.connect.dialoges.DialogCommonSuccess
import com.zalmefen.frqentertainer.R
import kotlinx.android.synthetic.main.fragment_forgot_password.*

/**
 * Asks for the account's email and requests a password reset for it; on success it shows the
 * server's message and goes back to the password step.
 */
class ForgotPasswordFragment : BaseFragment(), View.OnClickListener {

    // viewModels() scopes the model to this fragment, so it is not shared with the password step
    // and lives only as long as this screen.
    private val authViewModel: AuthenticationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the button is wired in setupView, so no reply can arrive
        // before someone is listening.
        setupCommonObservers(authViewModel)
        setupObservers()
        setupView()
    }

    override fun setupObservers() {
        super.setupObservers()
        authViewModel.onSuccessForgetPassword.observe(viewLifecycleOwner, Observer {
            // When contentIfNotHandled gives null, no dialog is shown.
            it.contentIfNotHandled?.let { message ->
                DialogCommonSuccess(requireContext(), message, null, object : DialogCommonSuccess.OnDoneClickListener {
                    override fun onDoneClicked() {
                        // Returns to the previous step once the user confirms the message.
                        onBackPress()
                    }
                }).show()
            }
        })
    }

    override fun setupView() {
        super.setupView()
        btnAction.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The phone comes from the password step's action (argument "phone").
        authViewModel.forgetPassword(etEmail.text.toString(), arguments?.getString("phone") ?: "")
    }
}
