/*
 * Shows the signed-in user's stored profile in a full-screen dialog, lets the user change country,
 * currency, date of birth, nationality and the four consent checkboxes, and sends the edited
 * values in one update request. The constructor binds the views, fills them from LoginUserInfo,
 * and starts separate loads for countries, nationalities and currencies plus a profile refresh;
 * each load's callback matches the stored code against its list and stores the match in
 * selectedCountryItem, lastSelectedNationalityItem or selectedCurrencyItem. The pickers replace
 * those fields and enable the update button, and updateUserInfoLive reads them back when sending.
 * A completed update that is not refused stores the currency, broadcasts, re-fetches the profile
 * and closes the dialog. The host must forward activity results to handleOnActivityResult so a
 * changed mobile number is shown.
 */
package com.zalmefen.connect.moretabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.credentials.UpdateMobileActivity;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogCountrySelection;
import com.zalmefen.connect.dialoges.DialogCurrencySelection;
import com.zalmefen.connect.dialoges.DialogDatePicker;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CountriesLoadingController;
import com.zalmefen.connect.utils.NationalityLoadingController;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;
import com.zalmefen.connect.wlutils.WLCompanyConstants;
import com.zalmefen.frqentertainer.AppClass;
import com.zalmefen.frqentertainer.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update My Information screen controller.
 */
public class MyInfoDialog extends Dialog implements View.OnClickListener {

	private TextView tvBack;
	private Button btnUpdate;

	private TextView editTextMobileNo;

	private TextView tvFirstName;
	private TextView tvLastName;

	private RelativeLayout rlCountry;

	private TextView tvEmail;

	private TextView btnCountry;

	private CheckBox checkBoxSendMail;

	private TextView tvNationality;

	private TextView btnCurrency;
	private RelativeLayout rlCurrency;

	private CheckBox checkBoxSendNotifications;
	private CheckBox checkBoxReceiveSmsPromotions;
	private CheckBox checkBoxEmailNotification3rdParties;
	private TextView tvDOB;
	private ArrayList<CountryItemModel> countriesItemsArrayList;
	private ArrayList<JSONObject> arrayListCurrencies;
	private CountryItemModel lastSelectedNationalityItem;

	private ArrayList<CountryItemModel> nationalitiesItemsArrayList;
	private ProgressDialogCustom progressBarDialog;

	private String[] monthsNameArray;

	private ProgressBar progressBarLoading;

	private SimpleDateFormat dateTimeFormatter;

	private CountryItemModel selectedCountryItem;

	private JSONObject selectedCurrencyItem;

	/**
	 * Shared by all four consent checkboxes: any toggle enables the update button, which
	 * setScreenViews starts disabled.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			btnUpdate.setEnabled(true);
		}
	};

	private Activity context;

	private TextView tvExpiryDate;

	private RelativeLayout rlContainerValidity;

	private TextView tvShukranCode;

	private EditText etShukranCode;

	private ScrollView scrollViewProfile;

	/**
	 * Passed to UpdateMobileActivity so the mobile-update result goes to this fragment; the host
	 * then hands it to handleOnActivityResult.
	 */
	private Fragment callingFragment = null;

	/**
	 * Instantiates new my info dialog.
	 *
	 * @param context
	 *            the context
	 * @param callingFragment
	 *            the fragment that receives the update mobile result
	 */
	public MyInfoDialog(Activity context, Fragment callingFragment) {
		// Order matters here: setScreenViews must run before every later call, since they all
		// write to the bound views; setViewsValues fills the screen from stored values straight
		// away, and the profile refresh applies them again when it finishes.
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.layout_my_info_dialog);
		this.callingFragment = callingFragment;
		countriesItemsArrayList = new ArrayList<CountryItemModel>();
		nationalitiesItemsArrayList = new ArrayList<CountryItemModel>();
		// Parses the stored membership expiry; a value in another pattern makes parse throw inside
		// setViewsValues, and everything after it in that try block is skipped.
		dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
		// Indexed by Calendar.MONTH, which is zero-based, in getOfferTimeText.
		monthsNameArray = context.getResources().getStringArray(R.array.months_name_array);
		setCanceledOnTouchOutside(true);
		this.context = context;

		arrayListCurrencies = new ArrayList<JSONObject>();
		setScreenViews();
		adjustWindow();
		getUserProfileInfo();
		getCountries();
		getNationalities();
		getCurrencies();
		setViewsValues();

		AnalyticsEventJsonHandler.logEvent(context, "AccountInformation", "Open", true);

		HermesTriggerController.triggerEvent("CUSTOMER_PROFILE", null, null);
		AppBoyController.sendCustomEvent("CUSTOMER_PROFILE");
	}

	/**
	 * Adjust window.
	 */
	private void adjustWindow() {
		try {
			// Resizes the window when the keyboard opens so the scroll view can still reach the
			// lower fields.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the currencies from the raw resource.
	 */
	private void getCurrencies() {
		// The listener's onDoProcess reads and parses the currencies resource into its own field,
		// and onProcessDone passes that list to setCurrenciesValues. Any failure in reading or
		// parsing leaves the list null, so the old currency list is kept.
		new ThreadHandlers(context, null, new OnThreadHandlerListener() {
			ArrayList<JSONObject> currencies;

			@Override
			public void onDoProcess(Context context) {
				try {
					// get JSON from local file
					InputStream is = context.getResources().openRawResource(R.raw.currencies);
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					JSONObject jsonObject = new JSONObject(sb.toString());

					// Expects the resource root to hold data.currencies, an array of objects; each
					// object is kept whole and later read by its "id" and "translated_currency"
					// keys.
					JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("currencies");

					currencies = new ArrayList<JSONObject>();
					for (int i = 0; i < jsonArray.length(); i++) {
						currencies.add(jsonArray.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onDoProcess(context);
			}

			@Override
			public void onProcessDone(Context context, Object o) {
				setCurrenciesValues(currencies);
				super.onProcessDone(context, o);
			}
		}).start();
	}

	/**
	 * Returns the picked currency's "id", or the stored code when nothing has been picked yet; a
	 * JSON error gives "". setSelectedCurrency and updateUserInfoLive both use this, so the
	 * request and local storage agree.
	 */
	private String getCurrencyCode() {
		try {
			if (selectedCurrencyItem != null)
				return selectedCurrencyItem.getString("id");
			else
				return LoginUserInfo.getCurrencyCode(getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same choice as getCurrencyCode, but for the display name from "translated_currency".
	 */
	private String getCurrencyName() {
		try {
			if (selectedCurrencyItem != null)
				return selectedCurrencyItem.getString("translated_currency");
			else
				return LoginUserInfo.getCurrencyName(getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Get the expiry format
	 *
	 * @param calendar
	 *            the expiry date
	 * @return Returns the date time string format
	 */
	private String getOfferTimeText(Calendar calendar) {
		// Chinese builds year + year suffix + month name + day + day suffix. Other languages use
		// "%d %s %d"; for example DAY_OF_MONTH 7 and MONTH 2 give "7", a space,
		// monthsNameArray[2], a space, then the year.
		String startDateText;
		if (AppPreferences.getSystemLanguage(context) != null
				&& AppPreferences.getSystemLanguage(context).equals("cn")) {
			startDateText = String.format(Locale.getDefault(), "%s%s %s %s%s", calendar.get(Calendar.YEAR), context
					.getResources().getString(R.string.year_cn_title), monthsNameArray[calendar.get(Calendar.MONTH)],
					calendar.get(Calendar.DAY_OF_MONTH), context.getResources()
							.getString(R.string.day_cn_title));
		} else {
			startDateText = String.format(Locale.ENGLISH, "%d %s %d", calendar.get(Calendar.DAY_OF_MONTH),
					monthsNameArray[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR));
		}

		return startDateText;
	}

	/**
	 * Refreshes the user profile info.
	 */
	private void getUserProfileInfo() {
		// Refreshes the stored profile. When the refresh completes, the views are filled again and
		// the country and nationality are matched against whatever lists have loaded by then. The
		// loading spinner is visible only while the refresh runs.
		new ThreadUserProfileUpdate(getContext(), new OnThreadHandlerListener() {
			@Override
			public void onProcessDone(Context context) {
				setViewsValues();
				setCountryValues();
				setNationalityValues();
				if (progressBarLoading != null) {
					progressBarLoading.setVisibility(View.GONE);
				}
				super.onProcessDone(context);
			}

			@Override
			public void onProcessStarted(Context context) {
				if (progressBarLoading != null) {
					progressBarLoading.setVisibility(View.VISIBLE);
				}
				super.onProcessStarted(context);
			}
		}).start();
	}

	/**
	 * Method to be called from calling activity
	 *
	 * @param dialog
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	public static void handleOnActivityResult(MyInfoDialog dialog, int requestCode, int resultCode, Intent intent) {
		// The host activity must call this from its own result handler. Only a successful result
		// for REQUEST_CODE_UPDATE_MOBILE reloads the number, and a null dialog is ignored.
		if (dialog != null) {
			if (requestCode == UpdateMobileActivity.REQUEST_CODE_UPDATE_MOBILE && resultCode == Activity.RESULT_OK) {
				dialog.refreshPhone();
			}
		}
	}

	private void refreshPhone() {
		// The number shown is read back from LoginUserInfo, not from the result intent; any
		// exception is swallowed.
		try {
			if (editTextMobileNo != null) {
				editTextMobileNo.setText(LoginUserInfo.getMobileNo(getContext()));
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Sets the country values.
	 */
	private void setCountryValues() {
		// Finds the loaded country whose short name equals the stored country of residence and
		// stops at the first match. Without a match selectedCountryItem keeps its value and the
		// label stays unchanged. This can run before the list has loaded, in which case nothing is
		// matched.
		try {
			String country = LoginUserInfo.getCountryOfRedes(getContext());
			if (countriesItemsArrayList != null) {
				for (int i = 0; i < countriesItemsArrayList.size(); i++) {
					if (countriesItemsArrayList.get(i).getShortname().equals(country)) {
						selectedCountryItem = countriesItemsArrayList.get(i);
						break;
					}
				}
				if (selectedCountryItem != null)
					btnCountry.setText(selectedCountryItem.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the currencies values.
	 */
	private void setCurrenciesValues(ArrayList<JSONObject> currencies) {
		// A null list means loading failed; the current list is then kept, and matching runs
		// against it.
		if (currencies != null) {
			arrayListCurrencies.clear();
			arrayListCurrencies.addAll(currencies);
		}
		// Matches on "id" against the stored code and stops at the first match. An entry whose
		// "id" cannot be read is logged and skipped, so one bad entry does not stop the search.
		String currencyCode = LoginUserInfo.getCurrencyCode(getContext());

		for (int i = 0; i < arrayListCurrencies.size(); i++) {
			try {
				if (arrayListCurrencies.get(i).getString("id").equals(currencyCode)) {
					selectedCurrencyItem = arrayListCurrencies.get(i);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (selectedCurrencyItem != null) {
			// update the user info to have the latest currency selected locally
			try {
				LoginUserInfo.setCurrencyName(selectedCurrencyItem.getString("translated_currency"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the nationality values.
	 */
	private void setNationalityValues() {
		// Matches the stored nationality code against the loaded nationalities by short name and
		// shows the match. When the match has a non-empty name the hint is cleared, so hint and
		// text never show together.
		try {
			String nationality = LoginUserInfo.getNationality(getContext());
			if (nationalitiesItemsArrayList != null) {
				for (int i = 0; i < nationalitiesItemsArrayList.size(); i++) {
					if (nationalitiesItemsArrayList.get(i).getShortname().equals(nationality)) {
						lastSelectedNationalityItem = nationalitiesItemsArrayList.get(i);
						break;
					}
				}
				tvNationality.setText(lastSelectedNationalityItem.getName());
				if (lastSelectedNationalityItem.getName() != null && lastSelectedNationalityItem.getName().length() > 0) {
					tvNationality.setHint("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the screen views.
	 */
	private void setScreenViews() {
		// Binds every view and its click handling. onClick tells sources apart by reference, so
		// each field compared there must be set here first.
		tvBack = (TextView) findViewById(R.id.tv_popup_ok);
		tvBack.setOnClickListener(this);
		btnUpdate = (Button) findViewById(R.id.btn_update_my_info);
		btnUpdate.setOnClickListener(this);
		btnCountry = (TextView) findViewById(R.id.btn_country);
		btnCurrency = (TextView) findViewById(R.id.btn_curecny);
		rlCountry = (RelativeLayout) findViewById(R.id.rlCountry);
		rlCountry.setOnClickListener(this);
		rlCurrency = (RelativeLayout) findViewById(R.id.rlCurrency);
		rlCurrency.setOnClickListener(this);
		checkBoxSendMail = (CheckBox) findViewById(R.id.checkbox_send_email);
		checkBoxSendNotifications = (CheckBox) findViewById(R.id.checkbox_send_push_notifications);
		checkBoxReceiveSmsPromotions = (CheckBox) findViewById(R.id.checkbox_sms_promotions);
		checkBoxEmailNotification3rdParties = (CheckBox) findViewById(R.id.checkbox_send_email_for_3rd_parties);
		editTextMobileNo = (TextView) findViewById(R.id.edittexxt_mobile_no);
		tvFirstName = (TextView) findViewById(R.id.tv_first_name);
		tvLastName = (TextView) findViewById(R.id.tv_last_name);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvExpiryDate = (TextView) findViewById(R.id.tv_exipiry_valid_to_value);
		rlContainerValidity = (RelativeLayout) findViewById(R.id.rl_container_validity);
		progressBarLoading = (ProgressBar) findViewById(R.id.progressBar_lading_profile);
		progressBarLoading.setVisibility(View.GONE);
		tvDOB = (TextView) findViewById(R.id.tv_dob);
		tvDOB.setOnClickListener(this);
		tvNationality = (TextView) findViewById(R.id.tv_nationality);
		tvNationality.setOnClickListener(this);

		// Starts disabled; only the checkbox listener, the Shukran watcher and the pickers enable
		// it.
		btnUpdate.setEnabled(false);
		tvShukranCode = (TextView) findViewById(R.id.tv_has_shukran_code);
		// Both Shukran views start hidden; updateUserInfoLive sends the code only while the input
		// is visible.
		tvShukranCode.setVisibility(View.GONE);
		etShukranCode = (EditText) findViewById(R.id.et_shukran_code);
		etShukranCode.setVisibility(View.GONE);
		scrollViewProfile = (ScrollView) findViewById(R.id.scrollView_container);

	}

	/**
	 * Stores the selected currency locally and broadcasts the change.
	 */
	private void setSelectedCurrency() {
		// Runs after any non-null update response that is not refused with "success": "false". It
		// stores the picked currency, or the current stored values when none was picked, then
		// broadcasts.
		try {
			// update on LoginUserInfo locally
			LoginUserInfo.setCurrencyCode(getCurrencyCode());
			// Must run after the request has been answered, because getCurrencyName reads
			// selectedCurrencyItem, which a new pick would change.
			LoginUserInfo.setCurrencyName(getCurrencyName());

			EntertainerConstants.sendBroadcastForSavingUpdate(getContext());

			// broadcast the merchant update
			Intent intent = new Intent(WLCompanyConstants.BROADCAST_ENTITY_MERCHENT_UPDATE);
			// Sent through LocalBroadcastManager, so only receivers registered in this app process
			// get the merchant update.
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the views values.
	 */
	private void setViewsValues() {
		try {
			// The currency label shows the code, not the name; the currency picker later sets it
			// the same way.
			btnCurrency.setHint("");
			btnCurrency.setText(LoginUserInfo.getCurrencyCode(getContext()));
			tvFirstName.setText(LoginUserInfo.getFirstName(getContext()));
			tvLastName.setText(LoginUserInfo.getLastName(getContext()));
			editTextMobileNo.setText(LoginUserInfo.getMobileNo(getContext()));
			tvEmail.setText(LoginUserInfo.getUserEmail(getContext()));
			// Each consent flag is stored as a string and counts as checked only when it equals
			// "1"; null or any other value leaves the box unchecked.
			if (LoginUserInfo.getDoNotEmailThirdParties(getContext()) != null
					&& LoginUserInfo.getDoNotEmailThirdParties(getContext()).equals("1")) {
				checkBoxEmailNotification3rdParties.setChecked(true);
			} else {
				checkBoxEmailNotification3rdParties.setChecked(false);
			}
			checkBoxEmailNotification3rdParties.setOnCheckedChangeListener(onCheckedChangeListener);
			if (LoginUserInfo.getDoNotEmail(getContext()) != null
					&& LoginUserInfo.getDoNotEmail(getContext()).equals("1")) {
				checkBoxSendMail.setChecked(true);
			} else {
				checkBoxSendMail.setChecked(false);
			}
			checkBoxSendMail.setOnCheckedChangeListener(onCheckedChangeListener);
			if (LoginUserInfo.getSendNotifications(getContext()) != null
					&& LoginUserInfo.getSendNotifications(getContext()).equals("1")) {
				checkBoxSendNotifications.setChecked(true);
			} else {
				checkBoxSendNotifications.setChecked(false);
			}
			// Each listener is attached after the stored value is applied, so on the first call
			// loading the profile does not by itself enable the update button.
			checkBoxSendNotifications.setOnCheckedChangeListener(onCheckedChangeListener);
			if (LoginUserInfo.getSmsPromotions(getContext()) != null
					&& LoginUserInfo.getSmsPromotions(getContext()).equals("1")) {
				checkBoxReceiveSmsPromotions.setChecked(true);
			} else {
				checkBoxReceiveSmsPromotions.setChecked(false);
			}
			checkBoxReceiveSmsPromotions.setOnCheckedChangeListener(onCheckedChangeListener);
			// A stored nationality makes the field read-only. With none stored it stays clickable,
			// and setting the compound drawables to null removes its icons.
			if (LoginUserInfo.getNationality(getContext()) != null
					&& !LoginUserInfo.getNationality(getContext()).equals("")) {
				tvNationality.setClickable(false);
			} else {
				tvNationality.setClickable(true);
				tvNationality.setCompoundDrawables(null, null, null, null);
			}

			// A stored date of birth is shown and locked, just like nationality. With none stored
			// the field stays clickable and opens the date picker.
			if (LoginUserInfo.getDOB(getContext()) != null && !LoginUserInfo.getDOB(getContext()).equals("")) {
				tvDOB.setText(LoginUserInfo.getDOB(context));
				tvDOB.setClickable(false);
				if (LoginUserInfo.getDOB(context) != null && LoginUserInfo.getDOB(context).length() > 0) {
					tvDOB.setHint("");
				}
			} else {
				tvDOB.setClickable(true);
				tvDOB.setCompoundDrawables(null, null, null, null);
			}

			// hide validity for member types 1 and 3 or when no expiry is known
			if (LoginUserInfo.getMemberType(context).equals("3") || LoginUserInfo.getMemberType(context).equals("1")) {
				rlContainerValidity.setVisibility(View.GONE);
			} else {
				if (LoginUserInfo.getMemberExpiray(getContext()) != null
						&& !LoginUserInfo.getMemberExpiray(getContext()).equals("")) {
					// For example, a stored value in the "yyyy-MM-dd hh:mm:ss" pattern is turned
					// into a Calendar and shown as "day month-name year" by getOfferTimeText.
					Date date = dateTimeFormatter.parse(LoginUserInfo.getMemberExpiray(getContext()));
					Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
					calendar.setTime(date);
					tvExpiryDate.setText(getOfferTimeText(calendar));
				} else {
					rlContainerValidity.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The mobile field is only a click target; editing happens in UpdateMobileActivity and
		// comes back through handleOnActivityResult.
		editTextMobileNo.setOnClickListener(this);

		// Enable update when Shukran code is changed
		etShukranCode.addTextChangedListener(new TextWatcher() {
			String affiliatedCode = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Checks only while the button is still disabled. The stored affiliated code is
				// read once, on the first check, and the button is enabled as soon as the text
				// differs from it.
				if (!btnUpdate.isEnabled()) {
					if (affiliatedCode == null) {
						affiliatedCode = LoginUserInfo.getAffiliatedCode(getContext());
					}
					if (!s.toString().equals(affiliatedCode)) {
						btnUpdate.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * The keyboard is hidden first so the picker is not covered. If the country list is still
	 * empty, a wait message is shown instead of the picker.
	 */
	private void showCountrySelectionDialog() {
		EntertainerConstants.hideKeyboard(getContext());
		try {
			if (countriesItemsArrayList == null || countriesItemsArrayList.size() == 0) {
				new DialogCommonError(getContext(), getContext().getResources()
						.getString(R.string.please_wait_countries)).show();
			} else {
				// Captured before the picker opens so the done handler can compare against the
				// earlier choice.
				final String finalLastSelectedCountryCode = selectedCountryItem != null ? selectedCountryItem
						.getShortname() : null;
				new DialogCountrySelection(context, context.getResources()
						.getString(R.string.country_of_residence), countriesItemsArrayList,
						finalLastSelectedCountryCode, new DialogCountrySelection.OnDoneClickListener() {

							@Override
							public void onDoneClicked(CountryItemModel currentSelectedCountryItem) {
								// With no earlier choice, any pick enables update. Otherwise
								// update is enabled only when the short name changes; re-picking
								// the same code keeps the button as it was.
								if (finalLastSelectedCountryCode == null) {
									btnUpdate.setEnabled(true);
								} else if (!finalLastSelectedCountryCode.equals(currentSelectedCountryItem.getShortname())) {
									btnUpdate.setEnabled(true);
								}
								selectedCountryItem = currentSelectedCountryItem;
								if (selectedCountryItem != null) {
									btnCountry.setText(selectedCountryItem.getName());
									// Choosing a country hides the Shukran input again, so a code
									// typed before is not sent.
									tvShukranCode.setVisibility(View.GONE);
									etShukranCode.setVisibility(View.GONE);

									try {
										JSONObject obj = new JSONObject();
										obj.put("country_id", "" + selectedCountryItem.getId());
										AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
												"select_country", obj, true);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

						}).showCommonDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the country picker, keyed on the currency "id". An empty list shows a wait
	 * message here, although onClick normally reloads before this is reached.
	 */
	private void showCurrencySelectionDialog() {
		try {
			if (arrayListCurrencies == null || arrayListCurrencies.size() == 0) {
				new DialogCommonError(getContext(), getContext().getResources()
						.getString(R.string.please_wait_currencies)).show();
			} else {
				final String finalLastSelectedCurrencyCode = selectedCurrencyItem != null ? selectedCurrencyItem
						.getString("id") : null;
				new DialogCurrencySelection(context, context.getResources().getString(R.string.currency_preference),
						arrayListCurrencies, finalLastSelectedCurrencyCode, new DialogCurrencySelection.OnDoneClickListener() {

							@Override
							public void onDoneClicked(JSONObject currentSelectedCurrencyItem) {
								try {
									// For example, an earlier "id" of X with a new pick of Y
									// enables update; picking X again does not.
									if (finalLastSelectedCurrencyCode == null) {
										btnUpdate.setEnabled(true);
									} else if (!finalLastSelectedCurrencyCode
											.equals(currentSelectedCurrencyItem.getString("id"))) {
										btnUpdate.setEnabled(true);
									}
									selectedCurrencyItem = currentSelectedCurrencyItem;
									if (selectedCurrencyItem != null) {
										btnCurrency.setHint("");
										btnCurrency.setText(selectedCurrencyItem.getString("id"));

										JSONObject obj = new JSONObject();
										obj.put("currency_id", selectedCurrencyItem.getString("id"));
										AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
												"select_currency", obj, true);
									}
								} catch (Exception e) {
									e.getStackTrace();
								}
							}
						}).showCommonDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the picker's starting day, month and year, then turns the chosen date into dd/MM/yyyy
	 * text. The month arrives zero-based, so day 5, month 0 becomes "05/01/" followed by the
	 * four-digit year.
	 */
	private void showDatePickerDialog() {
		int year, month, day;
		// A stored date of birth starts the picker at 1 January 1990; otherwise it starts at
		// today's date.
		if (LoginUserInfo.getDOB(context) != null && !LoginUserInfo.getDOB(context).equals("")) {
			year = 1990;
			month = 0;
			day = 1;
		} else {
			final Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		DialogDatePicker dialogDatePicker = new DialogDatePicker(context, day, month, year,
				new DialogDatePicker.OnDateSelectedListener() {

					@Override
					public void onDateSelected(int day, int month, int year) {
						tvDOB.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, (month + 1), year));
						btnUpdate.setEnabled(true);
						if (tvDOB.getText().toString().trim().length() > 0) {
							tvDOB.setHint("");
						}
					}
				});

		// latest selectable date is 13 years ago
		final Calendar calendar = Calendar.getInstance();
		// Subtracting 13 years from now sets the latest date the picker allows.
		calendar.add(Calendar.YEAR, -13);
		dialogDatePicker.setMaxDateSelection(calendar);
		dialogDatePicker.show();
	}

	/**
	 * Unlike the country picker, any done click enables update, even when the same nationality is
	 * picked again.
	 */
	private void showNationalitySelectionDialog() {
		EntertainerConstants.hideKeyboard(getContext());
		if (nationalitiesItemsArrayList == null || nationalitiesItemsArrayList.size() == 0) {
			new DialogCommonError(getContext(), getContext().getResources().getString(R.string.please_wait_countries))
					.show();
		} else {
			final String finalLastSelectedNationalityCode = lastSelectedNationalityItem != null ? lastSelectedNationalityItem
					.getShortname() : null;
			new DialogCountrySelection(context, context.getResources().getString(R.string.natinality_non_colon),
					nationalitiesItemsArrayList, finalLastSelectedNationalityCode, new DialogCountrySelection.OnDoneClickListener() {

						@Override
						public void onDoneClicked(CountryItemModel currentSelectedCountryItem) {
							btnUpdate.setEnabled(true);
							lastSelectedNationalityItem = currentSelectedCountryItem;
							tvNationality.setHint("");
							tvNationality.setText(currentSelectedCountryItem.getName());
						}

					}).showCommonDialog();
		}
	}

	private void updateUserInfoLive() {
		// Country and nationality are sent as short codes, or null when none was matched or
		// picked. The date of birth is sent exactly as shown, either the stored text or the
		// picker's dd/MM/yyyy. The two null arguments are passed as they stand.
		String countryCode = selectedCountryItem != null ? selectedCountryItem.getShortname() : null;
		String nationality = lastSelectedNationalityItem != null ? lastSelectedNationalityItem.getShortname() : null;
		// The Shukran code is sent only while its input is visible; otherwise it is null.
		String ShukranCode = etShukranCode.getVisibility() == View.VISIBLE ? etShukranCode.getText().toString() : null;
		ApisRequestManager.updateUserMyInfo(context, getCurrencyCode(), editTextMobileNo.getText().toString().trim(),
				countryCode, tvDOB.getText().toString().trim(), nationality, null, null,
				checkBoxSendNotifications.isChecked(), checkBoxSendMail.isChecked(),
				checkBoxEmailNotification3rdParties.isChecked(),
				checkBoxReceiveSmsPromotions.isChecked(), ShukranCode, new VolleyRequestListener() {

					@Override
					public void requestStarted() {
						// One progress dialog is created lazily and reused across updates; both
						// outcomes cancel it.
						if (progressBarDialog == null) {
							progressBarDialog = new ProgressDialogCustom(getContext());
						}
						progressBarDialog.show();
						super.requestStarted();
					}

					@Override
					public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
						try {
							if (progressBarDialog != null) {
								progressBarDialog.cancel();
							}
							if (context != null) {
								// Shows the server message when there is one, otherwise a generic
								// error; the dialog stays open so the user can retry.
								if (responce != null && responce.getMessage() != null && !responce.getMessage().equals("")) {
									new DialogCommonError(context, responce.getMessage()).show();
								} else {
									new DialogCommonError(getContext(), context.getResources().getString(
											R.string.opps_wrong)).show();
								}

								AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
										"account_update_failed_card", false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						super.requestEndedWithErrorResponce(responce);
					}

					@Override
					public void requestCompleted(String responce) {
						if (progressBarDialog != null) {
							progressBarDialog.cancel();
						}
						// A null body skips the success check and local storage, but still falls
						// through to the refresh, close and analytics below.
						if (responce != null) {
							try {
								JSONObject json = new JSONObject(responce);
								// A completed request can still carry "success": "false"; its
								// message is shown and the dialog stays open, with nothing stored.
								// A body without "success" throws JSONException, which is logged;
								// setSelectedCurrency then runs and the dialog closes.
								if (json.getString("success").equals("false")) {
									new DialogCommonError(context, json.getString("message")).show();

									AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
											"account_update_failed_card", false);
									return;
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							setSelectedCurrency();

						}

						// After any completed response that is not refused, the profile is re-fetched
						// using the application context, since this dialog is cancelled on the next line.
						EntertainerConstants.sendBroadcastForSmilesUpdate(context);
						new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
						cancel();

						AnalyticsEventJsonHandler
								.logEvent(getContext(), "My Information", "account_update_card", true);
						AnalyticsEventJsonHandler
								.logEvent(getContext(), "AccountInformation", "account_updated", false);

						super.requestCompleted(responce);
					}

				});
	}

	/**
	 * Loads the countries if not loaded yet.
	 */
	protected void getCountries() {
		// Skips the load when countries are already present. The callback checks again for an
		// empty list before adding, so entries are not added twice. setCountryValues runs only if
		// no country has been matched or picked yet, so a user's pick is not overwritten.
		if (countriesItemsArrayList == null || countriesItemsArrayList.size() == 0) {

			new CountriesLoadingController(context, new CountriesLoadingController.OnCountriesLoadedListener() {

				@Override
				public void onCountriesLoaded(List<CountryItemModel> currrentCountriesItemsArrayList) {
					if (countriesItemsArrayList == null || countriesItemsArrayList.size() == 0) {
						if (currrentCountriesItemsArrayList != null) {
							countriesItemsArrayList.addAll(currrentCountriesItemsArrayList);
						}
					}
					if (selectedCountryItem == null) {
						setCountryValues();
					}
				}
			});

		}
	}

	/**
	 * Loads the nationalities if not loaded yet.
	 */
	protected void getNationalities() {
		// Same guards as getCountries, for the nationality list and lastSelectedNationalityItem.
		if (nationalitiesItemsArrayList == null || nationalitiesItemsArrayList.size() == 0) {
			new NationalityLoadingController(context,
					new NationalityLoadingController.OnNationalitiesLoadedListener() {

						@Override
						public void onNationalitiesLoaded(List<CountryItemModel> currrentNationalitiesItemsArrayList) {
							if (nationalitiesItemsArrayList == null || nationalitiesItemsArrayList.size() == 0) {
								if (currrentNationalitiesItemsArrayList != null) {
									nationalitiesItemsArrayList.addAll(currrentNationalitiesItemsArrayList);
								}
							}
							if (lastSelectedNationalityItem == null) {
								setNationalityValues();
							}
						}
					});

		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view reference. Cancel closes the dialog without sending anything.
		if (v == tvBack) {
			cancel();
			EntertainerConstants.hideKeyboard(getContext());
			AnalyticsEventJsonHandler.logEvent(getContext(), "My Information", "click_cancel", true);

		} else {
			if (v == btnUpdate) {
				// The update request is sent with the values shown now; the button is not disabled
				// here.
				updateUserInfoLive();
				EntertainerConstants.hideKeyboard(getContext());
				AnalyticsEventJsonHandler.logEvent(getContext(), "My Information", "click_update", true);
				AnalyticsEventJsonHandler
						.logEvent(getContext(), "AccountInformation", "update_information_tap", false);

			} else {
				if (v == rlCountry) {
					showCountrySelectionDialog();
				} else {
					if (v == rlCurrency) {
						// With no currencies loaded, a loading notice is shown and the resource is
						// read again; the user must tap once more after it finishes to open the
						// picker.
						if (arrayListCurrencies == null || arrayListCurrencies.size() == 0) {
							new DialogCommonSuccess(getContext(), getContext().getResources().getString(
									R.string.loading)).show();
							getCurrencies();
						} else {
							showCurrencySelectionDialog();
						}
					} else {
						if (v == tvDOB) {
							showDatePickerDialog();
						} else {
							if (v == tvNationality) {
								showNationalitySelectionDialog();
							} else {
								if (v == editTextMobileNo) {
									// Opens the separate mobile-update screen for a result,
									// through callingFragment, with REQUEST_CODE_UPDATE_MOBILE,
									// the code handleOnActivityResult checks for.
									UpdateMobileActivity.startThisActivity(context, callingFragment,
											UpdateMobileActivity.REQUEST_CODE_UPDATE_MOBILE,
											true);
								}
							}
						}
					}

				}
			}
		}
	}
}
