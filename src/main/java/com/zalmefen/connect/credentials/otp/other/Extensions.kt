package com.zalmefen.connect.credentials.otp.other

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination has the action, so a second tap that arrives after
 * the first has already navigated is ignored instead of throwing.
 */
fun navigateEx(navController: NavController, directions: NavDirections) = navController.navigateEx(directions)

@JvmName("navigateExOn")
fun NavController.navigateEx(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

/** Focuses the view and opens the soft keyboard for it. */
fun View.focusAndShowKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
