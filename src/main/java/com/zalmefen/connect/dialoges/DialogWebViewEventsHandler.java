/*
 * The constructor sets up a WebView with JavaScript and DOM storage turned on. The caller then
 * gives the page through loadUrl. The listener may be set at any time before closing, since it is
 * read only when the dismiss fires.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmefen.frqentertainer.R;

/**
 * A full-screen web page with a close button. Links open inside it. However it is closed, the
 * close listener is called.
 */
public class DialogWebViewEventsHandler extends Dialog {

	private final WebView webView;
	private OnCloseDialogListener closeDialogListener;

	public DialogWebViewEventsHandler(Activity activity) {
		super(activity, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_web_view);
		webView = (WebView) findViewById(R.id.wvDialog);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.tvWebClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// This dismiss listener is set inside the class. A later setOnDismissListener call from
		// outside would replace it, and the close listener would then no longer be called.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (closeDialogListener != null) {
					closeDialogListener.onDialogClosed();
				}
			}
		});
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void setCloseDialogListener(OnCloseDialogListener listener) {
		closeDialogListener = listener;
	}

	public interface OnCloseDialogListener {
		void onDialogClosed();
	}
}
