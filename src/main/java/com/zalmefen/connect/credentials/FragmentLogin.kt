package com.zalmefen.connect.credentials

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalmefen.connect.credentials.otp.PasswordFragmentArgs
import com.zalmefen.frqentertainer.R

/**
 * Holds the sign-in navigation. Its arguments: SCREEN 1 starts the graph at the password step
 * with PHONE, otherwise it starts at the phone number step.
 */
class FragmentLogin : Fragment(R.layout.fragment_login) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = (childFragmentManager.findFragmentById(R.id.navHostLogin) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_login)
        // After a recreation setGraph restores the saved back stack and ignores the start args.
        if (arguments?.getInt(SCREEN) == 1) {
            graph.startDestination = R.id.passwordFragment
            navController.setGraph(graph, PasswordFragmentArgs(arguments?.getString(PHONE) ?: "").toBundle())
        } else {
            navController.graph = graph
        }
    }

    companion object {
        const val PHONE = "phone"
        const val SCREEN = "screen"
    }
}
