/*
 * Lists country codes in a RecyclerView, one row per CountryCodeItemModel, and reports taps to a
 * CountryCodeListener with the item and its position. All rows share one layout and one holder
 * type. The holder is an inner class so it can read the adapter's data, context and listener
 * directly.
 */
package com.zalmefen.connect.credentials.otp.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.connect.credentials.otp.other.ResUtil
import com.zalmefen.connect.customviews.RoundedImageView
import com.zalmefen.connect.models.CountryCodeItemModel
import com.zalmefen.frqentertainer.R

class CountryCodeAdaptor(
    private val context: Context,
    private var data: List<CountryCodeItemModel>,
    private val listener: CountryCodeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = data.size
    override fun onBindViewHolder(holderCustom: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns CountryViewHolder, so this check always passes.
        if (holderCustom is CountryViewHolder)
            holderCustom.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false)
        )
    }

    private inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: CountryCodeItemModel) {
            // The label joins name and dial code; for example, name India with dial_code +91 shows
            // "India (+91)". The flag is loaded by passing item.code to ResUtil.loadFlag.
            itemView.findViewById<TextView>(R.id.tvItemName).text =
                item.name + " (" + item.dial_code + ")"
            ResUtil.loadFlag(
                context,
                item.code,
                itemView.findViewById<RoundedImageView>(R.id.iv_flag)
            )


        }

        override fun onClick(clickedView: View?) {
            // adapterPosition is read at click time, so the reported item matches the row's
            // current place in data.
            listener.onCountrySelected(data[adapterPosition], adapterPosition)
        }

    }

    interface CountryCodeListener {
        fun onCountrySelected(item: CountryCodeItemModel, position: Int)
    }
}
