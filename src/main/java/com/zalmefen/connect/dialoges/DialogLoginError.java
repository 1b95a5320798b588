/*
 * Fills the common message layout from one of two server info models through a private
 * constructor. The reset model gives the title, message and one button text, with no listener. The
 * already-signed-in model adds the no-button text and the listener. Both buttons share onClick,
 * which always dismisses first.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.frqentertainer.R;

/**
 * The sign-in sections the server sends instead of a session: the reset-password notice (one
 * button that closes it) and the already-signed-in question (yes calls the listener, no closes).
 * Texts the server leaves empty keep the layout's defaults.
 */
public class DialogLoginError extends Dialog implements View.OnClickListener {

	private final OnResetDialogListener listener;

	public DialogLoginError(Activity activity, ModelLoginInfo.ModelResetPassInfo info) {
		this(activity, info.getTitle(), info.getMessage(), info.getButtonTitle(), null, null);
	}

	public DialogLoginError(Activity activity, ModelLoginInfo.ModelUserAlreadyLogedIn info, OnResetDialogListener listener) {
		this(activity, info.getTitle(), info.getMessage(), info.getYesButtonTitle(), info.getNoButtonTitle(), listener);
	}

	private DialogLoginError(Activity activity, String title, String msg, String doneTxt, String noTxt,
			OnResetDialogListener listener) {
		super(activity, R.style.dialog_style_simple);
		setContentView(R.layout.dialog_common_message);
		this.listener = listener;
		// Each text view is shown only when its text is non-empty. A null noTxt from the reset
		// constructor therefore leaves the secondary button as the layout has it.
		showText(R.id.tvDialogTitle, title);
		showText(R.id.tvDialogMsg, msg);
		showText(R.id.btnDialogDone, doneTxt);
		showText(R.id.btnDialogSecondary, noTxt);
		findViewById(R.id.btnDialogDone).setOnClickListener(this);
		findViewById(R.id.btnDialogSecondary).setOnClickListener(this);
	}

	private void showText(int id, String txt) {
		if (!TextUtils.isEmpty(txt)) {
			TextView tv = (TextView) findViewById(id);
			tv.setText(txt);
			tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only the done button reaches the listener. With the reset constructor the listener is
		// null, so no button reaches it.
		if (v.getId() == R.id.btnDialogDone && listener != null) {
			listener.onDoneBtnClicked();
		}
	}

	public interface OnResetDialogListener {
		void onDoneBtnClicked();
	}
}
