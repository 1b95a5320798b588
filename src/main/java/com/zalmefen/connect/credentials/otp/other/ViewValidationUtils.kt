/*
 * Validates phone numbers and PINs, and shows the result on the views as a tick or cross icon, a
 * gray or red border and an error label that is shown or hidden. Phone checks first look up the
 * selected country's example mobile number in libphonenumber. That number's digit count sets the
 * EditText length limit and is passed to ValidationUtil.isPhoneValid. A number that passes is then
 * parsed and checked against the country's numbering plan. After a country change,
 * bindCountryCodeToView revalidates the typed text, then updates the dial code label and the hint.
 */
package com.zalmefen.connect.credentials.otp.other

import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmefen.connect.models.CountryCodeItemModel
import com.zalmefen.frqentertainer.R

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class ViewValidationUtils {

    companion object {

        /**
         * Revalidates the current text with empty input allowed, so switching country on a blank
         * field shows no error, and validation also resets the length limit for the new country.
         * The dial code label is set even when the context is null, but validation and the hint
         * need a context.
         */
        fun bindCountryCodeToView(
            activityContext: Context?=null,
            mSelectedCountryCode: CountryCodeItemModel,
            tvCCS: TextView,
            etPhoneNo: EditText,
            tvInvalidNo: TextView
        ) {

            if (activityContext != null) {
                validateMobileNoView(
                    activityContext,
                    true,
                    etPhoneNo.text.toString(),
                    mSelectedCountryCode,
                    etPhoneNo,
                    tvInvalidNo
                )
            }


            tvCCS.text = mSelectedCountryCode.dial_code


            //Update Phone no hint
            if (activityContext != null) etPhoneNo.hint = updateHint(activityContext, mSelectedCountryCode)

        }

        private fun getNationalNO(
            activityContext: Context,
            mSelectedCountryCode: CountryCodeItemModel
        ): String {
            // A new PhoneNumberUtil is created on every call. The result is the example mobile
            // number for the region code, rendered as the decimal digits of its national number,
            // with no country code.
            val phoneUtil = PhoneNumberUtil.createInstance(activityContext)
            val exampleNumber = phoneUtil.getExampleNumberForType(
                mSelectedCountryCode.code,
                PhoneNumberUtil.PhoneNumberType.MOBILE
            )
            return exampleNumber.nationalNumber.toString()
        }

        fun edTxtInputLength(
            activityContext: Context,
            mSelectedCountryCode: CountryCodeItemModel
        ): Int {
            val nationalNumber = getNationalNO(activityContext, mSelectedCountryCode)
            // The input limit equals the example's digit count; for example, a national number of
            // 7400123456 gives a limit of 10.
            return nationalNumber.length
        }


        fun setTxtLength(
            context: Context?,
            mSelectedCountryCode: CountryCodeItemModel,
            etPhoneNo: EditText
        ) {
            //Set editText Limit
            if (context != null) {
                // Replaces any filters already on the field with this single length filter, so
                // each call sets the limit for the current country. With a null context, the old
                // filters stay.
                etPhoneNo.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        edTxtInputLength(
                            context,
                            mSelectedCountryCode
                        )
                    )
                )
            }
        }

        fun updateHint(
            activityContext: Context,
            mSelectedCountryCode: CountryCodeItemModel
        ): String {
            val nationalNumber = getNationalNO(activityContext, mSelectedCountryCode)
            // The two-argument PhoneNumberUtils.formatNumber exists only from API 21, so older
            // devices get an empty hint.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PhoneNumberUtils.formatNumber(
                    nationalNumber,
                    mSelectedCountryCode.code
                )
            } else {
                ""
            }
        }


        /** validate phone no. - returns valid / invalid ***/
        fun validateMobileNoView(activityContext: Context,
            ignoreEmpty: Boolean,
            phone: String,
            mSelectedCountryCode: CountryCodeItemModel,
            etPhoneNo: EditText,
            tvInvalidNo: TextView
        ): Boolean {
            val rightDraw = 0

            //Remove 0 on starting

            setTxtLength(
                activityContext,
                mSelectedCountryCode,
                etPhoneNo
            )


            // The length limit is applied before this check. A leading zero is removed from the
            // field, and the method returns false without updating the icon, border or error
            // label, so the previous visual state stays until the next call.
            if (etPhoneNo.text.toString().trim().startsWith("0")){
                etPhoneNo.setText(
                    etPhoneNo
                        .text
                        .toString()
                        .replaceFirst("0", "")
                )
                return false
            }


            // The first check passes the typed phone and the example national number to
            // ValidationUtil.isPhoneValid. The stricter libphonenumber check below runs only if
            // this one passes.
            var valid = ValidationUtil.isPhoneValid(phone, getNationalNO(activityContext, mSelectedCountryCode))


            // Also check the number against the selected country's numbering plan
            val phoneUtil = PhoneNumberUtil.createInstance(activityContext)
            // Parses the typed text in the selected region and asks libphonenumber whether it fits
            // that region's numbering plan.
            if (valid) { //checking already valid or not in above logic
                val phoneNumberProto = phoneUtil.parse(
                    phone,
                    mSelectedCountryCode.code
                )
                valid = phoneUtil.isValidNumber(phoneNumberProto)
            }


            // The border is reset to gray before the empty check, so a blank field with
            // ignoreEmpty never keeps a red border from an earlier call.
            etPhoneNo.setBackgroundResource(R.drawable.drawable_runded_corner_gray_border)

            //Empty Mode
            if (ignoreEmpty && phone.isEmpty()) {
                // Empty input with ignoreEmpty counts as valid whatever valid holds: the icon is
                // cleared and the error label hidden.
                etPhoneNo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDraw, 0)
                tvInvalidNo.visibility = View.GONE
                return true
            }

            //set validation drawable





            etPhoneNo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (valid) R.drawable.ic_correct else R.drawable.ic_invalid,
                rightDraw
            )
            // The error text is set on every call but is visible only when invalid. For example,
            // valid false shows ic_invalid, the label and a red border.
            tvInvalidNo.visibility =  if (valid) View.GONE else View.VISIBLE
            tvInvalidNo.setText(R.string.invalid_phone_error)
            etPhoneNo.setBackgroundResource(
                if (valid) R.drawable.drawable_runded_corner_gray_border else R.drawable.drawable_runded_corner_red_border
            )
            return valid
        }


        /** validate Otp No. - returns valid / invalid ***/
        fun validateOtpView(ignoreEmpty: Boolean, etPin: EditText, tvInvalid: TextView): Boolean {
            val rightDraw = 0

            // Reads the PIN from the field itself rather than from a parameter. It follows the
            // same order as the phone check: gray border, the empty shortcut, then icon, label and
            // border from the result.
            val pin = etPin.text.toString()

            //check valid of no.
            val pinValid = ValidationUtil.isPinValid(pin)
            // set blank bg initially
            etPin.setBackgroundResource(R.drawable.drawable_runded_corner_gray_border)


            // A blank PIN with ignoreEmpty returns true with no icon and no error label.
            if (ignoreEmpty && pin.isEmpty()) {
                etPin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDraw, 0)
                tvInvalid.visibility = View.GONE
                return true
            }

            //set validation drawable, show icon
            etPin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (pinValid) R.drawable.ic_correct else R.drawable.ic_invalid,
                rightDraw
            )

            //show error msg, if not valid
            tvInvalid.visibility = if (pinValid) View.GONE else View.VISIBLE
            tvInvalid.setText(R.string.invalid_pin_error)
            //set border red
            etPin.setBackgroundResource(
                if (pinValid) R.drawable.drawable_runded_corner_gray_border else R.drawable.drawable_runded_corner_red_border
            )
            return pinValid
        }


        /** validate Otp 4 x No. - returns valid / invalid ***/
        fun validateOtpView4x(
            context: Activity,
            ignoreEmpty: Boolean,
            pin: String,
            ivValidation: ImageView
        ): Boolean {
            //check valid of no.
            val pinValid = ValidationUtil.isPinValid(pin)
            // This variant reports only through ivValidation's image. On the empty path the image
            // is cleared, but the view's visibility is left unchanged.
            if (ignoreEmpty && pin.isEmpty()) {
                ivValidation.setImageDrawable(null)

                return true
            }

            //set validation drawable
            if (pinValid) {
                // Both branches make the icon visible, so a view hidden earlier reappears once a
                // non-empty PIN is checked.
                ivValidation.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.ic_correct
                    )
                )
                ivValidation.visibility = View.VISIBLE
            } else {
                ivValidation.visibility = View.VISIBLE
                ivValidation.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.ic_invalid
                    )
                )
            }


            return pinValid
        }

    }
}
