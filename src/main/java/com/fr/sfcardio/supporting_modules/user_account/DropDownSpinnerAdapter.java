/*
 * An ArrayAdapter that shows strings for a spinner using one item layout for both the closed view
 * and the dropdown rows. Only the dropdown rows are also given a background from itemBgColor. Both
 * views cache their label in a Holder stored in the view's tag, so a recycled row skips
 * findViewById.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;

class DropDownSpinnerAdapter extends ArrayAdapter<String>
{
	/**
	 * Passed to ResourceManager.setDrawable for dropdown rows only; the closed spinner view keeps
	 * its layout background.
	 */
	private final int[]	itemBgColor;

	DropDownSpinnerAdapter(final Context context, final String[] strArr, final int[] itemBgColor)
	{
		super(context, R.layout.layout_user_profile_spinner_item, strArr);
		this.itemBgColor = itemBgColor;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holder holder;
		// A null convertView means a fresh row is inflated and its holder attached. Otherwise the
		// tag holds the holder from that first inflation.
		if ( convertView == null )
		{
			convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);

			holder = new Holder();
			holder.label = (TextView)convertView.findViewById(R.id.textTitle);

			convertView.setTag(holder);
		}
		else
			holder = (Holder)convertView.getTag();

		// The background is applied on every bind, so recycled rows get it as well.
		ResourceManager.setDrawable(convertView, itemBgColor);
		holder.label.setText(getItem(position));

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holder holder;
		if ( convertView == null )
		{
			convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);

			holder = new Holder();
			holder.label = (TextView)convertView.findViewById(R.id.textTitle);

			convertView.setTag(holder);
		}
		else
			holder = (Holder)convertView.getTag();

		holder.label.setText(getItem(position));

		return convertView;
	}

	private class Holder
	{
		public TextView label;
	}
}
