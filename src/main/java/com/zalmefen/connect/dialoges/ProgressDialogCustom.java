package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.zalmefen.frqentertainer.R;

/**
 * A spinner on a see-through window while a request runs; only the code that showed it can
 * close it.
 */
public class ProgressDialogCustom extends Dialog {

	public ProgressDialogCustom(Context context) {
		super(context, R.style.dialog_style_simple);
		setContentView(new ProgressBar(context));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
	}
}
