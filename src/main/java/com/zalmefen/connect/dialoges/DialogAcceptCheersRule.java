package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.frqentertainer.R;

/**
 * Asks the user to confirm being of legal drinking age before a cheers product is unlocked.
 * Confirming closes it and calls onDOBConfirmed; cancelling only closes it. The location of the
 * product is taken as the caller gives it; the rule text is the same for every location.
 */
public class DialogAcceptCheersRule extends Dialog implements View.OnClickListener {

	private final OnCheersDateAcceptListener listener;

	public DialogAcceptCheersRule(Context context, String locationId, OnCheersDateAcceptListener listener) {
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.dialog_common_message);
		this.listener = listener;
		TextView tvTitle = (TextView) findViewById(R.id.tvDialogTitle);
		tvTitle.setText(R.string.dlg_cheers_title);
		tvTitle.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tvDialogMsg)).setText(R.string.dlg_cheers_msg);
		TextView btnConfirm = (TextView) findViewById(R.id.btnDialogDone);
		btnConfirm.setText(R.string.dlg_cheers_confirm);
		btnConfirm.setOnClickListener(this);
		View btnCancel = findViewById(R.id.btnDialogSecondary);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btnDialogDone) {
			listener.onDOBConfirmed();
		}
	}

	public interface OnCheersDateAcceptListener {
		void onDOBConfirmed();
	}
}
