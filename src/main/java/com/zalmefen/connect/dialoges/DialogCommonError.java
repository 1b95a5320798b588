/*
 * Builds the dialog_common_message layout with the given message and wires both buttons to one
 * click handler. Callers then adjust it with the setters before calling show or showCommonDialog.
 * The setters give the done text, a visible secondary button with its own text and color, or the
 * invalid icon.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.frqentertainer.R;

/**
 * An error message with a done button and an optional secondary button. Either button closes
 * the dialog; only the done button calls the listener.
 */
public class DialogCommonError extends Dialog implements View.OnClickListener {

	private final OnDoneClickListner listener;
	private final Button btnDone, btnSecondary;

	public DialogCommonError(Context context, String msg) {
		// With no listener, either button only closes the dialog.
		this(context, msg, null);
	}

	public DialogCommonError(Context context, String msg, OnDoneClickListner listener) {
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.dialog_common_message);
		this.listener = listener;
		((TextView) findViewById(R.id.tvDialogMsg)).setText(msg);
		btnDone = (Button) findViewById(R.id.btnDialogDone);
		btnSecondary = (Button) findViewById(R.id.btnDialogSecondary);
		btnDone.setOnClickListener(this);
		btnSecondary.setOnClickListener(this);
	}

	/** An empty text keeps the default "OK". */
	public void setBtnTxt(String txt) {
		if (!TextUtils.isEmpty(txt)) {
			btnDone.setText(txt);
		}
	}

	public void setSecondaryBtnTxt(String txt) {
		btnSecondary.setText(txt);
		// Makes the secondary button visible, which no other path in this class does.
		btnSecondary.setVisibility(View.VISIBLE);
	}

	public void setBtnSecondaryBG(int color) {
		btnSecondary.setBackgroundColor(color);
	}

	public void setErrorMsgImg() {
		ImageView ivImg = (ImageView) findViewById(R.id.ivDialogImg);
		ivImg.setImageResource(R.drawable.ic_invalid);
		ivImg.setVisibility(View.VISIBLE);
	}

	public void showCommonDialog() {
		show();
	}

	@Override
	public void onClick(View v) {
		// Dismiss comes first, so the listener runs after the dialog is closed and may open
		// another one.
		dismiss();
		if (v == btnDone && listener != null) {
			listener.onDoneClicked();
		}
	}

	public interface OnDoneClickListner {
		void onDoneClicked();
	}
}
