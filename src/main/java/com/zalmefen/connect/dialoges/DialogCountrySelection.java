package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.frqentertainer.R;

import java.util.List;

/**
 * Lists the countries by name with the one of the given shortname checked. A tap on a country
 * closes the dialog and gives that country to the listener.
 */
public class DialogCountrySelection extends Dialog {

	public DialogCountrySelection(Context context, String title, final List<CountryItemModel> list,
			String selectedShortname, final OnDoneClickListener listener) {
		super(context, R.style.dialog_style_simple);
		String[] names = new String[list.size()];
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
			if (selectedShortname != null && selectedShortname.equals(list.get(i).getShortname())) {
				checked = i;
			}
		}
		setUpList(this, title, names, checked, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onDoneClicked(list.get(position));
			}
		});
	}

	/**
	 * The list of names with the checked one (-1: none) shown, and the tap listener; shared with
	 * DialogCurrencySelection.
	 */
	static void setUpList(Dialog dialog, String title, String[] names, int checked,
			AdapterView.OnItemClickListener onItemClick) {
		dialog.setContentView(R.layout.dialog_list_selection);
		((TextView) dialog.findViewById(R.id.tvSelectionTitle)).setText(title);
		ListView lvItems = (ListView) dialog.findViewById(R.id.lvSelection);
		lvItems.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, names));
		if (checked >= 0) {
			lvItems.setItemChecked(checked, true);
			lvItems.setSelection(checked);
		}
		lvItems.setOnItemClickListener(onItemClick);
	}

	public void showCommonDialog() {
		show();
	}

	public interface OnDoneClickListener {
		void onDoneClicked(CountryItemModel currentSelectedCountryItem);
	}
}
