/*
 * Shows the country list in a bottom sheet. The dialog acts as the adaptor's listener, passes the
 * chosen country to its own listener, then dismisses itself.
 */
package com.zalmefen.connect.credentials.otp.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.connect.credentials.otp.base.BaseBottomSheetDialogFragment
import com.zalmefen.connect.models.CountryCodeItemModel
import com.zalmefen.frqentertainer.R

class CountryCodeDialog (
    private val mCountryCodes: List<CountryCodeItemModel>,
    private val listener: CountryCodeListener
) : BaseBottomSheetDialogFragment() ,
    CountryCodeAdaptor.CountryCodeListener {
    override fun onCountrySelected(item: CountryCodeItemModel, position: Int) {
        listener.onCountryCodeSelected(item)
        dismiss()
    }

    override fun initializedDialogContent() {


        //set country code
        requireView()
            .findViewById<RecyclerView>(R.id.rvCountryCode)?.apply {
                // requireView needs the dialog's view to exist already. Inside apply, context is
                // the RecyclerView's, and this@CountryCodeDialog is needed because this refers to
                // the RecyclerView.
                layoutManager = LinearLayoutManager(context)
                adapter = CountryCodeAdaptor(
                    context,
                    mCountryCodes,
                    this@CountryCodeDialog
                )
            }



    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_country_code
    }

    interface CountryCodeListener {
        fun onCountryCodeSelected(countryCode: CountryCodeItemModel)
    }
}
