/*
 * Lets the user type a VIP key and sends it with ApisRequestManager.makeVipkeyCall, either from
 * the Done button after connectivity and empty-key checks or by itself 1.5 seconds after
 * construction when a non-blank key is passed in. A success for a cheers location whose product is
 * still locked opens DialogAcceptCheersRule, whose confirmation resends the same key with the
 * accepted flag set; any other success saves the session, refreshes the profile, broadcasts an
 * outlets update, may show a success dialog and closes this one. Error replies go to the inline
 * error text.
 */
package com.zalmefen.connect.moretabs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogAcceptCheersRule;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;
import com.zalmefen.connect.wlutils.WLCompanyConstants;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogVipKey extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView tvCancel, textViewDone, tvError;
	private EditText etVipKey;
	private ProgressDialogCustom progressDialog;
	/**
	 * The trimmed key last sent, reused by the success analytics event so it reports the key
	 * actually submitted.
	 */
	private String vipKey;
	private DialogAcceptCheersRule dialogAcceptCheersRule;
	/**
	 * Confirming in the rule dialog resends the key with isCheersDateAccepted true, closing the
	 * loop opened by handleCheersAcceptRule.
	 */
	private DialogAcceptCheersRule.OnCheersDateAcceptListener onCheersDateAcceptListener = new DialogAcceptCheersRule.OnCheersDateAcceptListener() {
		@Override
		public void onDOBConfirmed() {
			handleVipKeyEntry(true);
		}
	};

	public DialogVipKey(Context context, String vipKeyParam) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_vip_key);
		this.context = context;
		tvCancel = (TextView) findViewById(R.id.tv_header_cancel);
		this.tvCancel.setOnClickListener(this);
		textViewDone = (TextView) findViewById(R.id.textview_popup_ok);
		textViewDone.setOnClickListener(this);
		tvError = (TextView) findViewById(R.id.textview_message_error);
		etVipKey = (EditText) findViewById(R.id.edittext_vip_key);
		// A null or blank argument leaves the field empty and schedules nothing.
		if(vipKeyParam != null && !vipKeyParam.trim().equals("")){
			etVipKey.setText(vipKeyParam);
			// Handler() binds to the current thread's Looper, so the constructor must run on a
			// thread that has one; the submit fires 1500 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Auto-submit skips onClick's connectivity and empty checks and starts without
					// the cheers flag.
					handleVipKeyEntry(false);
				}
			}, 1500);
		}
	}

	/**
	 * Both branches create a fresh rule dialog; an old one still on screen is dismissed first so
	 * two are never stacked.
	 */
	private void handleCheersAcceptRule(String location_id) {
		if (dialogAcceptCheersRule != null && dialogAcceptCheersRule.isShowing()) {
			dialogAcceptCheersRule.dismiss();
			dialogAcceptCheersRule = new DialogAcceptCheersRule(context, location_id, onCheersDateAcceptListener);
			dialogAcceptCheersRule.show();
		} else {
			dialogAcceptCheersRule = new DialogAcceptCheersRule(context, location_id, onCheersDateAcceptListener);
			dialogAcceptCheersRule.show();
		}
	}

	private void handleVipKeyEntry(boolean isCheersDateAccepted){
		try {
			vipKey = etVipKey.getText().toString().trim();
			ApisRequestManager.makeVipkeyCall(context, isCheersDateAccepted, vipKey, new VolleyRequestListener() {
				@Override
				public void requestStarted() {
					if (progressDialog == null) {
						progressDialog = new ProgressDialogCustom(context);
					}
					progressDialog.show();
				}

				@Override
				public void requestCompleted(Object responseObject) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (responseObject != null) {
						try {
							ModelVipKeyApiResult response = (ModelVipKeyApiResult) responseObject;
							// success is compared as the string "true" and a user id must be
							// present; a null success or data throws into the catch below, which
							// only logs.
							if (response.getSuccess().equals("true") && (response.getData().getUser_id() != null)) {
								// Example: is_cheers 1 with is_product_unlocked 0 opens the rule
								// dialog and this dialog stays open; is_cheers 1 with
								// is_product_unlocked 1 takes the normal success path.
								if (response.getData().getIs_cheers() == 1 && response.getData().getIs_product_unlocked() == 0) {
									handleCheersAcceptRule(response.getData().getLocation_id());
								} else {
									LoginUserInfo.processSessionInfo(response.getData(), context);
									new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
									Intent intent = new Intent(WLCompanyConstants.BROADCAST_ENTITY_OUTLETS_UPDATE);
									context.sendBroadcast(intent);
									// The success dialog only appears when the data carries a
									// message, but this dialog is dismissed and the event tracked
									// either way.
									if (response.getData().getMessage() != null) {
										new DialogCommonSuccess(context, response.getData().getMessage(), context.getResources().getString(com.zalmefen.getaways.R.string.congratulation), new DialogCommonSuccess.OnDoneClickListener() {
											@Override
											public void onDoneClicked() {
												new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
												try {
													context.startActivity(new Intent(Intent.ACTION_VIEW,
															Uri.parse(String.format(Locale.ENGLISH, "%s://%s", context.getResources().getString(R.string.app_scheme), context.getResources().getString(R.string.alloffers_deeplink)))));
													EntertainerStaticMethods.sendBroadcastForHomeRefresh(AppClass.getContext());
												} catch (ActivityNotFoundException e) {
													e.printStackTrace();
												}
											}
										}).show();
									}
									dismiss();
									//appFlyer integration
									AppFlyerAnalyticHandler.trackEvent(context, "vipKey_success", new String[] { "vipKey" }, new String[] { vipKey });
								}
							} else {
								// A literal "false" also raises a modal error; the server message,
								// when present, goes to the inline error text in either case.
								if(response.getSuccess().equals("false")){
									new DialogCommonError(context, response.getMessage()).show();
								}
								JSONObject buffer = new JSONObject();
								buffer.put("vip_key", vipKey);
								if (response.getMessage() != null) {
									showErrorText(response.getMessage());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached even when responseObject is null, in which case nothing is shown to
					// the user.
					super.requestCompleted(responseObject);
				}


				@Override
				public void requestEndedWithError(VolleyError error) {
					// Network-level failures only hide the progress dialog; no text is shown.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void requestEndedWithErrorResponce(ModelErrorResponce response) {
					if (context != null) {
						// Shows the server's message for an explicit failure reply, otherwise the
						// generic opps_wrong string.
						if(response != null && !response.getSuccess()){
							showErrorText(response.getMessage());
						}else{
							showErrorText(context.getResources().getString(R.string.opps_wrong));
						}
						JSONObject buffer = new JSONObject();
						try {
							buffer.put("vip_key", vipKey);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}catch (Exception e){
			e.getStackTrace();
		}
	}

	private void showErrorText(String str) {
		tvError.setText(str);
	}

	@Override
	public void onClick(View v) {
		if (v == tvCancel) {
			cancel();
		} else if (v == textViewDone) {
			tvError.setText("");
			// Connectivity is checked first, so being offline with an empty field shows the
			// connection error, not vip_key_required.
			if (ConnectionDetector.checkInternetConnection(getContext())) {
				if (etVipKey.getText().toString().trim().equals("")) {
					new DialogCommonError(getContext(), getContext().getResources().getString(R.string.vip_key_required)).show();
				} else {
					handleVipKeyEntry(false);
				}
			} else {
				new DialogCommonError(getContext(),getContext().getResources().getString(R.string.connection_down)).show();
			}
		}
	}

}
