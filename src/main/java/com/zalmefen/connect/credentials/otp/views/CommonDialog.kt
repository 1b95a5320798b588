/*
 * Shows a modal dialog with an icon, optional message text and a single button. Pressing the
 * button notifies the listener and then closes the dialog.
 */
package com.zalmefen.connect.credentials.otp.views

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.frqentertainer.R

class CommonDialog(
        activityContext: Context,
        txtMsgTitle: String, indicatorImg: Int, btnTxt: Int, val listener: DonBtnClickListener) :
        Dialog(activityContext, R.style.dialog_style_simple), View.OnClickListener {


    init {


        // The content view must be set before the findViewById calls below, because those lookups
        // search this layout.
        setContentView(R.layout.layout_common_dialog)


        findViewById<Button>(R.id.btnOk).setOnClickListener(this)




        //Set image in Imageview
        findViewById<ImageView>(R.id.ivIndicator).setImageResource(indicatorImg)


        //initialized title msg
        if (txtMsgTitle.isEmpty()) {
            // An empty title hides the message view completely rather than leaving a blank line;
            // indicatorImg and btnTxt are resource ids.
            findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE

            //Set txt of alert indicator
            findViewById<TextView>(R.id.tvMsg).text = txtMsgTitle
        }


        //set ok Btn text
        findViewById<Button>(R.id.btnOk).setText(btnTxt)




        // Back presses and touches outside don't close the dialog, so the user can leave only
        // through the OK button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }


    override fun onClick(v: View?) {


        // Matches the clicked view by equality with btnOk, and the listener runs before dismiss.
        when (v) {
            findViewById<Button>(R.id.btnOk) -> {
                listener.onDoneBtnClicked()

                dismiss()

            }
        }
    }


    interface DonBtnClickListener {
        fun onDoneBtnClicked()
    }

}
