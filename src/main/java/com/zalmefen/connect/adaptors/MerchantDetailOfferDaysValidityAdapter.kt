/*
 * Shows the days an offer is valid on as labels, each coloured by the text and background colour
 * strings in its DayValidity. setData appends items to daysItems and clearAllData empties it.
 * Neither method notifies the RecyclerView, so the rows on screen change only after the adapter is
 * refreshed separately.
 */
package com.zalmefen.connect.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.connect.common.EntertainerStaticMethods
import com.zalmefen.connect.models.DayValidity
import com.zalmefen.frqentertainer.R

class MerchantDetailOfferDaysValidityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var daysItems: ArrayList<DayValidity> = ArrayList<DayValidity>()

    fun clearAllData() {
        daysItems.clear()
    }

    override fun getItemCount(): Int {
        return daysItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderDaysItem) {
            val validity = daysItems[position]
            holder.tvTitle.text = validity.title
            // Both colours are parsed from the model's strings on every bind, so each label can
            // have its own colours.
            holder.tvTitle.setBackgroundColor(EntertainerStaticMethods.getParsedColor(validity.dayBackgroundColor))
            holder.tvTitle.setTextColor(EntertainerStaticMethods.getParsedColor(validity.dayTextColor))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderDaysItem(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_offer_valid_days,
                parent,
                false
            )
        )
    }

    /**
     * The items are appended, not swapped in: two calls with 3 and then 4 items, with no
     * clearAllData between them, give 7 rows.
     */
    fun setData(items: java.util.ArrayList<DayValidity>) {
        this.daysItems.addAll(items)
    }

    inner class ViewHolderDaysItem(var rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView

        init {
            // The label view is looked up once per holder and reused on every later bind.
            tvTitle = rootView.findViewById(R.id.tvDayName)
        }
    }

}
