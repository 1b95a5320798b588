/*
 * A DialogFragment made through newInstance, which stores currency, balance, outlets and the
 * listener in fields before the view exists. onViewCreated then shows the balance and lists the
 * outlets. Tapping an outlet records it through the adapter's callback. The redeem button checks
 * the outlet and amount, then calls doWalletRedemption and reacts to its four callbacks.
 * isRedeemed links the success answer to onDismiss.
 */
package com.zalmefen.connect.dialoges

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmefen.connect.adaptors.AdaptorWalletOutlets
import com.zalmefen.connect.comunicationutils.ApisRequestManager
import com.zalmefen.connect.comunicationutils.VolleyRequestListener
import com.zalmefen.connect.models.ModelErrorResponce
import com.zalmefen.connect.models.WalletOutlets
import com.zalmefen.connect.models.WalletRedemptionData
import com.zalmefen.frqentertainer.R
import kotlinx.android.synthetic.main.dialog_wallet_redemption.*
import org.json.JSONObject

/**
 * Redeems an amount of the wallet at one of its outlets. After a redemption the form gives way to
 * its reference code, and closing the dialog then calls onClose().
 */
class DialogWalletRedemption : DialogFragment(), AdaptorWalletOutlets.OutletListener {

    private var currency: String? = null
    private var balance: String? = null
    /**
     * This list is never null, because newInstance replaces a null list with an empty one.
     */
    private var outlets = ArrayList<WalletOutlets>()
    private var listener: OnSuccessDialogClosed? = null
    private var selectedOutlet: WalletOutlets? = null
    /**
     * Set only on a successful answer; onDismiss reads it to decide whether to call the listener.
     */
    private var isRedeemed = false
    private var progressDialog: ProgressDialogCustom? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_wallet_redemption, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currency and balance come straight from newInstance and may be null.
        tvWalletRedemptionBalance.text = getString(R.string.dlg_wallet_balance, currency, balance)
        rvWalletOutlets.layoutManager = LinearLayoutManager(context)
        rvWalletOutlets.adapter = AdaptorWalletOutlets(outlets, this)
        btnWalletRedeem.setOnClickListener { redeem() }
        tvWalletClose.setOnClickListener { dismiss() }
    }

    override fun onOutletSelected(item: WalletOutlets, position: Int) {
        selectedOutlet = item
    }

    /** Without an outlet or an amount nothing is sent. The progress dialog holds the screen until the answer. */
    private fun redeem() {
        val outlet = selectedOutlet
        val amount = etWalletAmount.text.toString().trim()
        // Clears any earlier error before the checks, so only the current problem is shown.
        tvWalletError.text = ""
        when {
            // The outlet is checked before the amount, so with neither given only the outlet
            // message shows.
            outlet == null -> tvWalletError.setText(R.string.dlg_wallet_no_outlet)
            amount.isEmpty() -> tvWalletError.setText(R.string.dlg_wallet_no_amount)
            else -> ApisRequestManager.doWalletRedemption(requireContext(), outlet.id, amount, object : VolleyRequestListener() {
                override fun requestStarted() {
                    // Kept in a field so each of the three answer callbacks can dismiss it.
                    progressDialog = ProgressDialogCustom(context).apply { show() }
                }

                override fun requestCompleted(response: String?) {
                    progressDialog?.dismiss()
                    // The reference code is read from the "data" object of the response. A body
                    // without "data" makes getJSONObject throw JSONException before isRedeemed is
                    // set.
                    val data = Gson().fromJson(JSONObject(response).getJSONObject("data").toString(),
                        WalletRedemptionData::class.java)
                    isRedeemed = true
                    llWalletForm.visibility = View.GONE
                    tvWalletResult.text = getString(R.string.dlg_wallet_done, data.refCode)
                    tvWalletResult.visibility = View.VISIBLE
                }

                override fun requestEndedWithErrorResponce(response: ModelErrorResponce?) {
                    progressDialog?.dismiss()
                    // A server error shows its own message, falling back to the generic text when
                    // it has none.
                    tvWalletError.text = response?.message ?: getString(R.string.opps_wrong)
                }

                override fun requestEndedWithError(error: VolleyError?) {
                    progressDialog?.dismiss()
                    // A failure that brings no server answer gets the connection message.
                    tvWalletError.setText(R.string.internet_connection_issue)
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // However the dialog is closed, the listener hears only of a completed redemption.
        if (isRedeemed) listener?.onClose()
    }

    interface OnSuccessDialogClosed {
        fun onClose()
    }

    companion object {
        fun newInstance(currency: String?, balance: String?, outlets: ArrayList<WalletOutlets>?,
                        listener: OnSuccessDialogClosed) = DialogWalletRedemption().apply {
            this.currency = currency
            this.balance = balance
            this.outlets = outlets ?: ArrayList()
            this.listener = listener
        }
    }
}
