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
		setContentView(R.layout.dialog_list_selection);
		((TextView) findViewById(R.id.tvSelectionTitle)).setText(title);
		ListView lvItems = (ListView) findViewById(R.id.lvSelection);
		String[] names = new String[list.size()];
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
			if (selectedShortname != null && selectedShortname.equals(list.get(i).getShortname())) {
				checked = i;
			}
		}
		lvItems.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		if (checked >= 0) {
			lvItems.setItemChecked(checked, true);
			lvItems.setSelection(checked);
		}
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		void onDoneClicked(CountryItemModel currentSelectedCountryItem);
	}
}
