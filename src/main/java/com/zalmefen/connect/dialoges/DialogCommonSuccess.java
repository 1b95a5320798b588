package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.frqentertainer.R;

/**
 * A success message, with a title when one is given. The done button closes it, then calls the
 * listener if there is one.
 */
public class DialogCommonSuccess extends Dialog {

	public DialogCommonSuccess(Context context, String msg) {
		this(context, msg, null, null);
	}

	public DialogCommonSuccess(Context context, String msg, String title, final OnDoneClickListener listener) {
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.dialog_common_message);
		((TextView) findViewById(R.id.tvDialogMsg)).setText(msg);
		if (title != null) {
			TextView tvTitle = (TextView) findViewById(R.id.tvDialogTitle);
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btnDialogDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onDoneClicked();
				}
			}
		});
	}

	public interface OnDoneClickListener {
		void onDoneClicked();
	}
}
