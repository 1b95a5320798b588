/*
 * Base bottom sheet that inflates the layout its subclass names and keeps one progress dialog for
 * as long as it lives. The dialog is created in onCreateView or onViewCreated unless setDialog
 * already supplied one, and initializedDialogContent then lets the subclass fill the view.
 * setupCommonObservers links a BaseAndroidViewModel's progress and common-message channels to the
 * view lifecycle. Each unhandled event shows or hides the dialog or shows a short toast, and
 * onDestroyView hides the dialog first.
 */
package com.zalmefen.connect.credentials.otp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.connect.dialoges.ProgressDialogCustom

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {


    private var progressDialog: ProgressDialogCustom? = null

    fun getProgressDialog(): ProgressDialogCustom? = progressDialog

    /**
     * Replacing the dialog here does not dismiss an earlier one that is still showing.
     */
    fun setDialog(dialog: ProgressDialogCustom?) {
        progressDialog = dialog
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (progressDialog == null) {
            progressDialog = ProgressDialogCustom(context)
        }
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the onCreateView check, so a subclass that overrides onCreateView without
        // calling super still gets a dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogCustom(context)
        }
        initializedDialogContent()
    }


    override fun onDestroyView() {
        // A progress dialog still showing would outlive the view and leak its window.
        showProgressDialog(false)
        super.onDestroyView()
    }

    abstract fun initializedDialogContent()

    open fun setupObservers() {}

    open fun setupView() {}

    /**
     * Call this only once the view exists, because viewLifecycleOwner is unavailable before then;
     * the observers stop when the view is destroyed.
     */
    open fun setupCommonObservers(viewModel: BaseAndroidViewModel) {
        viewModel.showProgressDialog.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { showProgressDialog(it) }
        }

        viewModel.showCommonMessageDialog.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { showCommonMessageDialog(it) }
        }
    }

    fun showCommonMessageDialog(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showProgressDialog(show: Boolean) {
        try {
            // Shows only when hidden and dismisses only when showing, so repeated requests do
            // nothing; any exception from the dialog is printed and swallowed.
            if (progressDialog == null) return
            if (show && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            } else if (!show && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
