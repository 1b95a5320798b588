package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalmefen.frqentertainer.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the currencies ("translated_currency") with the one of the given "id" checked. A tap on a
 * currency closes the dialog and gives its JSONObject to the listener.
 */
public class DialogCurrencySelection extends Dialog {

	public DialogCurrencySelection(Context context, String title, final ArrayList<JSONObject> list,
			String selectedId, final OnDoneClickListener listener) {
		super(context, R.style.dialog_style_simple);
		String[] names = new String[list.size()];
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).optString("translated_currency");
			if (selectedId != null && selectedId.equals(list.get(i).optString("id"))) {
				checked = i;
			}
		}
		DialogCountrySelection.setUpList(this, title, names, checked, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onDoneClicked(list.get(position));
			}
		});
	}

	public void showCommonDialog() {
		show();
	}

	public interface OnDoneClickListener {
		void onDoneClicked(JSONObject currentSelectedCurrencyItem);
	}
}
