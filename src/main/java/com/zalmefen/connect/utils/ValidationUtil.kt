/*
 * Checks strings against character-class patterns and tints the left compound drawable of a
 * TextView green or another color to show whether a pattern matched. The two view-tinting checks
 * share one private helper, while isInteger and isPasswordSecure only return a result.
 */
package com.zalmefen.connect.utils

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmefen.connect.common.EntertainerStaticMethods
import com.zalmefen.frqentertainer.R

class ValidationUtil {
    companion object {

        /**
         * Lookahead that matches when the input holds at least one character from this punctuation
         * set.
         */
        val specialCharReg: String = "(?=.*[~}|{'\"`_^\\]\\\\@\\[?>=<;:/.\\-,+*)(&%$#!])"

        private fun setDrawableColor(view: TextView, color: Int) {

            val drawables = view.compoundDrawables
            // Index 0 is the left drawable; the !! throws if the view has none, and mutate keeps
            // the tint off other views sharing that drawable.
            val leftDrawable = drawables[0]!!.mutate()
            EntertainerStaticMethods.tintDrawableToColor(leftDrawable, color)
        }

        fun isRegexContain(context: Context, specialCharReg: String, input: String, view: TextView) {
            val containString = Regex(specialCharReg).containsMatchIn(input)
            if (containString) {
                setDrawableColor(view, ContextCompat.getColor(context, R.color.color_standard_green))
            } else {
                setDrawableColor(view, ContextCompat.getColor(context, R.color.vpi__bright_foreground_disabled_holo_light))
            }
        }

        /**
         * Same match test as isRegexContain, but a miss shows the red color resource.
         */
        fun isPasswordValid(context: Context, specialCharReg: String, input: String, view: TextView) {
            val containString = Regex(specialCharReg).containsMatchIn(input)
            if (containString) {
                setDrawableColor(view, ContextCompat.getColor(context, R.color.color_standard_green))
            } else {
                setDrawableColor(view, ContextCompat.getColor(context, R.color.color_red))
            }
        }

        fun isInteger(value: String): Boolean {
            val regex: String = "(?=.*[0-9])"

            // True when any digit appears anywhere, so "a1" also gives true.
            return Regex(regex).containsMatchIn(value)
        }

        fun isPasswordSecure(pass: String): Boolean {
            var isValid = true
            // Needs at least 8 characters plus a digit, a lowercase letter, an uppercase letter
            // and one listed special character: "Abcdef1!" passes, "abcdef1!" fails.
            val regex: String = "^.*(?=.{8,}$)(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[~}|{'\"`_^\\]\\\\@\\[?>=<;:/.\\-,+*)(&%$#!]).*$"

            if (pass.isBlank() || Regex(regex).find(pass) == null) {
                isValid = false
            }
            return isValid
        }
    }
}
