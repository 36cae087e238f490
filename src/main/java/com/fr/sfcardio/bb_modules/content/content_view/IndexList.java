/*
 * Adapter that shows each character of the alphabets array as a colored label, reusing row views
 * through their tag. The text size is derived from screen density and the height passed in, then
 * clamped to 11..14.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;

class IndexList extends ArrayAdapter<Character> {

	private AppCompatActivity context;
	private final Character[] alphabets;
	private final int resource;
	private final int color;
	private final int webViewHeight;

	/**
	 * ressource is the row layout and must contain textLabelIndexList; height is the web view
	 * height that getTextSize divides.
	 */
	public IndexList(AppCompatActivity context, int ressource, int color,Character[] alphabets,int height) {
		super(context, ressource, alphabets);
		this.context = context;
		this.resource = ressource;
		this.alphabets = alphabets;
		this.color = color;
		this.webViewHeight=height;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView viewHolder;

		// The tag holds the TextView, so recycled rows skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);
			viewHolder = (TextView) convertView.findViewById(R.id.textLabelIndexList);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextView) convertView.getTag();
		}

		viewHolder.setText(String.valueOf(alphabets[position]));
		viewHolder.setTextColor(color);
		
		// Clamped after derivation: a density not listed in getTextSize keeps 16, which becomes
		// 14.
		int textSize=getTextSize();
		if(textSize>14){
			textSize=14;
		}
		else if(textSize<11){
			textSize=11;
		}
		viewHolder.setTextSize(textSize);
		// Row background is a selector built from the values 0 and color plus 100.
		ResourceManager.setDrawable(convertView,
				ResourceManager.createSelectors(new int[] { 0,
								color + 100 }));
		return convertView;
	}
	
	/**
	 * Uses integer division by 78 for 160, 240 and 320 dpi and by 104 for 480 (1000/78 = 12), then
	 * converts with Constants.getDpValue.
	 */
	private int getTextSize(){
		int size=16;
		int dpi=getContext().getResources().getDisplayMetrics().densityDpi;
		
		switch(dpi){
		case 160:
		case 240:
			size=Constants.getDpValue(context, webViewHeight/78); break;
		case 320:
			size=Constants.getDpValue(context, webViewHeight/78); break;
		case 480:
			size=Constants.getDpValue(context, webViewHeight/104);
		}
		return size;
	}


}
