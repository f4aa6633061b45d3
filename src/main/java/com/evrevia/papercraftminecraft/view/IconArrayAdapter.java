/*
 * Shows strings in the platform's select-dialog row layout, each with an icon drawn to the left of
 * its text.
 */
package com.evrevia.papercraftminecraft.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class IconArrayAdapter extends ArrayAdapter<String> {

	private List<Integer> icons;

	/**
	 * icons[i] is the drawable resource id for items[i]. getView indexes icons by position, so
	 * icons needs at least as many entries as items.
	 */
	public IconArrayAdapter(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = Arrays.asList(icons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);

		// The icon is set on every call because a recycled convertView still carries the icon of
		// its previous row.
		textView.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);

		// Add margin between image and text
		int drawablePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12f, getContext()
						.getResources().getDisplayMetrics());
		textView.setCompoundDrawablePadding(drawablePadding);

		return view;
	}

}
