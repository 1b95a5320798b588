/*
 * Shows a list of password rules and recolours each one as the given password meets or fails it.
 * setData marks every rule as not met and redraws the whole list. checkPassword then tests each
 * rule against the password and refreshes only the rows whose state changed. onBindViewHolder sets
 * the rule text and passes the row to validPassword or inValidPassword, which choose its text
 * colour and icon. The met or unmet state is stored on the PasswordRule objects themselves, so the
 * list handed to setData is changed in place.
 */
package com.zalmefen.connect.adaptors

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.connect.common.EntertainerStaticMethods
import com.zalmefen.connect.passwordsecurity.models.passwordrules.PasswordRule
import com.zalmefen.frqentertainer.R

class AdapterPasswordRules(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the last value passed to checkPassword; it is read only inside that method.
     */
    private var mPassword: String? = null
    /**
     * Stays null until setData runs, and getItemCount reports 0 for null, so no row is bound
     * before a list exists.
     */
    private var datalist: ArrayList<PasswordRule>? = null

    override fun getItemCount(): Int {
        return datalist?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The non-null assertion depends on getItemCount returning 0 while datalist is still null.
        val passwordRules: PasswordRule = datalist!![position]
        holder.itemView.findViewById<TextView>(R.id.tvPolicy).text =
            passwordRules.info_text
        if (passwordRules.isValid) {
            validPassword(passwordRules, holder)
        } else {
            inValidPassword(passwordRules, holder)
        }
    }

    private fun inValidPassword(passwordRules: PasswordRule?, holder: RecyclerView.ViewHolder?) {
        // A rule-supplied colour string wins; when it is null or empty the text falls back to the
        // color_grey resource.
        if (!TextUtils.isEmpty(passwordRules?.invalid_text_color)) {
            holder?.itemView?.findViewById<TextView>(R.id.tvPolicy)?.setTextColor(
                EntertainerStaticMethods.getParsedColor(passwordRules?.invalid_text_color, R.color.color_grey)
            )
        } else {
            holder?.itemView?.findViewById<TextView>(R.id.tvPolicy)?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_grey
                )
            )
        }
        // The icon is loaded only when the rule names one; otherwise this method leaves the
        // ImageView as it was.
        if (!TextUtils.isEmpty(passwordRules?.invalid_icon)) {
            EntertainerStaticMethods.loadSingleImage(
                holder?.itemView?.findViewById<ImageView>(
                    R.id.ivLogo
                ), passwordRules?.invalid_icon
            )
        }
    }

    /**
     * Mirrors inValidPassword, using the rule's valid colour and icon with color_black as the
     * fallback text colour.
     */
    private fun validPassword(passwordRules: PasswordRule?, holder: RecyclerView.ViewHolder?) {
        if (!TextUtils.isEmpty(passwordRules?.valid_text_color)) {
            holder?.itemView?.findViewById<TextView>(R.id.tvPolicy)?.setTextColor(
                EntertainerStaticMethods.getParsedColor(passwordRules?.valid_text_color, R.color.color_black)
            )
        } else {
            holder?.itemView?.findViewById<TextView>(R.id.tvPolicy)?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_black
                )
            )
        }
        if (!TextUtils.isEmpty(passwordRules?.valid_icon)) {
            EntertainerStaticMethods.loadSingleImage(
                holder?.itemView?.findViewById<ImageView>(
                    R.id.ivLogo
                ), passwordRules?.valid_icon
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewholderRules(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_password_rules, parent, false)
        )
    }

    /**
     * Every rule is reset to not met, so each row starts in the invalid style until checkPassword
     * runs; the caller's list becomes the backing list.
     */
    fun setData(list: ArrayList<PasswordRule>) {
        for (rules in list) {
            rules.isValid = false
        }
        datalist = list

        notifyDataSetChanged()
    }

    fun checkPassword(password: String?) {
        mPassword = password
        // Example: with three rules where only the second flips from false to true, only
        // notifyItemChanged(1) is issued and the other two rows are not rebound.
        datalist?.forEachIndexed { index, rule ->
            val isValid = EntertainerStaticMethods.isPasswordValid(mPassword, rule.rule)
            // Comparing before assigning means a call that changes no rule triggers no rebinding
            // at all.
            if (rule.isValid != isValid) {
                rule.isValid = isValid
                notifyItemChanged(index)
            }
        }
    }

    inner class ViewholderRules(var rootView: View) : RecyclerView.ViewHolder(rootView)
}
