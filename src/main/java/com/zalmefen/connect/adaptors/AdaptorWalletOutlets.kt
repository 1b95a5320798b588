/*
 * Lists wallet outlets by name and highlights the one last tapped. Tapping a name reports that
 * outlet and its position through OutletListener. It then stores the position in selectedPosition
 * and redraws the list, so bind paints the chosen row light grey and every other row transparent.
 * setBottomSheetList replaces the backing list but keeps selectedPosition, so the same index stays
 * highlighted in the new data.
 */
package com.zalmefen.connect.adaptors

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.connect.models.WalletOutlets
import com.zalmefen.frqentertainer.R

class AdaptorWalletOutlets(
    private var data: ArrayList<WalletOutlets>,
    private val listener: OutletListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 marks that no row has been chosen, so no bound position matches it.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OutletViewHolder) {
            holder.bind(data[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_layout_wallet_outlet, parent, false)
        return OutletViewHolder(view)
    }

    fun setBottomSheetList(data: ArrayList<WalletOutlets>) {
        this.data = data
        notifyDataSetChanged()
    }

    private inner class OutletViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        fun bind(item: WalletOutlets, position: Int) {
            itemView.findViewById<TextView>(R.id.textview_countryname).text = item.name

            // Rows are recycled, so the background is cleared first; otherwise a grey row reused
            // for another position would stay highlighted.
            itemView.setBackgroundColor(Color.TRANSPARENT)

            if (selectedPosition == position) {
                itemView.setBackgroundColor(Color.LTGRAY)
            }
        }

        override fun onClick(v: View?) {
            // The listener is called before selectedPosition is updated, so during the callback
            // the field still holds the previous choice.
            listener.onOutletSelected(data[adapterPosition], adapterPosition)
            selectedPosition = adapterPosition
            // A full redraw repaints both the old and the new selected rows.
            notifyDataSetChanged()
        }

        init {
            // Only the name TextView gets the click listener, so taps elsewhere in the row do not
            // select it.
            itemView.findViewById<TextView>(R.id.textview_countryname).setOnClickListener(this)
        }
    }

    interface OutletListener {
        fun onOutletSelected(item: WalletOutlets, position: Int)
    }
}
